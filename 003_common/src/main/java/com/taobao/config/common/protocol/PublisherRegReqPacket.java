/*
 * Publisher registration request packet with uid PACKET_PUBLISHER_REG_REQUEST (10). Its
 * constructor puts a PublisherRegElement holding the given data, client and datum ids first in the
 * element list; attributes added later through setAttribute follow it.
 */
package com.taobao.config.common.protocol;

/**
 * id: 10
 * 
 */
public final class PublisherRegReqPacket extends DataClientRegReqPacket {
    public PublisherRegReqPacket(String dataId, String clientId, String datumId) {
        PublisherRegElement element = new PublisherRegElement();
        element.dataId = dataId;
        element.clientId = clientId;
        element.datumId = datumId;
        this.addElement(element);
    }

    public ProtocolElementUid uid() {
        return ProtocolElementUid.PACKET_PUBLISHER_REG_REQUEST;
    }

    private static final long serialVersionUID = 1L;
}
