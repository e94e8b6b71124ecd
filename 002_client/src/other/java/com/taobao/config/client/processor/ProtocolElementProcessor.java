/*
 * Abstract base of the element processors: every subclass constructor runs this one, which throws,
 * so constructing any subclass fails here first.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <处理器抽象基类>
 * 
 */
public abstract class ProtocolElementProcessor {
    public ProtocolElementProcessor() {
        throw new RuntimeException("com.taobao.config.client.processor.ProtocolElementProcessor was loaded by "
                + ProtocolElementProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Package-private, so only classes in this package can override it.
     */
    abstract void process(ProtocolElement element, ProtocolPackage pp);
}
