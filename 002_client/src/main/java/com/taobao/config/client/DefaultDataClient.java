package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * Placeholder base for publishers: concrete methods throw, naming the class loader, so the class
 * is only usable when the container provides the real implementation.
 */
public abstract class DefaultDataClient implements DataClient {
    protected DataClientRegistration registration;
    protected ServerListManager serverMgr;
    /**
     * Declared volatile, so a write from one thread would be seen by readers on other threads
     * without locking; no shown method assigns it.
     */
    protected volatile boolean registerResult;
    /**
     * Declared but never assigned by the shown methods; the placeholder methods throw before
     * touching any field.
     */
    protected Error registerError;

    protected boolean isEnable() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    protected boolean isDisable() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    protected boolean isRegistered() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    protected boolean isNotRegistered() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Package-private abstract methods can only be overridden by subclasses in this package.
     */
    abstract boolean isSynchronized();

    abstract void addPackage(ProtocolPackage pp);

    /**
     * The synchronized modifier locks the instance before the throw, but the call still always
     * fails.
     */
    protected synchronized boolean setDisable() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    abstract ServerListManager initServerManager();

    public String getClientId() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public String getDataId() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Synchronized with onServerDisconnected and setDisable on the same monitor; the body always
     * throws, so ok and error are ignored.
     */
    public synchronized void handleRegisterResult(boolean ok, Error error) {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public synchronized void onServerDisconnected() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    protected boolean cleanUpIfNecessary() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Overrides hashCode only to throw; any hashing of an instance fails.
     */
    public int hashCode() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * DefaultPublisher narrows this return type to PublisherRegistration; both versions throw.
     */
    public DataClientRegistration getRegistration() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public ServerListManager getServerListManager() {
        throw new RuntimeException("com.taobao.config.client.DefaultDataClient was loaded by " + DefaultDataClient.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }
}
