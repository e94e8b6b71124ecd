package com.taobao.config.client;

import com.taobao.config.client.http.HttpResult;
import com.taobao.config.client.utils.HttpUtils;
import com.taobao.config.common.ConfigServerURL;
import com.taobao.middleware.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the config server list in one of three modes: the default list fetched from the address
 * server over HTTP, a center's list from it, or a fixed list. Each manager has its own worker and
 * connection, and counts the publishers and subscribers that use it.
 */
public class ServerListManager {
    static final Logger log = ConfigClientLogger.getLogger(ServerListManager.class);

    /** the data id under which a fetched list is saved beside the snapshots */
    public static final String SERVERLIST_DATAID = "com.taobao.config.serverlist";

    /** the list of registrations with neither !Server nor !Center, once one is set by ConfigClientManager */
    static volatile ServerListManager defaultMgr;

    final ConfigClientWorker connectionWorker;
    final ConnectionProxy connectionProxy;
    private final boolean isFixed;
    private final String center;
    private final String instanceKey;
    private volatile List<String> serverUrls;
    private volatile boolean isStarted = false;
    private final AtomicInteger pubCount = new AtomicInteger();
    private final AtomicInteger subCount = new AtomicInteger();
    private final AtomicLong conDataVersion = new AtomicLong();

    public ConfigClientWorker getConfigClientWork() {
        return connectionWorker;
    }

    /**
     * The default list of the address server.
     */
    public ServerListManager(String instanceKey) {
        this(null, null, instanceKey);
    }

    /**
     * The list of the center's address server path.
     */
    public ServerListManager(String center, String instanceKey) {
        this(center, null, instanceKey);
    }

    /**
     * A fixed list, never refreshed.
     */
    public ServerListManager(List<String> serverUrls, String instanceKey) {
        this(null, serverUrls, instanceKey);
    }

    private ServerListManager(String center, List<String> fixed, String instanceKey) {
        this.center = center;
        this.isFixed = fixed != null;
        this.serverUrls = fixed != null ? new ArrayList<String>(fixed) : new ArrayList<String>();
        this.instanceKey = instanceKey;
        // the worker must exist before the proxy, which hands it to its listeners
        this.connectionWorker = new ConfigClientWorker(this);
        this.connectionProxy = new ConnectionProxy(this);
    }

    public static ServerListManager createStartingServerListManager(List<String> fixed) {
        ServerListManager s = new ServerListManager(fixed, null);
        s.start();
        return s;
    }

    /**
     * Fetches the list once, refreshes it every 30 seconds, and starts the worker. A list that
     * cannot be had is only logged; the worker tries again on each round.
     */
    public synchronized void start() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        if (!isFixed) {
            new GetServerListTask().run();
            ConfigClientTimerService.timer.scheduleWithFixedDelay(new GetServerListTask(), 30, 30, TimeUnit.SECONDS);
        }
        Thread thread = new Thread(connectionWorker, "config-client-worker-" + getEnv());
        thread.setDaemon(true);
        thread.start();
    }

    public Iterator<ConfigServerURL> iterator() {
        if (serverUrls.isEmpty()) {
            log.error("%s", "[serverlist] No server address defined!");
        }
        return new ServerAddressIterator(serverUrls);
    }

    public List<String> queryServerlist() {
        return new ArrayList<String>(serverUrls);
    }

    /**
     * http://domain:port/configserver/serverlist, for a center ...serverlist-center?nofix=1.
     */
    public static String addressServerUrl(String center) {
        String url = "http://" + ConfigClientSetting.getAddressServerDomain() + ":"
                     + ConfigClientSetting.getAddressServerPort() + "/configserver/serverlist";
        if (center != null) {
            url += "-" + center + "?nofix=1";
        }
        return url;
    }

    /**
     * The list the address server gives for a center, or its default list for null; one
     * host[:port] a line. Empty when it cannot be had.
     */
    public static List<String> getServerListByAs(String center) {
        String url = addressServerUrl(center);
        try {
            HttpResult httpResult = HttpUtils.invokeURL(url);
            if (200 == httpResult.code) {
                return HttpUtils.httpResultLines(httpResult);
            } else if (404 == httpResult.code) {
                log.error("%s", "[serverlist] failed to get serverlist from " + url + ", error code "
                                + httpResult.code + " Cause by IllegalCenter set as  " + center);
            } else {
                log.error("%s", "[serverlist] failed to get serverlist from " + url + ", error code " + httpResult.code);
            }
        } catch (IOException e) {
            log.warn("[serverlist] exception, " + url + ", " + e.toString());
        }
        return Collections.emptyList();
    }

    /**
     * An empty list never replaces the known one. A changed list is saved and the connection
     * closed, so that the next one uses the new list.
     */
    void updateIfChanged(List<String> newList) {
        if (newList.isEmpty()) {
            log.warn("[serverlist] get empty serverlist from apache.");
            return;
        }
        if (newList.equals(serverUrls)) {
            return;
        }
        serverUrls = new ArrayList<String>(newList);
        CachePersist.save(SERVERLIST_DATAID, null, serverUrls, getEnv());
        connectionProxy.close();
        log.warn("[serverlist] updated to " + serverUrls);
    }

    public void incrementPubCount() {
        pubCount.incrementAndGet();
    }

    public void decrementPubCount() {
        pubCount.decrementAndGet();
    }

    /**
     * Whether this manager has as many publishers as one connection may carry.
     */
    public boolean pubCountOverflow() {
        return pubCount.get() >= ConfigClientPerfCtrl.maxPubCountPerConn;
    }

    public boolean subCountOverflow() {
        return subCount.get() >= ConfigClientPerfCtrl.maxSubCountPerConn;
    }

    public void incrementSubCount() {
        subCount.incrementAndGet();
    }

    public void decrementSubCount() {
        subCount.decrementAndGet();
    }

    /**
     * Raised on every change of a publisher's data; the server can tell by it that the data of
     * the connection changed.
     */
    public void incrementConDataVersion() {
        conDataVersion.incrementAndGet();
    }

    public long getConDataVersion() {
        return conDataVersion.get();
    }

    public String getConnectionsStatus() {
        return "env=" + getEnv() + ", instanceKey=" + instanceKey + ", connected=" + connectionProxy.isConnected()
               + ", reconnected=" + connectionProxy.getReConnected() + ", pubCount=" + pubCount + ", subCount=" + subCount;
    }

    public String getCenter() {
        return center;
    }

    /**
     * The center's name, else the default env.
     */
    public String getEnv() {
        return center != null ? center : LocalConfigInfo.DEFAULT_ENV;
    }

    @Override
    public String toString() {
        return "ServerListManager[" + getConnectionsStatus() + ", fixed=" + isFixed + ", servers=" + serverUrls + "]";
    }

    /**
     * Fetches the list and keeps it if it changed.
     */
    class GetServerListTask implements Runnable
    {
        public void run()
        {
            try {
                updateIfChanged(getServerListByAs(center));
            } catch (Exception e) {
                log.error("%s", "[serverlist] failed to get serverlist, " + e.toString(), e);
            }
        }
    }
}
