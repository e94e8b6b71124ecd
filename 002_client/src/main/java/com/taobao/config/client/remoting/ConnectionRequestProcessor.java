package com.taobao.config.client.remoting;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.ConfigClientWorker;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.remoting.RequestProcessor;

import java.util.concurrent.Executor;

/**
 * Takes the packages the server pushes: each goes to the worker's mailbox, the worker is woken
 * to handle it, and the server gets an empty package back.
 */
public class ConnectionRequestProcessor implements RequestProcessor<ProtocolPackage> {
    private final ConfigClientWorker worker;

    public ConnectionRequestProcessor(ConfigClientWorker worker) {
        this.worker = worker;
    }

    public void handleRequest(ProtocolPackage request, AppResponseOutput response) {
        if (worker.getMailbox().offer(request)) {
            worker.signal();
        } else {
            ConfigClientLogger.getLog().error("%s", "[Push] mailbox full, package dropped");
        }
        response.write(new ProtocolPackage());
    }

    /**
     * Handled on the connection's own thread.
     */
    public Executor getExecutor() {
        return null;
    }

    public Class<ProtocolPackage> interest() {
        return ProtocolPackage.class;
    }

    public void onRejectedExecutionException(ProtocolPackage request, AppResponseOutput response) {
        handleRequest(request, response);
    }
}
