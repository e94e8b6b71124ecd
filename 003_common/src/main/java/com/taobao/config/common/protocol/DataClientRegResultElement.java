/*
 * Abstract registration result keeping data and client ids, with success and error handling
 * inherited from DataClientResultElement.
 */
package com.taobao.config.common.protocol;

public abstract class DataClientRegResultElement extends DataClientResultElement {
    public DataClientRegResultElement(String dataId, String clientId) {
        super(dataId, clientId);
    }

    private static final long serialVersionUID = 206129172597178203L;
}
