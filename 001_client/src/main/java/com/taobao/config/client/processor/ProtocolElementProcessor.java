package com.taobao.config.client.processor;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * Subclasses need a no-argument constructor; the hub creates them by reflection and reuses one
 * instance per element class.
 */
abstract class ProtocolElementProcessor {

    /**
     * Process the protocol element provided.
     * @param element The protocol element to process.
     * @param protocolPackage The protocol package containing the element.
     */
    abstract void process(final ProtocolElement element, final ProtocolPackage protocolPackage);

}
