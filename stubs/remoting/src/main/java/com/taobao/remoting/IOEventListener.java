/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves.
 * Only the members this project calls; the transport itself is in Channel.
 */
package com.taobao.remoting;

public interface IOEventListener {

    interface ConnectionLifecycleListener extends IOEventListener {

        void connectionOpened(Connection conn);

        /** Heard when either side closes the connection or the peer drops. */
        void connectionClosed(Connection conn);
    }
}
