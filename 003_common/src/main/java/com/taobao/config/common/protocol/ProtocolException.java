/*
 * IOException subtype for protocol decoding errors, so it can be thrown from serialization hooks
 * that declare only IOException.
 */
package com.taobao.config.common.protocol;

import java.io.IOException;

public class ProtocolException extends IOException {

    public ProtocolException() {
        super();
    }

    public ProtocolException(String info) {
        super(info);
    }

    private static final long serialVersionUID = 1L;
}
