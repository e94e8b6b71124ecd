package com.taobao.config.client;

import java.util.List;
import java.util.Map;

/**
 * Subscriber的数据获得观察者
 */
@Deprecated
public interface WeightDataObserver extends SubscriberDataObserver {

    /**
     * 获取数据及地址权重
     * 
     * @param dataId
     * @param data
     * @param weight 地址以及对应的权重
     */
    void handleData(String dataId, List<Object> data, Map<String, Double> weight);
}
