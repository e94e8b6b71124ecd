package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.common.protocol.AttributeElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.middleware.logger.Logger;

/**
 * Base of publishers and subscribers: the registration, the server list manager whose worker
 * sends for it, and the state enabled/disabled and registered or not at the server.
 */
public abstract class DefaultDataClient implements DataClient {
    private static final Logger log = ConfigClientLogger.getLogger(DefaultDataClient.class);

    protected DataClientRegistration registration;
    protected ServerListManager serverMgr;
    /**
     * Whether the server has accepted the registration; cleared when the connection is lost, so
     * that the registration is sent again.
     */
    protected volatile boolean registerResult;
    protected Error registerError;
    private volatile boolean disabled;

    protected DefaultDataClient(DataClientRegistration registration) {
        this.registration = registration;
        this.serverMgr = initServerManager();
    }

    protected boolean isEnable() {
        return !disabled;
    }

    protected boolean isDisable() {
        return disabled;
    }

    protected boolean isRegistered() {
        return registerResult;
    }

    protected boolean isNotRegistered() {
        return !registerResult;
    }

    /**
     * Package-private abstract methods can only be overridden by subclasses in this package.
     */
    abstract boolean isSynchronized();

    abstract void addPackage(ProtocolPackage pp);

    /**
     * @return true only for the call that disables an enabled client
     */
    protected synchronized boolean setDisable() {
        if (disabled) {
            return false;
        }
        disabled = true;
        return true;
    }

    abstract ServerListManager initServerManager();

    public String getClientId() {
        return registration.getClientId();
    }

    public String getDataId() {
        return registration.getDataId();
    }

    public synchronized void handleRegisterResult(boolean ok, Error error) {
        this.registerResult = ok;
        this.registerError = error;
        if (ok) {
            log.info("[Register-ok] " + registration);
        } else {
            log.error("%s", "[Register-error] " + registration + ", error=" + error);
        }
    }

    /**
     * The server is gone: the registration is sent again on the next connection.
     */
    public synchronized void onServerDisconnected() {
        this.registerResult = false;
        signalWorker();
    }

    /**
     * A disabled client that the server does not know of is forgotten.
     *
     * @return true when nothing is left to send for this client
     */
    protected boolean cleanUpIfNecessary() {
        if (isDisable() && isNotRegistered()) {
            if (this instanceof DefaultPublisher) {
                PublisherRegistrar.remove((DefaultPublisher<?>) this);
            } else if (this instanceof DefaultSubscriber) {
                SubscriberRegistrar.remove((DefaultSubscriber) this);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds what the connection needs to know of this client: the connect key of its instance,
     * when it has metadata.
     */
    void addConPackage(ProtocolPackage pp) {
        InstanceMetaData metaData = registration.getInstanceMetaData();
        if (metaData != null) {
            pp.addElement(new AttributeElement("!ConnectKey", metaData.getConnectKey()));
        }
    }

    /**
     * Wakes the worker of this client's server list, so that it sends at once.
     */
    void signalWorker() {
        serverMgr.getConfigClientWork().signal();
    }

    /**
     * DefaultPublisher narrows this return type to PublisherRegistration.
     */
    public DataClientRegistration getRegistration() {
        return registration;
    }

    public ServerListManager getServerListManager() {
        return serverMgr;
    }
}
