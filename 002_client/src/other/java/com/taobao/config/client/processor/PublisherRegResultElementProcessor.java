/*
 * Registration result processor for publishers; construction fails in the base constructor, and
 * process throws AbstractMethodError.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <PublisherRegResultElement处理器>
 * 
 */
class PublisherRegResultElementProcessor extends DataClientRegResultElementProcessor {
    @Override
    protected void process(ProtocolElement element, ProtocolPackage pp) {
        throw new AbstractMethodError();
    }
}
