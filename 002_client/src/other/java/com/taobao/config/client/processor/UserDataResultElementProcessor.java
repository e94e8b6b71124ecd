/*
 * Processor for user data result elements; super() runs ProtocolElementProcessor's constructor,
 * which throws, and process throws AbstractMethodError instead of handling the result.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * 
 * <处理UserDataResultElement返回信息>
 * 
 */
public class UserDataResultElementProcessor extends ProtocolElementProcessor {
    public UserDataResultElementProcessor() {
        super();
        // The constant condition makes this throw unconditional whenever super() returns.
        if(true) {
            throw new RuntimeException("com.taobao.config.client.processor.UserDataResultElementProcessor was loaded by "
                    + UserDataResultElementProcessor.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                    + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }

    @Override
    protected void process(ProtocolElement element, ProtocolPackage pp) {
        throw new AbstractMethodError();
    }

}
