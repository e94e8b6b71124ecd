/*
 * Element under uid ELEMENT_REDIRECT (160) holding a host, a port and a local string, each with a
 * getter and setter. Its instance fields are private and not transient, so default Java
 * serialization carries all three.
 */
package com.taobao.config.common.protocol;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionRedirectElement implements ProtocolElement {
    static final Logger log=LoggerFactory.getLogger(ConnectionRedirectElement.class);

    /**
     * This constructor leaves local null.
     */
    public ConnectionRedirectElement(String ip, int port) {
        super();
        this.host = ip;
        this.port = port;
    }
    
    /**
     * Same as the two-argument form, but also sets local.
     */
    public ConnectionRedirectElement(String ip, int port, String local) {
        super();
        this.host = ip;
        this.port = port;
        this.local = local;
    }

    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_REDIRECT;
    }


    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    private static final long serialVersionUID = 1L;
    private String           host;
    private int                port;
    private String           local;
}
