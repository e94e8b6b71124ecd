/*
 * Presents the worker that the rest of the client calls: a Runnable built from a
 * ServerListManager, with a mailbox queue of ProtocolPackage messages, a wait for normal mode, a
 * signal and a connection close. The constructor and every method throw a RuntimeException that
 * names the class loader that loaded this class and the container that should load it. Because
 * construction itself throws, no instance of this class or of any subclass can be made, since
 * every constructor chain reaches this one.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolPackage;

import java.util.concurrent.BlockingQueue;

public class ConfigClientWorker implements Runnable{

    /**
     * Throws before storing anything, so the serverListManager argument is never read. A caller
     * that constructs a worker gets the exception at once, and a subclass cannot avoid it because
     * its constructor must call this one.
     */
    public ConfigClientWorker(ServerListManager serverListManager) {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker was loaded by ").
				append(ConfigClientWorker.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    public ServerListManager getServerListManager() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker was loaded by ").
				append(ConfigClientWorker.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * Declared to hand out the queue of incoming ProtocolPackage messages, but it throws like
     * every other member, so no queue is ever returned.
     */
    public BlockingQueue<ProtocolPackage> getMailbox() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker was loaded by ").
				append(ConfigClientWorker.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    public void waitUntilNormalMode() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker was loaded by ").
				append(ConfigClientWorker.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    public void closeConnection() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker was loaded by ").
				append(ConfigClientWorker.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * Throws as soon as it runs, so a thread started with this Runnable ends at once with this
     * RuntimeException as its uncaught exception.
     */
    @Override
    public void run() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker was loaded by ").
				append(ConfigClientWorker.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    public void signal() {
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker was loaded by ").
				append(ConfigClientWorker.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }


}
