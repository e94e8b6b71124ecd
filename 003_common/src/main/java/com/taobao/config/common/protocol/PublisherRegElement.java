/*
 * Publisher registration element with uid ELEMENT_PUBLISHER_REG (120), carrying the ids inherited
 * from DataClientRegElement.
 */
package com.taobao.config.common.protocol;

/**
 * id: 120
 * 
 */
public final class PublisherRegElement extends DataClientRegElement {
    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_PUBLISHER_REG;
    }

    private static final long serialVersionUID = 1L;
}
