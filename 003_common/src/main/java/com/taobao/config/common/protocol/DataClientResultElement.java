/*
 * Package-private base for per-client result elements: fixed data and client ids plus an error
 * field whose presence decides success.
 */
package com.taobao.config.common.protocol;

abstract class DataClientResultElement implements ProtocolElement {
    public final String dataId;
    public final String clientId;

    public String getClientId() {
        return clientId;
    }

    public abstract ProtocolElementUid uid();

    /**
     * Returns true exactly when error is null; any setError call, even with a null message, makes
     * this false.
     */
    public boolean getResult() {
        if (error != null) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * The message is wrapped in a new Error object, which replaces any earlier one.
     */
    public void setError(String err) {
        error = new Error(err);
    }

    public Error getError() {
        return error;
    }

    public Error error = null;

    public DataClientResultElement(String dataId, String clientId) {
        super();
        this.dataId = dataId;
        this.clientId = clientId;
    }

    private static final long serialVersionUID = -1096877208221177209L;
}
