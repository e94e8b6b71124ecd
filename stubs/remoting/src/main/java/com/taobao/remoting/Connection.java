/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves.
 * Only the members this project calls; the transport itself is in Channel.
 */
package com.taobao.remoting;

public interface Connection {

    Client getClient();

    String getLocalAddress();

    int getLocalPort();

    String getRemoteAddress();

    int getRemotePort();
}
