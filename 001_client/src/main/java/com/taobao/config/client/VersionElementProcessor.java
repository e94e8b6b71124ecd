/*
 * Consumes version elements without acting on them: process does nothing, so these elements change
 * no client state.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

class VersionElementProcessor extends ProtocolElementProcessor {

    @Override
    public void process(ProtocolElement input, ProtocolPackage pp, ProcessorContext context) {
        // do nothing
    }

}
