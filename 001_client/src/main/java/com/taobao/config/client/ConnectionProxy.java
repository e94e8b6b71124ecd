/*
 * Holds one remoting connection per server list manager and the logic to open it. connect() keeps
 * a live client; otherwise roll() tries each server URL from the manager in turn, waiting out
 * failover mode before each try and pausing five seconds after each failure. connectTo() builds a
 * remoting URL with heartbeat, timeout and manager-hash options, gets a client from the remoting
 * client manager, and records each successful connection against its manager in the static
 * ALL_CONNECTION map. sendReceive() then performs a synchronous request on that client and returns
 * the response package.
 */
package com.taobao.config.client;

import com.taobao.config.client.metrics.ConfigClientMetricsManager;
import com.taobao.config.client.metrics.MetricsStatisticsType;
import com.taobao.config.client.remoting.ConnectionListener;
import com.taobao.config.client.remoting.ConnectionRequestProcessor;
import com.taobao.config.common.ConfigServerURL;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.VersionElement;
import com.taobao.middleware.logger.Logger;
import com.taobao.remoting.Client;
import com.taobao.remoting.ClientManager;
import com.taobao.remoting.Connection;
import com.taobao.remoting.IOEventListener;
import com.taobao.remoting.Remoting;
import com.taobao.remoting.RemotingException;
import com.taobao.remoting.RequestProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A proxy for the connection for configuration center client push and pull messages with the server.
 */
public class ConnectionProxy {
    private static final Logger log = ConfigClientLogger.getLogger(ConnectionProxy.class);
    private static int HEARTBEAT_PERIOD = 5;

    private static int CONNECTION_TIMEOUT = 3 * 1000;

    private static int COMMUNICATION_TIMEOUT = 3 * 1000;

    /**
     * JVM-wide map from each successfully opened connection to the manager that opened it, filled
     * in connectTo().
     */
    public static final ConcurrentMap<Connection, ServerListManager> ALL_CONNECTION;

    private static String port = null;

    static {
        // When the system property configserver.client.port is set, its value replaces the port of
        // every server URL in makeRemotingUrl.
        String definPort = System.getProperty("configserver.client.port");
        if (null != definPort) {
            port = definPort;
        }
        // Package.toString() text for this package; every getAsync call uses it as the application
        // name.
        APP_NAME = ConnectionProxy.class.getPackage().toString();
        ALL_CONNECTION = new ConcurrentHashMap<Connection, ServerListManager>();
    }

    private static final String APP_NAME;
    /**
     * The same listener list and processor map are handed to every connection attempt. Both
     * entries pass events to the manager's worker.
     */
    private List<IOEventListener> connectionListeners = new ArrayList<IOEventListener>(1);
    private Map<Class<?>, RequestProcessor<?>> requestProcessors = new HashMap<Class<?>, RequestProcessor<?>>();

    private final ServerListManager serverMgr;

    protected volatile Client client = null;
    /**
     * Counts successful connections, the first one included. It is incremented inside the
     * synchronized connectTo() but read without locking.
     */
    protected int reConnected = 0;

    /**
     * Calls serverMgr.getConfigClientWork() twice, so the manager must already supply its worker
     * when the proxy is built.
     */
    ConnectionProxy(ServerListManager serverMgr) {
        this.serverMgr = serverMgr;
        this.connectionListeners.add(new ConnectionListener(serverMgr.getConfigClientWork()));
        this.requestProcessors.put(ProtocolPackage.class,
        		new ConnectionRequestProcessor(serverMgr.getConfigClientWork()));
    }

    boolean connect() throws InterruptedException {
       //建立与服务器端的连接
        if (!isConnected()) {
            // roll() returns null when every server fails, so the field becomes null and
            // isConnected() reports false.
            client = roll();
        }

        return isConnected();
    }

    /**
     * Blocks for each failed server: for example, three unreachable servers cost about 15 seconds
     * of sleep plus connect time before null is returned. An interrupt during the sleep propagates
     * to the caller.
     */
    protected Client roll() throws InterruptedException {
        //获取一个服务器列表的迭代器
        for (Iterator<ConfigServerURL> iter = serverMgr.iterator(); iter.hasNext(); ) {
            serverMgr.getConfigClientWork().waitUntilNormalMode();
            try {
                //建立和服务器端的连接
                Client client = connectTo(iter.next(), connectionListeners, requestProcessors);
                if (null != client) {
                    return client;
                }
            } catch (Exception e) {
                log.error("%s", "[Global] Unexpected exception in server rolling: ",
                        e);
            }
            Thread.sleep(5 * 1000);
        }
        return null;
    }

