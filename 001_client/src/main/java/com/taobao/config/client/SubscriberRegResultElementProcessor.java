/*
 * Leaves subscriber registration results entirely to the inherited data-client result handling.
 */
package com.taobao.config.client;

class SubscriberRegResultElementProcessor extends DataClientRegResultElementProcessor {

}
