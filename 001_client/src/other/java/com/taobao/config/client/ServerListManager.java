/*
 * Keeps the current config server addresses for one source: the default source, a named center, or
 * a fixed list from the caller. Managers that are not fixed fetch the list over HTTP, with up to
 * three tries at start, then refresh it every 30 seconds on the shared timer. Each changed list is
 * saved to the cache and closes the current connection through the connection creator. Callers
 * read the list only through copies or an address iterator.
 */
package com.taobao.config.client;

import com.taobao.config.common.ConfigServerURL;
import com.taobao.middleware.logger.Logger;
import com.taobao.remoting.Connection;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

class ServerListManager {
  private ServerListManager() {
    this.isFixed = false;
    this.connCreator = new ConnectionCreator(this);
  }

  private ServerListManager(String center) {
    this.center = center;
    this.isFixed = false;
    this.connCreator = new ConnectionCreator(this);
  }

  /**
   * A fixed manager counts as started at once, so start never fetches for it and its list never
   * changes.
   */
  private ServerListManager(List<String> fixed) {
    this.isFixed = true;
    this.isStarted = true;
    this.serverUrls = new ArrayList<String>(fixed);
    this.connCreator = new ConnectionCreator(this);
  }


  public static ServerListManager createStartingServerListManager(String center) {
    ServerListManager s = new ServerListManager(center);
    s.start();
    return s;
  }
  public static ServerListManager createStartingServerListManager(List<String> fixed) {
    ServerListManager s = new ServerListManager(fixed);
    s.start();
    return s;
  }

  public void start() {
    if (isStarted || isFixed)
      return;

    // Makes up to three immediate fetches, stopping at the first non-empty list.
    for (int i = 0; i < 3 && serverUrls.isEmpty(); i++) {
      new GetServerListTask().run();
    }
    if (serverUrls.isEmpty()) {
      log.error("%s", "########## cannot get serverlist, so exit.");
      // With no servers after the tries, the whole process exits with status 0.
      System.exit(0);
    }

    // An initial delay of 0 runs another fetch at once, then again 30 seconds after each run ends.
    ConfigClientTimerService.timer.scheduleWithFixedDelay(new GetServerListTask(), 0, 30, TimeUnit.SECONDS);

    isStarted = true;
  }

  /**
   * Returns null until the connection creator holds a client.
   */
  Connection getConnection() {
    return null == connCreator.client ? null : connCreator.client.getConnection();
  }

  class GetServerListTask implements Runnable {
    public void run() {
      try {
        // Catching every exception keeps the periodic task alive, because an exception thrown from
        // a scheduleWithFixedDelay task cancels all later runs.
        updateIfChanged(getApacheServerList());
      } catch (Exception e) {
        log.error("%s", "[serverlist] failed to get serverlist, " + e.toString(), e);
      }
    }
  }

  List<String> getServerUrls() {
    // Returns a copy, so callers cannot change the manager's list.
    return new ArrayList<String>(serverUrls);
  }

  Iterator<ConfigServerURL> iterator() {
    if (serverUrls.isEmpty())
      log.error("%s", "[serverlist] No server address defined!");
    return new ServerAddressIterator(serverUrls);
  }

  private void updateIfChanged(List<String> newList) {
    // An empty result keeps the old list, so a failed fetch never wipes out known servers.
    if (newList.isEmpty()) {
      log.warn("[serverlist] get empty serverlist from apache.");
      return;
    }
    // The same addresses in the same order cause no save and no reconnect.
    if (newList.equals(serverUrls))
      return;

    // The volatile field gets a new list instead of being changed in place, so readers that hold
    // the old list see it unchanged.
    serverUrls = new ArrayList<String>(newList);
    CachePersist.save("com.taobao.config.serverlist", null, serverUrls);
    connCreator.close();
    log.warn("[serverlist] updated to " + serverUrls);
  }

  List<String> getApacheServerList() {
    String url = "http://serverlist.example:8080/configserver/serverlist";
    // For a center, the center name and a nofix flag are added to the request. The default manager
    // uses the plain path.
    if(center!=null){
      url += "-"+center+"?nofix=1";
    }
    try {
      HttpResult httpResult = invokeURL(url);
      if (200 == httpResult.code) {
        List<String> lines = IOUtils.readLines(new StringReader(httpResult.content));
        List<String> result = new ArrayList<String>(lines.size());
        for (String line : lines) {
          // Blank lines are dropped and the rest are trimmed, giving one address per non-empty
          // line.
          if (null != line && !line.trim().isEmpty())
            result.add(line.trim());
        }
        return result;
      }
      else if(404 == httpResult.code){
        log.error("%s", "[serverlist] failed to get serverlist from " + url + ", error code " + httpResult.code+" Cause by IllegalCenter set as  "+center);
        return Collections.emptyList();
      }
      else {
        log.error("%s", "[serverlist] failed to get serverlist from " + url + ", error code " + httpResult.code);
        return Collections.emptyList();
      }
    } catch (IOException e) {
      log.warn("[serverlist] exception, " + url + ", " + e.toString(), e);
      return Collections.emptyList();
    }
  }

  /**
   * Connect and read each time out after TIMEOUT milliseconds. On a non-200 answer the body comes
   * from the error stream. The connection is disconnected whether the call returns or throws.
   */
  public static HttpResult invokeURL(String url) throws IOException {
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(TIMEOUT);
      conn.setReadTimeout(TIMEOUT);
      conn.setRequestMethod("GET");
      conn.connect();
      int respCode = conn.getResponseCode();
      String resp = null;
      if (HttpURLConnection.HTTP_OK == respCode) {
        resp = IOUtils.toString(conn.getInputStream(), null);
      }
      else {
        resp = IOUtils.toString(conn.getErrorStream(), null);
      }
      return new HttpResult(respCode, resp);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  static final Logger log = ConfigClientLogger.getLogger(ServerListManager.class);

  static final int TIMEOUT = 5000;


  /**
   * The shared manager with no center, used when a registration names neither a server nor a
   * center.
   */
  static ServerListManager defaultMgr = new ServerListManager();

  final boolean isFixed;

  /**
   * Null for the default and fixed managers. When set, it selects the center-specific list on each
   * fetch.
   */
  volatile String center= null;

  volatile boolean isStarted = false;

  /**
   * Replaced as a whole on each change and never modified in place.
   */
  volatile List<String> serverUrls = new ArrayList<String>();

  final ConnectionCreator connCreator;

}
