/*
 * Keeps a process-wide list of subscribers. It returns an existing subscriber whose registration
 * equals the requested one, and registers and remembers a new subscriber only on a miss. Lookup is
 * a linear scan, and no code here removes entries.
 */
package com.taobao.config.client.experimental;

import com.taobao.config.client.Subscriber;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.client.SubscriberRegistration;

import java.util.LinkedList;
import java.util.List;

class SharableSubscriberManager {

	private static final List<Subscriber> subscribers = new LinkedList<Subscriber>();

	/**
	 * Synchronized search and add, so concurrent callers share one subscriber for the same
	 * registration.
	 */
	static synchronized Subscriber getSubscriber(SubscriberRegistration registration) {
		for (Subscriber subscriber : subscribers) {
			if (subscriber.getRegistration().equals(registration)) {
				return subscriber;
			}
		}
		Subscriber subscriber = SubscriberRegistrar.register(registration);
		subscribers.add(subscriber);
		return subscriber;
	}

}
