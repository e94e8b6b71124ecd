package com.taobao.config.client;

import java.util.WeakHashMap;

/**
 * Generic data attacher which using the provided key in weak map to query or
 * save the extra information
 * 
 */
class ObjectAttacher<T, E> {

	/**
	 * Keys are held weakly, so an entry disappears once its key is no longer referenced elsewhere.
	 * Keys match by equals and hashCode, not identity.
	 */
	private final WeakHashMap<T, E> marks = new WeakHashMap<T, E>();

	E get(T key) {

		return marks.get(key);
	}

	/**
	 * Replaces any mark already attached to an equal key.
	 */
	void attach(T key, E mark) {

		marks.put(key, mark);
	}
}
