/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves.
 * Only the members this project calls; the transport itself is in Channel.
 */
package com.taobao.remoting;

public class RemotingException extends Exception {
    private static final long serialVersionUID = 1L;

    public RemotingException(String message) {
        super(message);
    }

    public RemotingException(String message, Throwable cause) {
        super(message, cause);
    }
}
