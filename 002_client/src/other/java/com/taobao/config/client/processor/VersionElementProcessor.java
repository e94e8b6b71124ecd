/*
 * Package-private processor for version elements with no constructor of its own, so constructing
 * it runs the throwing base constructor.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * <VersionElement/>处理器
 */
class VersionElementProcessor extends ProtocolElementProcessor {

    @Override
    public void process(ProtocolElement element, ProtocolPackage pp) {
        // A call to process reports the class loader the same way the base constructor does.
        throw new RuntimeException("com.taobao.config.client.processor.VersionElementProcessor was loaded by "
                + VersionElementProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
