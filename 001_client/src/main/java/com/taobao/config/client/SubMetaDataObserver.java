/*
 * Abstract observer whose subclasses get the latest data with its metadata through
 * handleDataWithMeta; the list-only handleData only logs the dataId at info level.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;

import java.util.List;
import java.util.Map;

/**
 * Subscriber的数据获得观察者
 */
public abstract class SubMetaDataObserver implements SubscriberDataObserver {

    /**
     * 获取服务端发送的最新数据及其元数据
     * 
     * @param dataId
     * @param data
     */
    public abstract void handleDataWithMeta(String dataId, Map<String, List<ObserverData>> data);

    /**
     * 考虑后向兼容，deprecate
     */
    @Override
    public void handleData(String dataId, List<Object> data) {
        ConfigClientLogger.getLog().info("SubMetaDataObserver.handleData is Deprecated,dataId=" + dataId);
    }
}
