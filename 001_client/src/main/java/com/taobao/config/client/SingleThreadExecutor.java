/*
 * Runs submitted tasks one at a time, in submission order, on a single daemon thread named
 * ConfigClient-PushReceiver. It hands each call to a one-thread pool whose waiting queue holds at
 * most 1000 tasks.
 */
package com.taobao.config.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class SingleThreadExecutor implements Executor {

	@Override
	public void execute(Runnable command) {
		delegatee.execute(command);
	}

	/**
	 * No rejection handler is given, so once 1000 tasks are waiting, execute throws
	 * RejectedExecutionException under the pool's default policy.
	 */
	BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(1000);

	ThreadPoolExecutor delegatee = new ThreadPoolExecutor(1, 1, 15L,
			TimeUnit.SECONDS, queue, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ConfigClient-PushReceiver");
					t.setDaemon(true);
					return t;
				}
			});

}
