/*
 * Reacts to a closed server connection by telling each registered publisher and subscriber that
 * shares this worker's server list manager that its server is gone, so it can re-register. The
 * listener holds only the worker and reads the global registrars when the close event arrives. It
 * does nothing when a connection opens.
 */
package com.taobao.config.client.remoting;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.ConfigClientWorker;
import com.taobao.config.client.DefaultPublisher;
import com.taobao.config.client.DefaultSubscriber;
import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.remoting.Connection;
import com.taobao.remoting.IOEventListener;

import java.util.Iterator;

import com.taobao.middleware.logger.Logger;

public class ConnectionListener implements IOEventListener.ConnectionLifecycleListener {

    private static final Logger logger   = ConfigClientLogger.getLogger(ConnectionListener.class);
    /**
     * Its server list manager, compared by reference, picks which publishers and subscribers
     * belong to this connection.
     */
    private ConfigClientWorker  configClientWorker;

    public ConnectionListener(ConfigClientWorker worker) {
        this.configClientWorker = worker;
    }

    public void connectionClosed(Connection conn) {
        logger.warn("[Global] Server connection is closed just recently [" + conn
                    + "] , Will try reconnecting soon or it has been reconnected");

        for (Iterator<DefaultPublisher<?>> iter = PublisherRegistrar.publisherIterator(); iter
            .hasNext();) {
            DefaultPublisher<?> pub = iter.next();
            // Reference equality, not equals, so clients tied to other managers are skipped.
            if (pub.getServerListManager() == configClientWorker.getServerListManager()) {
                logger.info("[Re-Registering] Publisher dataId=" + pub.getDataId() + ", clientId="
                            + pub.getClientId());
                pub.onServerDisconnected();
            }

        }

        for (Iterator<DefaultSubscriber> iter = SubscriberRegistrar.subscriberIterator(); iter
            .hasNext();) {
            DefaultSubscriber sub = iter.next();
            if (sub.getServerListManager() == configClientWorker.getServerListManager()) {
                logger.info("[Re-Registering] Subcriber dataId=" + sub.getDataId() + ", clientId="
                            + sub.getClientId());
                sub.onServerDisconnected();
            }

        }
        logger.info("[Global] Removing Server connection [" + conn + "]");

    }

    /**
     * No action is taken when a connection opens.
     */
    public void connectionOpened(Connection conn) {

    }

}
