package com.taobao.config.client;

import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Both interfaces are implemented here, yet every method throws, so an instance can neither wait
 * for data nor receive it.
 */
class DefaultSubscription implements Subscription, SubscriberDataObserver {
    /**
     * Throws at once instead of blocking, so neither CancellationException nor
     * InterruptedException is ever raised from here.
     */
    public List<Object> waitNext() throws CancellationException, InterruptedException {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscription was loaded by "
                        + DefaultSubscription.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The timeout is never read; the call throws straight away whatever value is passed, zero or
     * negative included.
     */
    public List<Object> waitNext(long timeout) throws CancellationException, InterruptedException {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscription was loaded by "
                        + DefaultSubscription.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws; it never returns false to signal that no data is pending.
     */
    public boolean hasNext() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscription was loaded by "
                        + DefaultSubscription.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws; the incoming data is not handed to any waiter.
     */
    public void handleData(String dataId, List<Object> datas) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscription was loaded by "
                        + DefaultSubscription.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
