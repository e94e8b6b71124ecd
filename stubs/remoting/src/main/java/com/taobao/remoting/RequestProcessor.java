/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves.
 * Only the members this project calls; the transport itself is in Channel.
 */
package com.taobao.remoting;

import java.util.concurrent.Executor;

/** Handles the requests of one class that the peer sends; the reply goes back through the output. */
public interface RequestProcessor<T> {

    void handleRequest(T request, AppResponseOutput response);

    void onRejectedExecutionException(T request, AppResponseOutput response);

    /** Where requests are handled; null handles them on the connection's reading thread. */
    Executor getExecutor();

    Class<T> interest();

    interface AppResponseOutput {
        void write(Object response);
    }
}
