package com.taobao.config.client;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A subscription read in blocking mode: every data push the subscriber hands over is queued, and
 * waitNext takes them in order.
 */
class DefaultSubscription implements Subscription, SubscriberDataObserver {
    private final BlockingQueue<List<Object>> pushes = new LinkedBlockingQueue<List<Object>>();

    public List<Object> waitNext() throws CancellationException, InterruptedException {
        return pushes.take();
    }

    /**
     * @return the next data, or null when none comes within timeout milliseconds
     */
    public List<Object> waitNext(long timeout) throws CancellationException, InterruptedException {
        return pushes.poll(timeout, TimeUnit.MILLISECONDS);
    }

    public boolean hasNext() {
        return !pushes.isEmpty();
    }

    public void handleData(String dataId, List<Object> datas) {
        pushes.offer(datas);
    }
}
