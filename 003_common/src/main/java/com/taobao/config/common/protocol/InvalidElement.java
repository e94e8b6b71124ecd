package com.taobao.config.common.protocol;

/**
 * Represents an protocol element whose corresponding java object could not be
 * constructed properly.
 * 
 */
public final class InvalidElement implements ProtocolElement {

    /**
     * The field keeps the uid read from the stream, while uid() always reports NULL (0).
     */
    public InvalidElement(int uid, Exception cause) {
        super();
        this.uid = uid;
        this.cause = cause;
    }

    final int uid;

    public Exception getCause() {
        return cause;
    }
    /**
     * The deserialization failure or uid mismatch that made this element invalid.
     */
    final Exception cause;

    public ProtocolElementUid uid() {
        return ProtocolElementUid.NULL;
    }

    private static final long serialVersionUID = 1L;
}
