package com.taobao.config.client.processor;

//PublisherRegResultElementProcessor implementing process in superclass
class PublisherRegResultElementProcessor extends DataClientRegResultElementProcessor {

}
