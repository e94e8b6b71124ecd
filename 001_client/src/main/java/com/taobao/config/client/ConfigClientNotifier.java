/*
 * Queues subscribers for one NotifierThread, which is started when this class initializes.
 */
package com.taobao.config.client;

final class ConfigClientNotifier {
    static void notify(DefaultSubscriber subscriber) {
        NOTIFIER_THREAD.queue.offer(subscriber);
    }

    static final NotifierThread NOTIFIER_THREAD = new NotifierThread();

    static {
        NOTIFIER_THREAD.start();
    }
}
