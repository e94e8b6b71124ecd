/*
 * A publisher of Serializable items on top of DefaultDataClient, in which each public method
 * throws a RuntimeException naming the loader of this class, in the same way as
 * DataClientRegistration. The two hooks that the base class declares abstract, initServerManager
 * and isSynchronized, throw AbstractMethodError instead. No state of its own is kept; every call
 * ends in an exception, synchronized methods after taking this publisher's lock.
 */
package com.taobao.config.client;

import com.taobao.config.client.exception.ExcListener;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataResultElement;

import java.io.Serializable;

/**
 * DefaultDataClient.cleanUpIfNecessary tests for this type and passes a disabled, unregistered
 * instance to PublisherRegistrar.remove.
 */
public class DefaultPublisher<T extends Serializable> extends DefaultDataClient implements
        Publisher<T> {
    public void publish(T pubItem) {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Narrows the base return type to PublisherRegistration<T>. Unlike the base getter, it does
     * not return the registration field but throws.
     */
    public PublisherRegistration<T> getRegistration() {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Synchronized, like most methods here, so a caller first waits for this publisher's lock and
     * only then gets the exception.
     */
    public synchronized void unregister() {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public synchronized Revision revision() {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public synchronized void setRevision(Revision rev) {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Overrides the hook that the DefaultDataClient constructor calls to set serverMgr. It throws
     * AbstractMethodError, an Error rather than a RuntimeException, so handlers catching only
     * Exception do not stop it.
     */
    protected ServerListManager initServerManager() {
        throw new AbstractMethodError();
    }

    /**
     * The other abstract hook of the base class, which likewise throws AbstractMethodError rather
     * than the loader message.
     */
    protected boolean isSynchronized() {
        throw new AbstractMethodError();
    }

    public synchronized boolean isDone() {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * The base declares addPackage package-private and abstract; this override widens it to
     * public.
     */
    public synchronized void addPackage(ProtocolPackage pp) {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public synchronized void handleDataResult(UserDataResultElement result) {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public String getEnv() {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public String toString() {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public void addExcListener(ExcListener listener) {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher was loaded by " + DefaultPublisher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }
}
