/*
 * Registration result for a publisher with uid ELEMENT_PUBLISHER_REG_RESULT (102), taking its data
 * and client ids and its error state from its base classes.
 */
package com.taobao.config.common.protocol;

/**
 * id: 102
 * 
 */
public class PublisherRegResultElement extends DataClientRegResultElement {
    public PublisherRegResultElement(String dataId, String clientId) {
        super(dataId, clientId);
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_PUBLISHER_REG_RESULT;
    }

    private static final long serialVersionUID = 1L;
}
