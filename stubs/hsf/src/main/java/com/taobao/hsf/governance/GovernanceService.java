/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.governance;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners it is given, per data id and group, and hands each of them the configs it
 * is given; a listener that comes after a config gets it at once.
 */
public class GovernanceService {
    private final Map<String, List<GovernanceListener>> listeners = new ConcurrentHashMap<String, List<GovernanceListener>>();
    private final Map<String, String>                   configs   = new ConcurrentHashMap<String, String>();

    /** Subscribes the listener to the config, and hands it the content so far if there is one. */
    public synchronized void getConfig(String dataId, String configKey, String group, GovernanceListener listener, String logTag) {
        String key = dataId + "@" + group;
        if (!listeners.containsKey(key)) {
            listeners.put(key, new CopyOnWriteArrayList<GovernanceListener>());
        }
        listeners.get(key).add(listener);
        String content = configs.get(key);
        if (content != null) {
            listener.process(dataId, content);
        }
    }

    /** Sets the config's content and hands it to its listeners. */
    public synchronized void setConfig(String dataId, String group, String content) {
        String key = dataId + "@" + group;
        configs.put(key, content);
        if (listeners.containsKey(key)) {
            for (GovernanceListener listener : listeners.get(key)) {
                listener.process(dataId, content);
            }
        }
    }
}
