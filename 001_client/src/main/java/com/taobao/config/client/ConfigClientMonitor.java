/*
 * Reads live state of the default worker for JMX: the known server addresses, the connected server
 * address, and the publisher and subscriber counts.
 */
package com.taobao.config.client;

import com.taobao.remoting.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes basic stats of the default config client worker.
 *
 */
public class ConfigClientMonitor implements ConfigClientMonitorMBean {

    public List<String> getServerIPs() {
        ConfigClientWorker worker = ConfigClientWorker.getDefaultWorker();
        ConfigClientConnection conn = worker.getConnection();
        ServerListManager serversMgr = conn.serverListManager;
        // The server list comes from the subscriber data held by the list manager's synchronizer.
        // Entries whose class is not exactly String are skipped.
        List<Object> data = serversMgr.synchronizer.subscriber.peekData();
        List<String> serverIPs = new ArrayList<String>(data.size());

        for (Object i : data) {
            if (i.getClass() != String.class) {
                continue;
            }

            serverIPs.add((String) i);
        }

        return serverIPs;
    }

    public String getConnectedServerIP() {
        ConfigClientWorker worker = ConfigClientWorker.getDefaultWorker();
        ConfigClientConnection conn = worker.getConnection();
        Client client = conn.client;

        // Returns an empty string unless a client exists and reports a live connection.
        if (null != client && client.isConnected()) {
            return client.getConnection().getRemoteAddress();
        }

        return "";
    }

    public int getPublisherCount() {
        // Size of the static clients collection of each of the two registrars.
        return PublisherRegistrar.clients.size();
    }

    public int getSubscriberCount() {
        return SubscriberRegistrar.clients.size();
    }
}
