/*
 * Gives access to a client's registration and its client ID string.
 */
package com.taobao.config.client;

interface ConfigClient {
    ConfigClientRegistration getRegistration();

    String getClientId();
}
