/*
 * Declares a connection proxy for config clients: a volatile current Client, a reconnect count, a
 * shared static map from Connection to ServerListManager, and methods to roll, redirect or connect
 * to a server and to read the client pool and the reconnect count. Every method throws a
 * RuntimeException naming the class loader that loaded this class, so none of them returns a
 * Client, a pool or a count.
 */
package com.taobao.config.client;

import com.taobao.config.common.ConfigServerURL;
import com.taobao.remoting.Client;
import com.taobao.remoting.ClientManager;
import com.taobao.remoting.Connection;
import com.taobao.remoting.IOEventListener;
import com.taobao.remoting.RequestProcessor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * 为具体的config客户端提供链路代理客户端。
 */
public class ConnectionProxy {

	/**
	 * No method of this class assigns or reads this field, since all of them throw. Being
	 * volatile, a write from one thread is visible to readers in other threads.
	 */
	protected volatile Client client;

    protected int reConnected;

    protected Client roll() throws InterruptedException {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConnectionProxy was loaded by ").
				append(ConnectionProxy.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    protected Client redirectServer(ConfigServerURL serverURL) throws InterruptedException {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConnectionProxy was loaded by ").
				append(ConnectionProxy.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * Synchronized on the proxy instance, so concurrent callers enter one at a time, but each
     * still gets the RuntimeException before the listeners or processors are touched.
     */
    public synchronized Client connectTo( ConfigServerURL serverURL, List<IOEventListener> listeners,
                                          Map<Class<?>, RequestProcessor<?>> processors) {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConnectionProxy was loaded by ").
				append(ConnectionProxy.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /*
     * 连接池
     */
    protected ClientManager getClientManager() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConnectionProxy was loaded by ").
				append(ConnectionProxy.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    public int getReConnected() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConnectionProxy was loaded by ").
				append(ConnectionProxy.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

	/**
	 * Static, public and not initialized here, so it stays null unless code outside this class
	 * assigns it, and a read before that gets null.
	 */
	public static ConcurrentMap<Connection, ServerListManager> allConnection;
}
