package com.taobao.config.client;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Client management facade, hold few necessary configuration items.
 * 
 */
public class ConfigClientManager {

    /**
     * Create and set up inner server list manager.
     * 
     * @param serverUrls to connect at startup
     * @throws MalformedURLException
     */
    public static void setInitialServerList(Collection<String> serverUrls) throws MalformedURLException {
        // The caller's collection is copied into a new list before the manager is built.
        List<String> urls = new ArrayList<String>(serverUrls);
        // This replaces the static default manager outright.
        ServerListManager.defaultMgr = ServerListManager.createStartingServerListManager(urls);
    }
    
    /**
     * Static-only facade; it cannot be instantiated.
     */
    private ConfigClientManager() { }
}
