package com.taobao.config.client;

import java.util.List;

/**
 * Subscriber是数据内容订阅者
 * 
 */
public interface Subscriber extends DataClient {

    /**
     * 获取数据
     * 
     * @return
     */
    public Subscription getSubscription();

    /**
     * 设置数据监听器
     * 
     * @param dataObserver
     */
    public void setDataObserver(SubscriberDataObserver dataObserver);

    /**
     * @deprecated 请优先使用{@code setDataObserver}方法
     */
    @Deprecated
    public SubscriberDataObserver getDataObserver();

    /**
     * 获取当前数据
     */
    public List<Object> peekData();

    /**
     * 返回订阅者注册对象
     * 
     * @return
     */
    public SubscriberRegistration getRegistration();

}
