/*
 * Caches one started server list manager per center name or per server URL string, so
 * registrations that point at the same servers share a manager. Center keys and URL keys live in
 * one map guarded by one lock.
 */
package com.taobao.config.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class ServerManagerPool {
  /**
   * get a ServerManager by its center, or else by its serverUrls (multi serverUrl is separate by ";")
   */
  static ServerListManager get(String url, String center) {
    // A center takes precedence over the URL when both are given. With neither, the shared default
    // manager is returned and it is never stored in the pool.
    if(null != center){
      // Trimming before the lookup makes keys that differ only in surrounding spaces share one
      // manager.
      center = center.trim();
      ServerListManager mgr = null;
      lock.lock();
      try {
        mgr = pool.get(center);
        if (null == mgr) {
          mgr = createServerManager(center);
          pool.put(center, mgr);
        }
      } finally {
        lock.unlock();
      }
      return mgr;
    }else if(null != url){
      url = url.trim();
      ServerListManager mgr = null;
      lock.lock();
      try {
        mgr = pool.get(url);
        if (null == mgr) {
          // The whole trimmed string is the key, while the split pieces form the fixed list, e.g.
          // "a;b" gives two addresses under one key.
          mgr = createServerManager(url.split(";"));
          pool.put(url, mgr);
        }
      } finally {
        lock.unlock();
      }
      return mgr;
    }else{
      return ServerListManager.defaultMgr;
    }
  }
  
  private static ServerListManager createServerManager(String center){
   return ServerListManager.createStartingServerListManager(center);
  }

  private static ServerListManager createServerManager(String[] serverUrls) {
    List<String> fixed = new ArrayList<String>(serverUrls.length);
    for (String url : serverUrls)
      fixed.add(url);
    return ServerListManager.createStartingServerListManager(fixed);
  }

  /**
   * A plain HashMap, so every read and write of it happens while holding the lock.
   */
  private static final Map<String, ServerListManager> pool = new HashMap<String, ServerListManager>();
  private static final Lock lock = new ReentrantLock();
}
