/*
 * Registration request packet: the constructor copies the data id, client id and datum id into a
 * new SubscriberRegElement and adds that one element to the packet.
 */
package com.taobao.config.common.protocol;

/**
 * 客户端发送的注册用户的请求包. <br>
 * 
 */
public final class SubscriberRegReqPacket extends DataClientRegReqPacket {

    private static final long serialVersionUID = 1L;

    public SubscriberRegReqPacket(String dataId, String clientId, String datumId) {
        SubscriberRegElement regElement = new SubscriberRegElement();
        regElement.clientId = clientId;
        regElement.dataId = dataId;
        regElement.datumId = datumId;
        addElement(regElement);
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.PACKET_SUBSCRIBER_REG_REQUEST;
    }
}
