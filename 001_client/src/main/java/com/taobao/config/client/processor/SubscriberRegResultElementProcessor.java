package com.taobao.config.client.processor;

//SubscriberRegResultElementProcessor implementing process in superclass
class SubscriberRegResultElementProcessor extends DataClientRegResultElementProcessor {

}
