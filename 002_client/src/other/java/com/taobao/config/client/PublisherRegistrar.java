/*
 * Declares the static publisher registry API over a shared static map field: registering a
 * registration to get a publisher, unregistering, lookup by a string, and iterating or listing all
 * publishers. Every constructor and method here throws a RuntimeException instead of doing that
 * work. The message names the class loader that loaded this class and says the class should come
 * from the container the message names, so any call reports which loader picked up this copy.
 */
package com.taobao.config.client;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 发布类注册器
 */
public class PublisherRegistrar {

    /** 所有发布器集合 */
    protected static Map<String, DefaultPublisher<?>> clients;

    /**
     * Construction always fails; every member is static, so callers have no use for an instance.
     */
    public PublisherRegistrar() {
        throw new RuntimeException(
            "com.taobao.config.client.PublisherRegistrar was loaded by "
                    + PublisherRegistrar.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * 根据注册信息产生发布器，并注册至发布器集合.<br>
     * 
     * @param registration
     *            注册信息
     * @return 发布器
     */
    public static synchronized <T extends Serializable> Publisher<T> register(PublisherRegistration<T> registration) {
        // Being static synchronized, this takes the lock on the PublisherRegistrar class object
        // before throwing, so concurrent callers fail one after another.
        throw new RuntimeException(
            "com.taobao.config.client.PublisherRegistrar was loaded by "
                    + PublisherRegistrar.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * 注销发布器
     * 
     * @param publisher
     *            发布器
     * @return 是否成功
     */
    public static boolean unregister(Publisher<?> publisher) {
        // Not synchronized, unlike register, so it throws at once without waiting on the class
        // lock.
        throw new RuntimeException(
            "com.taobao.config.client.PublisherRegistrar was loaded by "
                    + PublisherRegistrar.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * 获取指定发布器.<br>
     * 
     * @param publisherRegistration
     *            注册内容名
     * @return 发布器
     */
    public static DefaultPublisher<?> find(String publisherRegistration) {
        // Throws rather than returning null for an unknown name, so callers cannot test the result
        // for absence.
        throw new RuntimeException(
            "com.taobao.config.client.PublisherRegistrar was loaded by "
                    + PublisherRegistrar.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * 获取发布器迭代器.<br>
     * 
     * @return 发布器迭代器
     */
    public static Iterator<DefaultPublisher<?>> publisherIterator() {
        // Fails before any iterator exists, so a loop over the result never starts.
        throw new RuntimeException(
            "com.taobao.config.client.PublisherRegistrar was loaded by "
                    + PublisherRegistrar.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * 获取所有发布器的列表.<br>
     * 
     * @return 所有发布器的列表
     */
    public static Collection<DefaultPublisher<?>> AllPublishers() {
        // If getClassLoader returns null, as it does for the bootstrap loader, string
        // concatenation puts the text null into the message.
        throw new RuntimeException(
            "com.taobao.config.client.PublisherRegistrar was loaded by "
                    + PublisherRegistrar.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
