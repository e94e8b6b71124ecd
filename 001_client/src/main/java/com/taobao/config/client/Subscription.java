package com.taobao.config.client;

import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Subscription提供阻塞模式获取订阅数据
 * 
 */
public interface Subscription {

    /**
     * 是否含有下一个数据包
     */
    public boolean hasNext();

    /**
     * 获取下一个数据包
     * 
     * @return
     * @throws CancellationException
     * @throws InterruptedException
     */
    public List<Object> waitNext() throws CancellationException, InterruptedException;

    /**
     * 与waitNext相同，另外支持超时
     * 
     * @param timeout
     * @return
     * @throws CancellationException
     * @throws InterruptedException
     */
    public List<Object> waitNext(long timeout) throws CancellationException, InterruptedException;

}
