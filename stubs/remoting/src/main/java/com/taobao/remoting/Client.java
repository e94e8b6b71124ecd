/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves.
 * Only the members this project calls; the transport itself is in Channel.
 */
package com.taobao.remoting;

public interface Client {

    boolean isConnected();

    void destroy();

    Connection getConnection();

    /** Sends a request and waits for its reply, up to the URL's _TIMEOUT when options is null. */
    Object invokeWithSync(Object request, Object options) throws RemotingException, InterruptedException;
}
