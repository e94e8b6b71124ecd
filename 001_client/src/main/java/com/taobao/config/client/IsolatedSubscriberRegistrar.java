/*
 * Subscriber counterpart of IsolatedPublisherRegistrar: it resolves the worker with the same
 * getWorker attribute lookup, wraps a malformed server URL in NoDelegationException, and declines
 * unregistering.
 */
package com.taobao.config.client;

import java.net.MalformedURLException;

class IsolatedSubscriberRegistrar //
extends AbstractSubscriberRegistrar {

	@Override
	protected synchronized InternalSubscriber doRegister(SubscriberRegistration registration)
			throws NoDelegationException {
		ConfigClientWorker worker;
		try {
			worker = IsolatedPublisherRegistrar.getWorker(registration);
		} catch (MalformedURLException e) {
			throw new NoDelegationException(
					"[Internal] Malformed server URL in publisher registration: " + e);
		}

		return new DefaultSubscriber(registration, worker);
	}

	@Override
	boolean doUnregister(InternalSubscriber subscriber) {
		return false; // Not owned so do nothing
	}

}
