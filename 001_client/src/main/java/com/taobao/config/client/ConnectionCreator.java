package com.taobao.config.client;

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

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Class for creating connections.
 * 
 */
class ConnectionCreator {

	/**
	 * Create connection creator, for a single server list manager.
	 * 
	 */
	ConnectionCreator(ServerListManager serverMgr) {
		this.serverMgr = serverMgr;
	}

	/**
	 * Connect.
	 * 
	 * @return TRUE if succeed
	 */
	boolean connect() throws InterruptedException {
		// An existing live client is kept. roll() returns only a non-null client or throws, so
		// this always reports success.
		if (!isConnected()) {
			client = roll();
		}
		return true;
	}

	/**
	 * Roll among the server list, until at least one server is online. A Roll
	 * returns a valid client instance. The server list is manage by the server
	 * list manager.
	 * 
	 * @return Valid Client instance.
	 * @throws InterruptedException
	 */
	protected Client roll() throws InterruptedException {
		// Cycles through the server list forever. It ends only by returning a connected client or
		// on InterruptedException.
		while (true) {
			for (Iterator<ConfigServerURL> iter = serverMgr.iterator(); iter.hasNext();) {
				// Each attempt first waits for the client to leave failover mode.
				ConfigClientWorker.getDefaultWorker().waitUntilNormalMode();
				try {
					Client client = connectTo(iter.next());
					if (null != client) {
						return client;
					}
				} catch (Exception e) {
					log.error("%s", "[Global] Unexpected exception in server rolling: ", e);
				}
				// Pauses 5 s after each failed server before trying the next.
				Thread.sleep(5000L);
			}
		}
	}

	/**
	 * Connect to an exactly config server. (host:port)
	 * 
	 * @param address
	 * @return the client if succeed to connect to the server
	 */
	private Client connectTo(ConfigServerURL address) {
		log.info("[Global] Connecting to " + address + "...");
		String remotingUrl = makeRemotingUrl(address);
		ClientManager.ClientFuture cf = getClientManager().getAsync(APP_NAME, remotingUrl, connectionListeners, requestProcessors);
		try {
			Client client = cf.get(-1L);
			// A client that is returned but not connected counts as a failure.
			if (null == client || !client.isConnected()) {
				return null;
			}
			log.info("[Global] Successfully connected to server: " + address);
			// Maps the connection to its manager so connectionClosed can find which publishers and
			// subscribers to reset.
			allConnection.put(client.getConnection(), serverMgr);
			return client;
		} catch (Exception e) {
			log.warn("Failed to connect to " + address
					+ " due to " + e);
			return null;
		}
	}

	/**
	 * Close connection.
	 * 
	 */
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
	
	/**
	 * Is the connection still alive.
	 * 
	 */
	boolean isConnected() {
		return client != null && client.isConnected();
	}

	/**
	 * Send and receive data package from server.
	 * 
	 * @param request to send
	 * @return response from server, or NULL if the response is invalid
	 * @throws InterruptedException
	 * @throws RemotingException 
	 * @throws RuntimeException 
	 */
	ProtocolPackage sendReceive(ProtocolPackage request) throws InterruptedException, RemotingException, RuntimeException {
		if (!isConnected()) {
			// Fails before sending; callers are expected to call ensureConnected first.
			throw new IllegalStateException("Not connected");
		}
		
		log.debug("[Message] Sending request: " + request.countElements() + " elements.");
		if (log.isDebugEnabled()) {
			dump(request);
		}

        Object object = client.invokeWithSync(request, null);

        // Any reply that is not a ProtocolPackage, null included, is turned into a null return.
        if (!(object instanceof ProtocolPackage)) {
			log.debug("[Message] Invalid server response: "  + 
					(object == null ? "(NULL)" : object.getClass()));
            return null;
        }

		ProtocolPackage response = (ProtocolPackage) object;
		
		log.debug("[Message] Server response: " + response.countElements() + " elements");
		if (log.isDebugEnabled()) {
			dump(response);
		}

		return response;
	}
	
	/**
	 * Dump package.
	 * 
	 */
	void dump(ProtocolPackage message) {
		for (ProtocolElement element : message) {
			if (element.getClass() == VersionElement.class) {
				continue;
			}
			log.debug("[Message] >> " + element);
		}
	}

	private String makeRemotingUrl(ConfigServerURL address) {
		// Keeps everything after the first '?' of the address string. No '?', or a '?' at index 0,
		// gives an empty query.
		int idx = address.toString().indexOf('?');
		String query = idx > 0 ? address.toString().substring(idx + 1) : "";
		StringBuilder addUrl = new StringBuilder();
		addUrl.append(address.getHost() + ":" + address.getPort() + "?");
		addUrl.append("_SERIALIZETYPE=2");
		addUrl.append("&_AUTORECONNECT=false");
		addUrl.append("&_HEARBEAT=true");
		addUrl.append("&_IDLETIMEOUT=" + String.valueOf(HEARTBEAT_PERIOD));
		addUrl.append("&_CONNECTTIMEOUT=" + String.valueOf(CONNECTION_TIMEOUT));
		addUrl.append("&_TIMEOUT=" + String.valueOf(COMMUNICATION_TIMEOUT));
		// Makes the URL different for each server list manager, even when two managers point at
		// the same host and port.
		addUrl.append("&_SERVERMGRCODE=" + String.valueOf(serverMgr.hashCode()));
		addUrl.append("&" + query);
		return addUrl.toString();
	}
	
	// ///////////////////////////////////////////////////////////////////////////
	// Member fields.
	
	protected ClientManager getClientManager() {
		return Remoting.clientMgr();
	}
	
	/**
	 * volatile because the worker thread sets it while other threads may call isConnected().
	 */
	protected volatile Client client = null;

	private final ServerListManager serverMgr;
	/**
	 * Shared by all creators. Entries are added on a successful connect and removed in the
	 * worker's connectionClosed.
	 */
	static final ConcurrentMap<com.taobao.remoting.Connection, ServerListManager> allConnection =
        new ConcurrentHashMap<Connection, ServerListManager>();
	private static int HEARTBEAT_PERIOD = 5; // 5 (s)
	private static int CONNECTION_TIMEOUT = 3000; // 3 (s)
	private static int COMMUNICATION_TIMEOUT = 3000; // 3 (s)
	private static final String APP_NAME = ConnectionCreator.class.getPackage().toString();
	private static final Logger log = ConfigClientLogger.getLogger(ConnectionCreator.class);
	/**
	 * Set by the WorkerThread constructor; they must be set before the first connectTo.
	 */
	static List<IOEventListener> connectionListeners;
	static Map<Class<?>, RequestProcessor<?>> requestProcessors;
}
