/*
 * Registration result processor for subscribers; construction fails in the base constructor, and
 * process throws AbstractMethodError.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <SubscriberRegResultElement处理器><br>
 * 
 */
class SubscriberRegResultElementProcessor extends DataClientRegResultElementProcessor {

    @Override
    protected void process(ProtocolElement element, ProtocolPackage pp) {
        throw new AbstractMethodError();
    }

}
