/*
 * Base for the registration result processors; constructing it, or either subclass, runs
 * ProtocolElementProcessor's constructor first, and that constructor throws a RuntimeException.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <注册结果Element处理器的基类>
 * 
 */
public class DataClientRegResultElementProcessor extends ProtocolElementProcessor {
    public DataClientRegResultElementProcessor() {
        super();
        if(true) {
            throw new RuntimeException("com.taobao.config.client.processor.DataClientRegResultElementProcessor was loaded by "
                    + DataClientRegResultElementProcessor.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                    + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }

    protected void process(ProtocolElement element, ProtocolPackage pp) {
        // AbstractMethodError is an Error, so a handler catching only RuntimeException or
        // Exception does not catch it.
        throw new AbstractMethodError();
    }
}
