/*
 * Result of a subscriber registration; the data id and client id are stored by the parent
 * constructor, and the uid is ELEMENT_SUBSCRIBER_REG_RESULT.
 */
package com.taobao.config.common.protocol;

public class SubscriberRegResultElement extends DataClientRegResultElement {
    private static final long serialVersionUID = 1L;

    public SubscriberRegResultElement(final String dataId, final String clientId) {
        super(dataId, clientId);
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_SUBSCRIBER_REG_RESULT;
    }

}
