/*
 * Gives async tasks an attachment slot; attach atomically swaps in the new value, returning the
 * old.
 */
package com.taobao.config.client;

import java.util.concurrent.atomic.AtomicReference;

abstract class AbstractAsyncTask implements AsyncTask {
	public final Object attach(Object any) {
		return attachment.getAndSet(any);
	}
	
	private final AtomicReference<Object> attachment = new AtomicReference<Object>();
}
