package com.taobao.config.client;

import com.taobao.config.common.Revision;

/**
 * A subscriber that also receives data updates and provides its subscription to the worker.
 */
interface InternalSubscriber extends Subscriber,
		InternalSubscriberDataObserver, SubscriptionProvider, InternalDataClient {

	/**
	 * Get the revision of the subscriber's data.
	 */
	Revision revision();

	/**
	 * Get the time when the subscriber is created with subscriber registration.
	 */
	long getTimeCreated();
	
}
