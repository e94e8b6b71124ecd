/*
 * Describes an element whose own uid differs from the uid read before it in the stream; it keeps
 * both the decoded element and the integer that was read. ProtocolPacket.readObject builds one and
 * wraps it in an InvalidElement rather than throwing it.
 */
package com.taobao.config.common.protocol;

public class ProtocolElementUidUnmatchedException extends ProtocolException {

    public ProtocolElementUidUnmatchedException(ProtocolElement invalidElement,
                                                int actualUid) {
        // For example, an AttributeElement read after uid 121 gives "ProtocolElement
        // com.taobao.config.common.protocol.AttributeElement with unmatched uid 121 received.";
        // invalidElement must be non-null for getClass.
        super("ProtocolElement " + invalidElement.getClass().getName()
              + " with unmatched uid " + actualUid + " received.");
        element = invalidElement;
        this.actualUid = actualUid;
    }

    
    public ProtocolElement getElement() {
        return element;
    }
    private final ProtocolElement element;

    private final int actualUid;

    public int getActualUid() {
        return actualUid;
    }

    private static final long serialVersionUID = 1L;
}
