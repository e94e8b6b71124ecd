/*
 * A processor for rules elements whose constructor and process method both throw a
 * RuntimeException. The message names the class loader that loaded the class and the container
 * that should have loaded it.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <RulesElement处理器>
 * 
 */
public class RulesElementProcessor extends ProtocolElementProcessor {
    /**
     * Always throws after the superclass call. The message reports the loader that picked up this
     * class.
     */
    public RulesElementProcessor() {
        super();
        // The condition is constant, so the throw runs every time the superclass constructor
        // returns normally.
        if(true) {
            throw new RuntimeException("com.taobao.config.client.processor.RulesElementProcessor was loaded by "
                    + RulesElementProcessor.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                    + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }

    @Override
    public void process(ProtocolElement pe, ProtocolPackage pp) {
        // Gives the same message as the constructor, so either entry point reports the loader.
        throw new RuntimeException("com.taobao.config.client.processor.RulesElementProcessor was loaded by "
                + RulesElementProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
