/*
 * Package-private contract that gives a client's registration object and its id.
 */
package com.taobao.config.client;

interface ConfigClient {

    ConfigClientRegistration getRegistration_2();
    
    String getClientId();
}
