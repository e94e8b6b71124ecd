/*
 * Compares the server list fetched live with the list cached by an earlier run, and clears the
 * cache when they differ. It then starts the default server list manager, which fetches the list
 * again.
 */
package com.taobao.config.client;

import com.taobao.middleware.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnvironmentProbe {

  /**
   * Probe subscriber environment.
   */
  public static void probe() {
    // Any difference counts as a change, including an empty or failed fetch against a non-empty
    // cache.
    if (isEnvironmentChanged()) {
      log.warn("########## environment changed. clear cache.");
      CachePersist.clear();
    }
    else {
      log.info("########## environment ok.");
    }

    // start to get serverlist
    ServerListManager.defaultMgr.start();
  }

  static boolean isEnvironmentChanged() {
    List<String> cacheUrls = serverUrlsFromCache();
    List<String> apacheUrls = ServerListManager.defaultMgr.getApacheServerList();

    log.info("[apache-urls] " + apacheUrls);
    log.info("[cache-urls] " + cacheUrls);

    // List equality depends on order, so the same servers in a different order also count as a
    // change.
    return !apacheUrls.equals(cacheUrls);
  }

  static List<String> serverUrlsFromCache() {
    List<Object> cacheData = CachePersist.initialData("com.taobao.config.serverlist", null);
    if (null == cacheData || cacheData.isEmpty())
      return Collections.emptyList();

    List<String> urls = new ArrayList<String>();
    // Entries are cast to String. ServerListManager saves its address list under this same cache
    // key.
    for (Object item : cacheData)
      urls.add((String) item);

    return urls;
  }

  private static final Logger log = ConfigClientLogger.getLogger(EnvironmentProbe.class);
}
