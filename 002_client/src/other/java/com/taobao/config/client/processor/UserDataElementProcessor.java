/*
 * Processor for user data elements; construction fails in ProtocolElementProcessor's constructor,
 * which super() runs first, and process throws AbstractMethodError rather than handling the
 * element.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <处理UserDataElement返回信息>
 * 
 */
public class UserDataElementProcessor extends ProtocolElementProcessor {

    public UserDataElementProcessor() {
        super();
        if(true) {
            throw new RuntimeException("com.taobao.config.client.processor.UserDataElementProcessor was loaded by "
                    + UserDataElementProcessor.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                    + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }

    @Override
    protected void process(ProtocolElement element, ProtocolPackage pp) {
        // An Error, not an exception, so catch blocks for Exception pass it up.
        throw new AbstractMethodError();
    }

}
