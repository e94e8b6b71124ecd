/*
 * Connection lifecycle listener for the client worker. Its constructor and both callbacks, for a
 * connection opening and for one closing, throw a RuntimeException naming the class loader.
 */
package com.taobao.config.client.remoting;

import com.taobao.config.client.ConfigClientWorker;
import com.taobao.remoting.Connection;
import com.taobao.remoting.IOEventListener;

/**
 * Implements the lifecycle listener interface nested in IOEventListener, whose two callbacks are
 * overridden below.
 */
public class ConnectionListener implements IOEventListener.ConnectionLifecycleListener {
    
    /**
     * The worker argument is never read; the constructor throws before storing anything, so no
     * listener instance exists to register.
     */
    public ConnectionListener(ConfigClientWorker worker) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionListener was loaded by "
        + ConnectionListener.class.getClassLoader()
        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
        + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    @Override
    public void connectionClosed(Connection conn) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionListener was loaded by "
                + ConnectionListener.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    @Override
    public void connectionOpened(Connection conn) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionListener was loaded by "
                + ConnectionListener.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
