/*
 * Subscriber form of the data-client registration element; it adds no fields and only reports
 * ELEMENT_SUBSCRIBER_REG.
 */
package com.taobao.config.common.protocol;

public final class SubscriberRegElement extends DataClientRegElement {

    private static final long serialVersionUID = 1L;

    public SubscriberRegElement() {

    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_SUBSCRIBER_REG;
    }
}
