package com.taobao.config.client;

import com.taobao.config.client.exception.ExcListener;

/**
 * Any information program want to publish or subscribe to config center is represented by a data.
 * {@link DataClient} is internals of publisher and subscriber interfaces, which are used to represent a
 * data.
 *
 */
interface DataClient extends ConfigClient {
	
    /**
     * Adds a listener for exception events. How it is stored and fired is up to the implementing
     * client.
     */
    public void addExcListener(ExcListener excListener);

    /**
     * get data identity
     *
     * @return data id
     */
    public String getDataId();

    /**
     * get data registration
     *
     * @return
     */
    public DataClientRegistration getRegistration();
}
