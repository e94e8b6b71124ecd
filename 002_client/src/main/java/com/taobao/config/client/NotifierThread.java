/*
 * Runs a daemon thread that takes subscribers off a blocking queue one at a time and calls
 * signalObservers on each, away from the threads that queue them.
 */
package com.taobao.config.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.taobao.middleware.logger.Logger;

/**
 * 独立线程，从Recipient中获取新的数据，并触发订阅者Observer.<br>
 * 
 */
class NotifierThread extends Thread {
    private static final Logger log = ConfigClientLogger.getLogger(NotifierThread.class);

    /** subscribers whose observers have data to hear */
    final BlockingQueue<DefaultSubscriber> queue = new LinkedBlockingQueue<DefaultSubscriber>();

    NotifierThread() {
        super("config-client-notifier");
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take blocks while the queue is empty, and an interrupt during that wait ends the
                // thread.
                queue.take().signalObservers();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                // Other failures are logged and the loop goes on, so one failing subscriber does
                // not stop notices to the rest.
                log.error("%s", "[Notifier] failed to notify observers", t);
            }
        }
    }
}
