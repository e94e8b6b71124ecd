package com.taobao.config.client.remoting;

import com.taobao.config.client.ConfigClientWorker;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.remoting.RequestProcessor;

import java.util.concurrent.Executor;

public class ConnectionRequestProcessor implements RequestProcessor {

    /**
     * Always throws, so no processor can be created for any worker, null or not. The message names
     * the class loader used.
     */
    public ConnectionRequestProcessor(ConfigClientWorker worker) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionRequestProcessor was loaded by "
                + ConnectionRequestProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This typed overload always throws and does not delegate to the Object overload.
     */
    public void handleRequest(ProtocolPackage request, AppResponseOutput response) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionRequestProcessor was loaded by "
                + ConnectionRequestProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws, so a caller asking for an executor gets a RuntimeException, not null and not
     * a fallback executor.
     */
    @Override
    public Executor getExecutor() {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionRequestProcessor was loaded by "
                + ConnectionRequestProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws instead of returning the ProtocolPackage class. Registration code that asks
     * which request type is handled fails here.
     */
    @Override
    public Class<ProtocolPackage> interest() {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionRequestProcessor was loaded by "
                + ConnectionRequestProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This typed overload always throws and is separate from the Object overload below.
     */
    public void onRejectedExecutionException(ProtocolPackage request, AppResponseOutput response) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionRequestProcessor was loaded by "
                + ConnectionRequestProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The interface callback for rejected work also throws, so a rejected request yields a second
     * exception rather than any response.
     */
    @Override
    public void onRejectedExecutionException(Object request, AppResponseOutput response) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionRequestProcessor was loaded by "
                + ConnectionRequestProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The interface entry point for incoming requests always throws for any request object, and
     * nothing is written to the response.
     */
    @Override
    public void handleRequest(Object request, AppResponseOutput response) {
        throw new RuntimeException("com.taobao.config.client.remoting.ConnectionRequestProcessor was loaded by "
                + ConnectionRequestProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
