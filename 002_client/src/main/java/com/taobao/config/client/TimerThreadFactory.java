package com.taobao.config.client;

import java.util.concurrent.ThreadFactory;

/**
 * Used as a thread factory, but it never makes a thread.
 */
final class TimerThreadFactory implements ThreadFactory {

	/**
	 * Any executor that uses this factory fails on its first thread request.
	 */
	public Thread newThread(Runnable r) {
		// The message names ConfigClientTimerService$1, not this class name.
		throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientTimerService$1 was loaded by ").
				append(TimerThreadFactory.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());	
	}
}
