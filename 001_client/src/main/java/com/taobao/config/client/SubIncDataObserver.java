/*
 * Abstract observer for incremental pushes: subclasses implement handleDataWithMeta, which gets
 * the full data with metadata plus maps of added and removed items. The list-only handleData is
 * overridden to just log the dataId at info level.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;

import java.util.List;
import java.util.Map;

/**
 * Subscriber的数据获得观察者
 */
public abstract class SubIncDataObserver implements SubscriberDataObserver {

    /**
     * 获取服务端发送的变化数据，包含新增和删除的增量数据
     * 
     * @param dataId
     * @param data              原始数据信息
     * @param addData           新增数据的增量数据
     * @param removeData        被删除数据的增量数据
     */
    public abstract void handleDataWithMeta(String dataId, Map<String, List<ObserverData>> data,
                                            Map<String, List<Object>> addData, Map<String, List<Object>> removeData);

    /**
     * 考虑兼容，deprecate
     */
    @Override
    public void handleData(String dataId, List<Object> data) {
        ConfigClientLogger.getLog().info("SubMetaDataObserver.handleData is Deprecated,dataId=" + dataId);
    }

}
