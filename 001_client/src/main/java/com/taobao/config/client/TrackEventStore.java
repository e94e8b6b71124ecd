/*
 * Keeps the most recent tracked events in insertion order, ten by default; every access to the
 * list is synchronized on the store.
 */
package com.taobao.config.client;

import java.util.LinkedList;

class TrackEventStore<T extends TrackEvent> {

	private static final int DEFAULT_CAPACITY = 10;

	public TrackEventStore() {
		this(DEFAULT_CAPACITY);
	}

	public TrackEventStore(int capacity) {
		setCapacity(capacity);
	}

	void setCapacity(int capacity) {
		if (capacity <= 0) {
			throw new IllegalArgumentException();
		}
		this.capacity = capacity;
	}

	synchronized void put(T event) {
		// A while rather than an if, so a lowered capacity is enforced at once: with 12 events
		// held and capacity 10, three oldest are dropped, then the new one is added.
		while (events.size() >= capacity) {
			events.removeFirst();
		}
		events.add(event);
	}

	/**
	 * Moves an equal event to the end, or appends it, without the capacity trim that put applies.
	 */
	synchronized void replace(T event) {
		events.remove(event);
		events.add(event);
	}

	synchronized Object[] dump() {
		return events.toArray();
	}

	private final LinkedList<T> events = new LinkedList<T>();
	private volatile int capacity;

}
