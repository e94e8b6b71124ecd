/*
 * Package-private packet that adds only its uid, PACKET_GENERIC (2), to ProtocolPacket.
 */
package com.taobao.config.common.protocol;

final class GenericPacket extends ProtocolPacket {
    public ProtocolElementUid uid() {
        return ProtocolElementUid.PACKET_GENERIC;
    }

    private static final long serialVersionUID = 1L;
}
