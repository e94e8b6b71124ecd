package com.taobao.config.client;

import java.util.Map;

/**
 * Subscriber的数据获得观察者
 * 
 */
public interface SubWeightDataObserver extends SubscriberDataObserver {

    /**
     * 获取地址权重
     * 
     * @param dataId
     * @param weight 地址以及对应的权重
     */
    void handleWeight(String dataId, Map<String, Double> weight);
}
