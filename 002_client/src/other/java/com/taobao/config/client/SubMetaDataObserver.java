/*
 * An abstract observer for subscriber data: subclasses supply handleDataWithMeta, which receives a
 * data id and a map from String keys to lists of ObserverData. Its own constructor and handleData
 * throw a RuntimeException naming the class loader, so a subclass fails when constructed, since
 * its constructor must call this one.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;

import java.util.List;
import java.util.Map;

public abstract class SubMetaDataObserver
        implements SubscriberDataObserver
{
    public SubMetaDataObserver() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubMetaDataObserver was loaded by ").append(SubMetaDataObserver.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public abstract void handleDataWithMeta(String dataId, Map<String, List<ObserverData>> dataWithMeta);

    public void handleData(String dataId, List<Object> data) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubMetaDataObserver was loaded by ").append(SubMetaDataObserver.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
