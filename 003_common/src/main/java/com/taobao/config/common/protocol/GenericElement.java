/*
 * Package-private element wrapping an arbitrary object, fixed at construction, under uid
 * ELEMENT_GENERIC (1).
 */
package com.taobao.config.common.protocol;

final class GenericElement implements ProtocolElement {
    final Object object;

    public GenericElement(Object object) {
        super();
        this.object = object;
    }

    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_GENERIC;
    }

    private static final long serialVersionUID = 1L;
}
