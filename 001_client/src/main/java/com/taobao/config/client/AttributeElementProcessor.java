/*
 * Handles attribute protocol elements by doing nothing; process ignores the element, the package
 * and the context.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * Attribute element processor. (No Operation Required)
 * 
 */
class AttributeElementProcessor extends ProtocolElementProcessor {

    @Override
    public void process(ProtocolElement input, ProtocolPackage pkg, ProcessorContext context) { }

}