    /**
     * Tries the given URL first and falls back to roll() only when it yields no client. An
     * exception returns null without rolling. The result is returned without being stored in the
     * client field.
     */
    protected Client redirectServer(ConfigServerURL configServerURL) throws InterruptedException {
        serverMgr.getConfigClientWork().waitUntilNormalMode();
        try {

            Client client = connectTo(configServerURL, connectionListeners, requestProcessors);
            if (null == client) {
                return roll();
            }else{
                return client;
            }

        } catch (Exception e) {
            log.error("%s", "[Global] redirectServer Unexpected exception in server redirectServer: ",
                    e);
        }
        return null;
    }


    /**
     * Synchronized on the proxy, so concurrent attempts from rolling and redirecting run one at a
     * time.
     */
    public synchronized Client connectTo(ConfigServerURL address, List<IOEventListener> connListeners, Map<Class<?>, RequestProcessor<?>> requestProcessors) {
        log.info("[Global] Connecting to " + address + "...");
        String remotingUrl = makeRemotingUrl(address);
        ClientManager.ClientFuture cf = getClientManager().getAsync(APP_NAME, remotingUrl
                , connectionListeners, requestProcessors);
        try {
            Client client = cf.get(-1);
            // A client that comes back but is not connected yields null without recording an error
            // metric.
            if (null != client && client.isConnected()) {
                log.info("[Global] Successfully connected to server: " + address);
                ALL_CONNECTION.put(client.getConnection(),serverMgr);
                reConnected++;
                ConfigClientMetricsManager.invokerSuccess(MetricsStatisticsType.CONNECT_SERVER,
                        0,ConfigClientMetricsManager.makeEnvTags(serverMgr.getEnv()));
                return client;
            }
        } catch (Exception e) {
            log.warn("Failed to connect to " + address + " due to " + e);
            ConfigClientMetricsManager.invokerError(MetricsStatisticsType.CONNECT_SERVER,
                    0,ConfigClientMetricsManager.makeEnvTags(serverMgr.getEnv()));
        }
        return null;
    }

    void close() {
        if (client == null) {
            return;
        }
        try {
            client.destroy();
        } catch (Throwable t) {
            log.error("%s", "[Network] Failed to close connection due to " + t);
        }

    }

    boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * Throws IllegalStateException when there is no live client. It returns null when the reply is
     * null or is not a ProtocolPackage.
     */
    ProtocolPackage sendReceive(ProtocolPackage request)
            throws InterruptedException, RemotingException, RuntimeException {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected");
        }

        log.debug("[Message] Sending request: " + request.countElements()
                + " elements.");
        // The level check avoids walking every element when debug output is off.
        if (log.isDebugEnabled()) {
            dump(request);
        }
        Object object = client.invokeWithSync(request, null);
        if (!(object instanceof ProtocolPackage)) {
            log.debug("[Message] Invalid server response: "
                    + (object == null ? "(NULL)" : object.getClass()));
            return null;
        }
        ProtocolPackage response = (ProtocolPackage) object;

        log.debug("[Message] Server response: " + response.countElements()
                + " elements");
        if (log.isDebugEnabled()) {
            dump(response);
        }

        return response;
    }

    /**
     * Dump all elements with their attributes and payloads.
     *
     * @param message
     */
    void dump(ProtocolPackage message) {
        for (ProtocolElement element : message) {
            //Dump element version is not necessary
            if (element.getClass() != VersionElement.class) {
                log.debug("[Message] >> " + element);
            }
        }
    }

    /**
     * Example: host h, port 9600, no port override and query "x=1" give
     * "h:9600?_SERIALIZETYPE=2&...&_SERVERMGRCODE=<manager hash>&x=1". Without a '?' the query is
     * empty, and the URL ends with a bare '&'.
     */
    private String makeRemotingUrl(ConfigServerURL address) {
        //  构建remoting连接地址
        int idx = address.toString().indexOf('?');
        String query = idx > 0 ? address.toString().substring(idx + 1) : "";
        StringBuilder addUrl = new StringBuilder();
        addUrl.append(address.getHost()+":"+(port == null ? address.getPort():port)+"?");
        addUrl.append("_SERIALIZETYPE=2");
        addUrl.append("&_AUTORECONNECT=false");
        addUrl.append("&_HEARBEAT=true");
        addUrl.append("&_IDLETIMEOUT="+ String.valueOf(HEARTBEAT_PERIOD));
        addUrl.append("&_CONNECTTIMEOUT=" + String.valueOf(CONNECTION_TIMEOUT));
        addUrl.append("&_TIMEOUT=" + String.valueOf(COMMUNICATION_TIMEOUT));
        // Two managers with different hash codes produce distinct URLs for the same host and port.
        addUrl.append("&_SERVERMGRCODE=" + String.valueOf(serverMgr.hashCode()));
        addUrl.append("&" + query);
        return addUrl.toString();
    }

    /**
     * Overridable, so a subclass can supply a different client manager.
     */
    protected ClientManager getClientManager() {
        return Remoting.clientMgr();
    }

    public int getReConnected() {
        return reConnected;
    }
}
