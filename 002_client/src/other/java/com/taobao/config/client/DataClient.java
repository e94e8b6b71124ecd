package com.taobao.config.client;

import com.taobao.config.client.exception.ExcListener;

/**
 * Client for Data Center.
 */
interface DataClient extends ConfigClient {

    /**
     * 获取注册信息
     */
    DataClientRegistration getRegistration();

    /**
     * 获取dataID
     */
    String getDataId();

    /**
     * 添加ExcListener
     */
    void addExcListener(ExcListener listener);

    
}
