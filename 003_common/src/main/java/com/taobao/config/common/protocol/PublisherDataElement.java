/*
 * User data element under uid ELEMENT_PUBLISHER_DATA (106) that also records the publishing
 * client's id; the data id and revision go to the UserDataElement constructor.
 */
package com.taobao.config.common.protocol;

import com.taobao.config.common.Revision;

public final class PublisherDataElement extends UserDataElement {

    public PublisherDataElement(String dataId, String publisherId,
            Revision rev) {
        super(dataId, rev);
        this.clientId = publisherId;
    }

    public String getClientId() {
        return this.clientId;
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_PUBLISHER_DATA;
    }

    public String clientId;

    private static final long serialVersionUID = 1L;
}
