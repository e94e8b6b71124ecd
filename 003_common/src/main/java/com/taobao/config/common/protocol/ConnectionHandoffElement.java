/*
 * Element with an int emergency value and target and reason strings under uid
 * ELEMENT_CONNECTION_HANDOFF (107), marked DROP and since-version 1.1.
 */
package com.taobao.config.common.protocol;

/**
 * id: 107<br>
 * Adaption: Drop
 * 
 */
@Adaption(Adaption.Policy.DROP)
@SinceVersion(major = 1, minor = 1)
public class ConnectionHandoffElement implements ProtocolElement {
    public int    emergency;
    public String target;
    public String reason;

    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_CONNECTION_HANDOFF;
    }

    private static final long serialVersionUID = 1L;
}
