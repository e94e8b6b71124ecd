/*
 * Declares a static registry of subscribers: register turns a SubscriberRegistration into a
 * Subscriber, unregister answers with a boolean, and the finders look subscribers up by id or data
 * id. The constructor and every static method throw a RuntimeException at once, with a message
 * naming the class, the class loader that loaded it, and the container expected to load it, so
 * nothing is stored and no lookup returns.
 */
package com.taobao.config.client;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SubscriberRegistrar
{
    public SubscriberRegistrar()
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Synchronized on the class object, the lock any static synchronized method of this class
     * takes; callers serialize on it and then each gets the exception, so no Subscriber is
     * returned.
     */
    public static synchronized Subscriber register(SubscriberRegistration reg)
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Not synchronized, unlike register, so it throws without waiting on the class lock.
     */
    public static boolean unregister(Subscriber sub)
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws before any iterator exists, so callers get no Iterator of DefaultSubscriber to walk
     * or remove from.
     */
    public static Iterator<DefaultSubscriber> subscriberIterator()
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The id is not read, so a null or unknown id fails the same way as a known one.
     */
    public static DefaultSubscriber find(String id)
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The argument is not read; findByDataId and findClientIdsByDataId both throw the same message
     * for any data id, including null.
     */
    public static List<DefaultSubscriber> findByDataId(String subDataId)
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static List<String> findClientIdsByDataId(String subDataId)
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static List<Subscriber> getSubs()
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The capitalized name stands as callers must use it; like getSubs, it throws instead of
     * returning a collection.
     */
    public static Collection<DefaultSubscriber> AllDefaultSubs()
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistrar was loaded by ").append(SubscriberRegistrar.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
