package com.taobao.config.client;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the daemon threads of the client's timer, so that the timer never keeps a program alive.
 */
final class TimerThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger();

	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "config-client-timer-" + count.incrementAndGet());
		t.setDaemon(true);
		return t;
	}
}
