/*
 * Enumerates element and packet kinds, each paired with the integer written before every element
 * in a packet stream. ProtocolPacket.readObject compares that integer with the decoded element's
 * toInt to detect a mismatch. NULL (0) is the uid that invalid elements report.
 */
package com.taobao.config.common.protocol;

/**
 * All element uid's are listed below
 * 
 */
public enum ProtocolElementUid {
    /**
     * Invalid element
     */
    NULL(0),

    ELEMENT_GENERIC(1), PACKET_GENERIC(2), PACKAGE(3),

    PACKET_PUBLISHER_REG_REQUEST(10), PACKET_SUBSCRIBER_REG_REQUEST(11),

    ELEMENT_VERSION(100), ELEMENT_VERSION_NEGOTIATION(101), ELEMENT_PUBLISHER_REG_RESULT(102),
    ELEMENT_SUBSCRIBER_REG_RESULT(103), ELEMENT_USER_DATA(104), ELEMENT_USER_DATA_RESULT(105),
    ELEMENT_PUBLISHER_DATA(106), ELEMENT_CONNECTION_HANDOFF(107), ELEMENT_USER_DATA_CHECK(108),
    ELEMENT_CLIENT_INFO(109), ELEMENT_REMOTE_PLAY(110), ELEMENT_USER_DATA_GROUP(111),

    // proprietary elements
    ELEMENT_REDIRECT(160), ELEMENT_PUBLISHER_REG(120), ELEMENT_SUBSCRIBER_REG(121), ELEMENT_ATTRIBUTE(122),
    ELEMENT_SUBSCRIBER_VER_REV(123),

    // extended elements

    /**
     * revised datum record
     */
    ELEMENT_REVISED_DATUM(140),

    // cluster elements

    /**
     * cluster synchronization data
     */
    ELEMENT_CLUSTER_SYNC(150);

    /**
     * The integer written on the wire ahead of each element.
     */
    private final int uid;

    private ProtocolElementUid(int uid) {
        this.uid = uid;
    }

    public int toInt() {
        return this.uid;
    }
}
