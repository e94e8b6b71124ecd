/*
 * Base for registration elements, holding datum, client and data ids as public fields that the
 * creating code fills in.
 */
package com.taobao.config.common.protocol;

public abstract class DataClientRegElement implements ProtocolElement {
    public String datumId;

    public String clientId;

    public String dataId;

    private static final long serialVersionUID = 6039820397437263813L;
}
