/*
 * Its processMessage takes a protocol element with its package, but both processMessage and the
 * constructor throw a RuntimeException naming the class loader, so no element gets dispatched
 * through it.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <ProtocolElement处理器的中心类>
 * 
 */
public class ElementProcessorHub {

    public ElementProcessorHub() {
        // Unlike the processors, the hub extends nothing, so this is the first and only throw on
        // construction.
        throw new RuntimeException("com.taobao.config.client.processor.ElementProcessorHub was loaded by "
                + ElementProcessorHub.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    public void processMessage(ProtocolElement pe, ProtocolPackage pp) {
        throw new RuntimeException("com.taobao.config.client.processor.ElementProcessorHub was loaded by "
                + ElementProcessorHub.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
