/*
 * Keeps one remoting client to a config server and moves protocol packages over it. connect()
 * calls roll(), which walks the server list and starts an asynchronous connect to each address
 * into a shared pending pool; after each start it takes the first finished attempt that yields a
 * client, and connect() then destroys every other pending attempt. Outgoing packages go through
 * sendReceive() or send(), while inbound requests reach receive() through the registered request
 * processor and are answered by the MessageProcessor. A lifecycle listener records connection
 * events and timestamps and forwards open and close to the same MessageProcessor.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.VersionElement;
import com.taobao.remoting.Client;
import com.taobao.remoting.ClientManager;
import com.taobao.remoting.Connection;
import com.taobao.remoting.IOEventListener;
import com.taobao.remoting.Remoting;
import com.taobao.remoting.RemotingException;
import com.taobao.remoting.RequestProcessor;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

@SuppressWarnings("unused")
class ConfigClientConnection {
    /**
     * Sent as _IDLETIMEOUT in the remoting URL. CONNECTION_TIMEOUT and COMMUNICATION_TIMEOUT
     * likewise become _CONNECTTIMEOUT and _TIMEOUT.
     */
    private static int HEARTBEAT_PERIOD = 5;
    private static int CONNECTION_TIMEOUT = 5000;
    /**
     * This is how long connectTo waits on each attempt in the first round of roll(). Later rounds
     * wait PRECONNECT_INTERVAL_EXT, which is also the pause between rounds.
     */
    private static int PRECONNECT_INTERVAL = 500; // in milliseconds
    private static int PRECONNECT_INTERVAL_EXT = 5000; // in milliseconds
    /**
     * Going over this size only logs a fatal message in checkServerStatusPool, and nothing is
     * dropped.
     */
    private static int PRECONNECTING_POOL_MAX_SIZE = 100;
    private static int COMMUNICATION_TIMEOUT = 3000;

    /**
     * Application-side handler: receive() passes each inbound package to process, and the
     * lifecycle listener calls the two connection methods.
     */
    static interface MessageProcessor {
        // return null if no response
        ProtocolPackage process(ProtocolPackage request);

        void connectionOpened();

        void connectionClosed();
    }

    ConfigClientConnection(final ServerListManager servers,
                           final MessageProcessor processor) {
        // Field initializers run before this constructor body, so clientManager, requestProcessor
        // and connectionLifecycleListener are already set here. A null from getClientManager() is
        // what trips this check.
        if (null == clientManager) {
            throw new RuntimeException(
                    "[config-client] Failed in initializing Remoting. (null for ClientManager.getImpl)");
        }

        this.serverListManager = servers;
        this.requestProcessors.put(ProtocolPackage.class,
                this.requestProcessor);

        // A null processor is replaced by a no-op that never replies, so the constructor never
        // leaves messageProcessor null.
        this.messageProcessor = processor != null ? processor
                : new MessageProcessor() {
            public void connectionClosed() {
            }

            public void connectionOpened() {
            }

            public ProtocolPackage process(ProtocolPackage request) {
                return null;
            }
        };

        this.connectionListeners.add(this.connectionLifecycleListener);
    }

    void setMessageProcessor(MessageProcessor mp) {
        this.messageProcessor = mp;
    }

    boolean connect() throws InterruptedException {
        // Reuses a live client. Otherwise roll() blocks until some server connects or the thread
        // is interrupted.
        if (isConnected()) {
            return true;
        }

        try {
            this.client = roll();
        }
        finally {
            // Runs even when roll() throws. It destroys every leftover pre-connect attempt and
            // empties the pool, so that only the chosen client survives.
            for (ServerStatus s : this.serverStatusPool) {
                destroyClientFuture(s.clientFuture);
            }
            this.serverStatusPool.clear();
        }

        if (null == this.client) {
            return false;
        }

        // Stamped only on success and read through getLastConnectedTime().
        this.timeLastConnected = System.currentTimeMillis();
        return true;
    }

    /**
     * Loops in rounds over the server list until a connection succeeds. Round 0 waits up to 500 ms
     * per attempt and later rounds up to 5000 ms, and a full pass with no client ends in a 5000 ms
     * sleep. Rounds 0 to 2 use the regular iterator and round 3 onward the fallback iterator, with
     * the warning logged once as round 3 starts. Example: three servers that all fail in round 0
     * cost up to about 3 x 500 ms plus the 5000 ms sleep before round 1.
     */
    protected Client roll() throws InterruptedException {
        if (null == serverListManager) {
            // Created lazily when the constructor was given a null list manager.
            serverListManager = new ServerListManager();
        }

        int numFailedRounds = 0;

        while (true) {
            Iterator<ServerAddress> serverlistIter;
            if (numFailedRounds < 3) {
                serverlistIter = serverListManager.iterator();
            }
            else {
                if (numFailedRounds == 3) {
                    log.warn("[Cluster] Fall back to default server list.");
                }

                serverlistIter = serverListManager.fallbackIterator();
            }

            while (serverlistIter.hasNext()) {
                try {
                    connectTo(serverlistIter.next(),
                            0 == numFailedRounds ? PRECONNECT_INTERVAL
                                    : PRECONNECT_INTERVAL_EXT);
                    // Checks the whole pool, not just this address, so a slower attempt started
                    // earlier can still win here.
                    Client choice = checkServerStatusPool();
                    if (null == choice) {
                        continue;
                    }

                    return choice;
                }
                catch (Exception e) {
                    log.error("[Global] Unexpected exception in server rolling: ", e);

                    // prevent from full-loop
                    try {
                        // An interruption during this pause leaves roll() at once.
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ie) {
                        throw ie;
                    }
                }
            }

            Thread.sleep(PRECONNECT_INTERVAL_EXT);
            ++numFailedRounds;
        }
    }

    private void connectTo(ServerAddress address, long waitTime) {
        log.info("[Global] Connecting to " + address + "...");

        String remotingUrl = makeRemotingUrl(address);
        // With a local bind address, port 0 lets the system pick any free local port.
        ClientManager.ClientFuture clientFuture = null == address.local ? clientManager
                .getAsync(APP_NAME, remotingUrl, connectionListeners,
                        requestProcessors) : clientManager.getAsync(APP_NAME,
                remotingUrl, new InetSocketAddress(address.local, 0),
                connectionListeners, requestProcessors);

        // A null future is not added to the pool, so this address is skipped for the round.
        if (null == clientFuture) {
            log.fatal("[Internal] NULL is returned by ClientManager.getAsync(" + remotingUrl + ").");
            return;
        }

        serverStatusPool.add(new ServerStatus(address, clientFuture));

        // Return without checking the result.
        try {
            // Waits up to waitTime for this attempt. The outcome is read later by
            // checkServerStatusPool, and an unfinished future stays pending in the pool.
            clientFuture.get(waitTime);
        }
        catch (Exception e) {
        }
    }

    /**
     * Scans pending attempts in start order and removes each finished one. The first one that
     * yields a client is returned and kept alive, and each finished failure is destroyed.
     * Unfinished attempts stay for later checks or for cleanup in connect(). Returns null when no
     * finished attempt yielded a client.
     */
    private Client checkServerStatusPool() {
        if (this.serverStatusPool.size() > PRECONNECTING_POOL_MAX_SIZE) {
            log.fatal("[Internal] Preconnecting pool overflow! ("
                    + PRECONNECTING_POOL_MAX_SIZE + ")");
        }

        Client choice = null;

        Iterator<ServerStatus> iterator = this.serverStatusPool.iterator();

        while (iterator.hasNext()) {
            ServerStatus server = iterator.next();

            if (!server.clientFuture.isDone()) {
                continue;
            }

            // poll the pool
            iterator.remove();

            try {
                choice = server.clientFuture.get(0);
                if (choice == null) {
                    log.fatal("[Internal] NULL is returned by ClientFuture.get(0) when ClientFuture.isDone()");
                }
            }
            catch (Exception e) {
                // The first failure of an attempt is logged as a warning and repeats at debug
                // level.
                if (server.failures <= 0) {
                    log.warn("Failed to connect to " + server.address
                            + " due to " + e);
                }
                else {
                    log.debug("Failed to connect to " + server.address + " ("
                            + server.failures + " times) due to " + e);
                }
                ++server.failures;
            }

            if (null != choice) {
                // Select the first known available connection so that others
                // are to be
                // destroyed later.
                server.failures = 0;
                log.info("[Global] Successfully connected to server: "
                        + server.address);
                break;
            }

            destroyClientFuture(server.clientFuture);
        }

        return choice;
    }

    private void destroyClientFuture(ClientManager.ClientFuture cf) {
        try {
            // Destroys the client behind an attempt if get returns one. A RemotingException, as
            // from a failed attempt, is ignored.
            Client c = cf.get(-1);
            if (null != c) {
                c.destroy();
            }
        }
        catch (RemotingException re) {// ignored
        }
        catch (Throwable t) {// Just for safety. Normally this will not happen.
            log.error("[Internal] Unexpected exception in recycling connection ("
                    + cf.targetUrl() + "): ", t);
        }
    }

    /**
     * Destroys the current client but keeps the reference, so isConnected() afterwards depends on
     * what that client reports.
     */
    void close() {
        if (null == client) {
            return;
        }

        try {
            client.destroy();
        }
        catch (Throwable e) {
            log.error("[Network] Failed to close connection due to " + e);
        }
    }

    boolean isConnected() {
        // Needs both a client and a live underlying connection.
        return client != null && client.isConnected();
    }

    long getLastConnectedTime() {
        return timeLastConnected;
    }

    long getLastDisconnectedTime() {
        return timeLastDisconnected;
    }

    /**
     * Sends a synchronous request over the current client. It throws IllegalStateException when
     * not connected, and returns null when the reply is not a ProtocolPackage, a null reply
     * included.
     */
    ProtocolPackage sendReceive(ProtocolPackage request)
            throws InterruptedException, RemotingException, RuntimeException {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected");
        }

        log.debug("[Message] Sending request: " + request.countElements()
                + " elements.");

        if (log.isDebugEnabled()) {
            dump(request);
        }

        Object response = client.invokeWithSync(request, null);

        if (response instanceof ProtocolPackage) {
            ProtocolPackage resp = (ProtocolPackage) response;
            log.debug("[Message] Server response: " + resp.countElements()
                    + " elements");

            if (log.isDebugEnabled()) {
                dump(resp);
            }

            return resp;
        }

        log
                .debug("[Message] Invalid server response: "
                        + (response == null ? "(NULL)" : response.getClass()));

        return null;
    }

    /**
     * One-way send with no reply, under the same connected precondition as sendReceive.
     */
    void send(ProtocolPackage notification) throws RemotingException,
            RuntimeException {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected");
        }

        log.debug("[Message] Sending message: " + notification.countElements()
                + " elements.");

        if (log.isDebugEnabled()) {
            dump(notification);
        }

        client.oneway(notification);
    }

    /**
     * Entry point for server-initiated packages delivered by requestProcessor. Whatever
     * messageProcessor returns is written back, and a null return or an exception from the
     * processor means no reply is sent.
     */
    void receive(ProtocolPackage appRequest, RequestProcessor.AppResponseOutput connResp) {
        ProtocolPackage appResp = null;

        log.debug("[Message] Received: " + appRequest.countElements()
                + " elements");

        if (log.isDebugEnabled()) {
            dump(appRequest);
        }

        try {
            appResp = messageProcessor.process(appRequest);
        }
        catch (Throwable t) {
            log.error("[Internal] Unexpected exception in message processor: "
                    + t);
            return;
        }

        if (appResp != null) {
            log.debug("[Message] Reply: " + appResp.countElements()
                    + " elements");
            if (log.isDebugEnabled()) {
                dump(appResp);
            }
            connResp.write(appResp);
        }
    }

    /**
     * Debug dump of every element except exact VersionElement instances.
     */
    void dump(ProtocolPackage pkg) {
        for (ProtocolElement e : pkg) {
            if (e.getClass() != VersionElement.class) {
                log.debug("[Message] >> " + e);
            }
        }
    }

    /**
     * Base of the connection events kept in the static events store. It records the remote side as
     * address:port.
     */
    abstract static class ConnectionEvent extends TrackEvent {
        final String address;

        public ConnectionEvent(Connection conn) {
            this.address = conn.getRemoteAddress() + ":"
                    + conn.getRemotePort();
        }
    }

    static class ConnectionEstablishedEvent extends
            ConnectionEvent {
        public ConnectionEstablishedEvent(Connection conn) {
            super(conn);
        }
    }

    static class ConnectionClosedEvent extends ConnectionEvent {
        final boolean initiative;

        public ConnectionClosedEvent(Connection conn) {
            super(conn);
            // Set when the connection carries an initClose attribute at close time.
            initiative = conn.getAttribute("initClose") != null;
        }
    }

    /**
     * Builds the remoting URL for one server, for example
     * host:port?_SERIALIZETYPE=2&_AUTORECONNECT=false&_HEARBEAT=true&_IDLETIMEOUT=5&_CONNECTTIMEOUT=5000&_TIMEOUT=3000&SCRAP=7.
     * The SCRAP value comes from a static counter, so each call produces a different URL, even for
     * the same server.
     */
    private String makeRemotingUrl(ServerAddress addr) {
        StringBuilder url = new StringBuilder();
        // ipaddr:port
        url.append(addr.host).append(":").append(addr.port);

        // ?_SERIALIZETYPE=2&
        url.append("?").append("_SERIALIZETYPE").append("=").append(
                2).append("&");

        // _AUTORECONNECT=false&
        url.append("_AUTORECONNECT").append("=false").append("&");

        // _HEARBEAT=true&
        url.append("_HEARBEAT").append("=true").append("&");

        // _IDLETIMEOUT=5&
        url.append("_IDLETIMEOUT").append("=").append(
                String.valueOf(HEARTBEAT_PERIOD)).append("&");

        // _CONNECTTIMEOUT=5000&
        url.append("_CONNECTTIMEOUT").append("=").append(
                String.valueOf(CONNECTION_TIMEOUT)).append("&");

        // _TIMEOUT=3000&
        url.append("_TIMEOUT").append("=").append(
                String.valueOf(COMMUNICATION_TIMEOUT)).append("&");

        // SCRAP=<sequence number>
        url.append("SCRAP=").append(incrementer.getAndIncrement());

        return url.toString();
    }

    /**
     * An override is called during field initialization, before the constructor body runs.
     */
    protected ClientManager getClientManager() {
        return Remoting.clientMgr();
    }

    /**
     * Registered in the constructor as the only connection listener. It stores an event in the
     * shared static store and notifies messageProcessor, and on close it also stamps
     * timeLastDisconnected and counts CONNECTION_CLOSED.
     */
    private final IOEventListener.ConnectionLifecycleListener connectionLifecycleListener = new IOEventListener.ConnectionLifecycleListener() {
        public void connectionOpened(Connection conn) {
            events.put(new ConnectionEstablishedEvent(conn));
            messageProcessor.connectionOpened();
        }

        public void connectionClosed(Connection conn) {
            timeLastDisconnected = System.currentTimeMillis();
            events.put(new ConnectionClosedEvent(conn));
            messageProcessor.connectionClosed();
            Stats.add(Stats.Key.CONNECTION_CLOSED);
        }
    };

    // ================================================
    // Fields
    // ================================================
    private static final String APP_NAME = ConfigClientConnection.class
            .getPackage().toString();
    /**
     * Static, so events from every ConfigClientConnection instance go into one store.
     */
    private static final TrackEventStore<ConnectionEvent> events = new TrackEventStore<ConnectionEvent>();

    private static final Logger log = ConfigClientLogger.logger();

    /**
     * Shared counter that feeds the SCRAP parameter of makeRemotingUrl.
     */
    private static final AtomicInteger incrementer = new AtomicInteger();
    /**
     * Returned by requestProcessor.getExecutor(), with one instance shared by all connections.
     */
    private static final Executor executor = new SingleThreadExecutor();

    // Remoting

    private final ClientManager clientManager = getClientManager();
    private final List<IOEventListener> connectionListeners = new ArrayList<IOEventListener>(
            1);
    private volatile MessageProcessor messageProcessor;
    /**
     * Maps the ProtocolPackage class to requestProcessor. It is filled in the constructor and
     * handed to every getAsync call.
     */
    private final Map<Class<?>, RequestProcessor<?>> requestProcessors = new HashMap<Class<?>, RequestProcessor<?>>(
            1, 2.0f);
    private final RequestProcessor<ProtocolPackage> requestProcessor = new RequestProcessor<ProtocolPackage>() {
        public void handleRequest(ProtocolPackage appRequest,
                                  RequestProcessor.AppResponseOutput connResp) {
            receive(appRequest, connResp);
        }

        public Executor getExecutor() {
            return executor;
        }

        public Class<ProtocolPackage> interest() {
            return ProtocolPackage.class;
        }

        // Empty, so nothing is written back for a rejected request.
        public void onRejectedExecutionException(ProtocolPackage request,
                                                 RequestProcessor.AppResponseOutput connResp) {
        }
    };

    // Runtime Status
    private volatile long timeLastConnected = 0L;
    private volatile long timeLastDisconnected = 0L;

    /**
     * Set by connect() to the client chosen by roll(). It is read by isConnected(), sendReceive(),
     * send(), close() and directly by ConfigClientMonitor.
     */
    protected volatile Client client = null;

    /**
     * May be null until roll() creates a default one, and is also read directly by
     * ConfigClientMonitor.
     */
    protected ServerListManager serverListManager;
    /**
     * Pending connect attempts of the current roll(). connectTo fills it, checkServerStatusPool
     * polls it and connect() empties it.
     */
    private final Queue<ServerStatus> serverStatusPool = new LinkedList<ServerStatus>();
}
