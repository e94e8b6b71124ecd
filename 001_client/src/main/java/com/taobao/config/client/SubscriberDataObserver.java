package com.taobao.config.client;

import java.util.List;

/**
 * Subscriber的数据获得观察者
 *
 */
public interface SubscriberDataObserver {

    /**
     * 每次变化数据将执行。
     * 
     * @param dataId
     * @param data
     */
    public void handleData(String dataId, List<Object> data);

    /**
     * 增加了onInitialLocalData 方法
     * 兼容原先的接口
     */
    public interface NewDataObserver extends SubscriberDataObserver {
        /**
         * 初始本地数据回调
         * @param data
         */
        public void onInitialLocalData(List<Object> data);

        /**
         * 每次变化数据将执行
         *
         * @param dataId
         * @param data
         */
        @Override
        public void handleData(String dataId, List<Object> data);
    }

}
