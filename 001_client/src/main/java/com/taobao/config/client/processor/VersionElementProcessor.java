/*
 * Accepts version elements and ignores them, so the hub's name-based lookup finds a handler that
 * does nothing.
 */
package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

class VersionElementProcessor extends ProtocolElementProcessor {

    @Override
    public void process(ProtocolElement hub, ProtocolPackage protocolPackage) {
    }

}
