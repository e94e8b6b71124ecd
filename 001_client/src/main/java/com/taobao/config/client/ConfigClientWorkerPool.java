/*
 * Caches one ConfigClientWorker per distinct server list plus optional local address, keyed by the
 * joined strings. get builds the key and reuses a cached worker while it reports isContinue.
 * Otherwise it creates a new worker whose ServerListManager holds a fixed list of ServerAddress
 * entries. The map is unsynchronized.
 */
package com.taobao.config.client;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class descendant to hold all created worker instances in the view of
 * multiple ensemble configuration connecting.
 */
class ConfigClientWorkerPool {

	/**
	 * Get the DataClient worker bound to the specific server ensemble.
	 */
	static ConfigClientWorker get(String[] servers) throws MalformedURLException {
		return get(servers, null);
	}

	static ConfigClientWorker get(String[] servers, String localAddress)
			throws MalformedURLException {
		// Key example: servers {"a:1","b:2"} with local "x" give "a:1;b:2|x", and without a local
		// address "a:1;b:2". An empty array makes deleteCharAt(-1) throw, so at least one server
		// is required.
		StringBuilder key = new StringBuilder();
		for (String url : servers)
			key.append(url).append(';');
		key.deleteCharAt(key.length() - 1);
		if (null != localAddress)
			key.append('|').append(localAddress);

		ConfigClientWorker worker = workers.get(key.toString());
		// A worker that has stopped is replaced and its map entry overwritten, so later calls with
		// the same key get the new one.
		if (worker == null || !worker.isContinue()) {
			worker = createWorker(servers, localAddress);
			workers.put(key.toString(), worker);
		}
		return worker;
	}

	private static ConfigClientWorker createWorker(String[] servers,
			String localAddress) throws MalformedURLException {
		List<ServerAddress> server_list = new ArrayList<ServerAddress>(
				servers.length);
		for (String server : servers) {
			ServerAddress address = new ServerAddress(server);
			address.setLocalAddress(localAddress);
			server_list.add(address);
		}
		ServerListManager serverManager = ServerListManager
				.createInvariable(server_list);

		// The worker is labelled with the sole server, or with "first...last" for several, e.g.
		// "a...c" for {"a","b","c"}.
		return new ConfigClientWorker(servers.length == 1 ? servers[0] : servers[0]
				+ "..." + servers[servers.length - 1], serverManager); //$NON-NLS-1$;
	}

	private ConfigClientWorkerPool() {

	}

	@SuppressWarnings("unused")
	private static void clear() {
		for (ConfigClientWorker worker : workers.values())
			worker.destroy();

		workers.clear();
	}

	private static final Map<String, ConfigClientWorker> workers = new HashMap<String, ConfigClientWorker>();

}
