/*
 * Protocol element that pairs one datum of any type with its Revision and identifies itself by the
 * ELEMENT_REVISED_DATUM uid.
 */
package com.taobao.config.common.protocol;

import com.taobao.config.common.Revision;

public class RevisedDatumElement implements ProtocolElement {

    public Revision           revision;
    public Object             datum;
    private static final long serialVersionUID = 1L;

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_REVISED_DATUM;
    }

}
