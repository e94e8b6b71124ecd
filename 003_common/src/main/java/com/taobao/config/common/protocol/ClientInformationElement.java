/*
 * Element carrying a raw manifest byte array under uid ELEMENT_CLIENT_INFO (109), marked with the
 * DROP adaption policy and since-version 1.1.
 */
package com.taobao.config.common.protocol;

/**
 * Adaption: Drop
 * 
 */
@Adaption(Adaption.Policy.DROP)
@SinceVersion(major = 1, minor = 1)
public class ClientInformationElement implements ProtocolElement {
    public byte[] manifest;

    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_CLIENT_INFO;
    }

    private static final long serialVersionUID = 1L;
}
