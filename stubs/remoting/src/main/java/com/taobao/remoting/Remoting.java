/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves.
 * Only the members this project calls; the transport itself is in Channel.
 */
package com.taobao.remoting;

public final class Remoting {
    private static final ClientManager CLIENT_MANAGER = new ClientManager();

    private Remoting() {
    }

    public static ClientManager clientMgr() {
        return CLIENT_MANAGER;
    }
}
