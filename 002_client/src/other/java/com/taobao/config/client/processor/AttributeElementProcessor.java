/*
 * A package-private processor for attribute elements with no constructor of its own, so
 * constructing it runs ProtocolElementProcessor's constructor, which throws.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * <AttributeElement/>处理器
 */
class AttributeElementProcessor extends ProtocolElementProcessor {

    @Override
    public void process(ProtocolElement element, ProtocolPackage pp) {
        // Reports the class loader in its message, as the base constructor does.
        throw new RuntimeException("com.taobao.config.client.processor.AttributeElementProcessor was loaded by "
                + AttributeElementProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
