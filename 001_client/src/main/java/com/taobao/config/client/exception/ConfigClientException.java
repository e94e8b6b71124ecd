/*
 * Carries a string error code beside the message and optional cause, so callers can tell failures
 * apart with getErrorCode, as AddressServerTest checks "400" for an error status.
 */
package com.taobao.config.client.exception;

/**
 * A failed client call, with the error code that says why.
 */
public class ConfigClientException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public ConfigClientException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ConfigClientException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
