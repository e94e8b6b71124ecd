/*
 * Hands out started ServerListManager instances, pooled under a key made from the trimmed key plus
 * "-" and the trimmed connect key when one is set. The default path returns
 * ServerListManager.defaultMgr when it is set, and otherwise pools under a fixed default key. The
 * named path accepts only "!Center" or "!Server". Under the class lock, getAvailableManager scans
 * the key's list, returns the first manager it may reuse, and otherwise creates, starts and
 * appends a new one. The dump methods report on defaultMgr and every pooled manager.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.utils.StringUtils;
import com.taobao.middleware.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerListManagerFactory {
    private static final Logger logger = ConfigClientLogger.getLogger(ServerListManagerFactory.class);
    /**
     * Maps a pool key to its live list of managers; the lists are only appended to inside
     * synchronized methods, and the dump methods iterate over copies of them.
     */
    private static final ConcurrentHashMap<String, List<ServerListManager>> serverListManagerPool
        = new ConcurrentHashMap<String, List<ServerListManager>>();
    private static String defaultMrgKey = "defaultMrgKey";

    /**
     * This method is not synchronized itself, but the shared pool is only touched inside the
     * synchronized getAvailableManager.
     */
    public static ServerListManager getDefaultServerListManager(String conType, InstanceMetaData instanceMetaData) {
        if (ServerListManager.defaultMgr != null) {
            return ServerListManager.defaultMgr;
        }
        String instanceKey = null;
        if (instanceMetaData != null) {
            instanceKey = instanceMetaData.getConnectKey();
        }
        return getAvailableManager(null, defaultMrgKey, conType, instanceKey);
    }

    public static synchronized ServerListManager getServerListManager(String attr,
                                                                      String value,
                                                                      String conType,
                                                                      InstanceMetaData instanceMetaData) {
        // A null attribute fails both equals checks, so null is logged and rejected here too.
        if (!"!Center".equals(attr) &&
            !"!Server".equals(attr)) {
            String message = "[Global] Set LocalAttribute: " + attr + " ,Error ,Check your code";
            logger.error("%s", message);
            throw new IllegalArgumentException(message);
        }

        String instanceKey = null;
        if (instanceMetaData != null) {
            instanceKey = instanceMetaData.getConnectKey();
        }
        return getAvailableManager(attr, value, conType, instanceKey);
    }

    private static synchronized ServerListManager getAvailableManager(String attr,
                                                                      String key,
                                                                      String conType,
                                                                      String instanceKey) {
        // The key must be non-null; on the named path it is the caller's value.
        key = key.trim();
        String poolKey = key;
        if (StringUtils.isNotBlank(instanceKey)) {
            instanceKey = instanceKey.trim();
            // Example: key "cfg " and connect key " i1 " give the pool key "cfg-i1"; a blank
            // connect key leaves the pool key as "cfg".
            poolKey = key + "-" + instanceKey;
        }

        ServerListManager mgr = null;
        List<ServerListManager> serverListManagers = getServerListManagerList(poolKey);
        for (ServerListManager serverListManager : serverListManagers) {
            // With multi-connections off, the first manager is always taken, so each key's list
            // grows to at most one manager. With it on, a null conType skips managers that
            // overflow on pub or sub, "pub" and "sub" check only their own side, and any other
            // conType skips nothing.
            if (ConfigClientPerfCtrl.isMultiConnections()) {
                if (conType == null && (serverListManager.pubCountOverflow() || serverListManager.subCountOverflow())) {
                    continue;
                } else if ("pub".equals(conType) && serverListManager.pubCountOverflow()) {
                    continue;
                } else if ("sub".equals(conType) && serverListManager.subCountOverflow()) {
                    continue;
                }
            }
            mgr = serverListManager;
            break;
        }

        if (mgr == null) {
            if (attr == null) {
                // The connect key passed on here is trimmed only when it was non-blank; otherwise
                // it is passed as given, possibly null.
                mgr = createServerManager(instanceKey);
            } else if ("!Center".equals(attr)) {
                mgr = createServerManager(key, instanceKey);
            } else if ("!Server".equals(attr)) {
                // key 为以分号分隔的服务端地址列表
                mgr = createServerManager(key.split(";"), instanceKey);
            } else {
                mgr = createServerManager(instanceKey);
            }
            // The new manager goes at the end of the list, so older managers that are not
            // overflowing are still preferred on later calls.
            serverListManagers.add(mgr);
        }
        return mgr;
    }

    /**
     * Returns the list stored in the pool, creating and storing an empty one on first use, so the
     * caller's add in getAvailableManager lands in the pool.
     */
    private static synchronized List<ServerListManager> getServerListManagerList(String key) {
        List<ServerListManager> serverListManagers = serverListManagerPool.get(key);
        if (serverListManagers == null) {
            serverListManagers = new ArrayList<ServerListManager>(0);
            serverListManagerPool.put(key, serverListManagers);
        }
        return serverListManagers;
    }

    /**
     * Each factory overload starts the manager before it is returned and pooled.
     */
    private static ServerListManager createServerManager(String center, String instanceMetaStr) {
        ServerListManager s = new ServerListManager(center, instanceMetaStr);
        s.start();
        return s;
    }

    private static ServerListManager createServerManager(String instanceMetaStr) {
        ServerListManager s = new ServerListManager(instanceMetaStr);
        s.start();
        return s;
    }

    /**
     * Copies the addresses in their given order into the list that the manager is built from.
     */
    private static ServerListManager createServerManager(String[] serverUrls, String instanceMetaStr) {
        List<String> fixed = new ArrayList<String>(serverUrls.length);
        for (String url : serverUrls) {
            fixed.add(url);
        }
        ServerListManager s = new ServerListManager(fixed, instanceMetaStr);
        s.start();
        return s;
    }

    /**
     * defaultMgr comes first, then every pooled manager from a copy of its list; any exception
     * drops the partial result and gives an empty list.
     */
    public static List<String> dumpConnectionStatus() {
        try {
            List<String> mgrConnectionStatus = new ArrayList<String>();
            // the manager of ConfigClientManager.setInitialServerList is not pooled
            if (ServerListManager.defaultMgr != null) {
                mgrConnectionStatus.add(ServerListManager.defaultMgr.getConnectionsStatus());
            }
            for (Map.Entry<String, List<ServerListManager>> entry : serverListManagerPool.entrySet()) {
                List<ServerListManager> serverListManagers = new ArrayList<ServerListManager>(entry.getValue());
                for (ServerListManager serverListManager : serverListManagers) {
                    mgrConnectionStatus.add(serverListManager.getConnectionsStatus());
                }
            }
            return mgrConnectionStatus;
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    /**
     * Builds one line per manager from its toString, defaultMgr first, after a
     * "[server-list-mgr-new]" prefix; any exception yields an empty string.
     */
    public static String dumpDetail() {
        try {
            StringBuffer sb = new StringBuffer();
            if (ServerListManager.defaultMgr != null) {
                sb.append("\n" + ServerListManager.defaultMgr);
            }
            for (Map.Entry<String, List<ServerListManager>> entry : serverListManagerPool.entrySet()) {
                List<ServerListManager> serverListManagers = new ArrayList<ServerListManager>(entry.getValue());
                for (ServerListManager serverListManager : serverListManagers) {
                    sb.append("\n" + serverListManager);
                }
            }

            return "[" + "server" + "-list-mgr-new" + "]" + sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Splits a ";"-separated address string into a list, keeping the order and any inner empty
     * entries.
     */
    private static List<String> parseServerListStr(String value) {
        String[] urlList = value.split(";");
        List<String> fixed = new ArrayList<String>(urlList.length);
        for (String url : urlList) {
            fixed.add(url);
        }
        return fixed;
    }
}
