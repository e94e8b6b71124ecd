/*
 * Registers publishers on a worker chosen per registration instead of a shared one. getWorker
 * reads local attributes in order. A ConfigClientWorker under "!Worker" is reused as is. Otherwise
 * a String under "!Server" is split on ';' and passed, with an optional "!Local" address, to
 * ConfigClientWorkerPool. Otherwise it returns null. Unregistering is declined because the worker
 * is not owned here.
 */
package com.taobao.config.client;

import java.io.Serializable;
import java.net.MalformedURLException;

class IsolatedPublisherRegistrar //
extends AbstractPublisherRegistrar {

	private static final String ATTRIBUTE_WORKER = "!Worker";

	private static final String ATTRIBUTE_SERVER = "!Server";

	private static final String ATTRIBUTE_LOCAL = "!Local";

	@Override
	synchronized <T extends Serializable> InternalPublisher<T> doRegister(PublisherRegistration<T> registration)
			throws NoDelegationException {
		ConfigClientWorker worker;
		try {
			worker = getWorker(registration);
		} catch (MalformedURLException e) {
			throw new NoDelegationException("[Internal] Malformed server URL in publisher registration: " + e);
		}
		return new DefaultPublisher<T>(registration, worker);
	}

	/**
	 * Example: "!Server" = "h1:9;h2:9" with no "!Local" yields pool key "h1:9;h2:9"; a non-String
	 * local value is treated like an absent one. IsolatedSubscriberRegistrar uses this method too.
	 */
	static ConfigClientWorker getWorker(DataClientRegistration registration) throws MalformedURLException {
		Object value = registration.getLocalAttribute(ATTRIBUTE_WORKER);
		if (value instanceof ConfigClientWorker)
			return (ConfigClientWorker) value; // Reuse specified worker

		value = registration.getLocalAttribute(ATTRIBUTE_SERVER);
		if (value instanceof String) {
			String[] servers = ((String) value).split(";"); //$NON-NLS-1$
			value = registration.getLocalAttribute(ATTRIBUTE_LOCAL);
			if (value instanceof String) {
				String local = (String) value;
				return ConfigClientWorkerPool.get(servers, local);
			} else
				return ConfigClientWorkerPool.get(servers);
		}

		return null;
	}

	@Override
	boolean doUnregister(InternalPublisher<?> publisher) {
		return false; // Not owned so do nothing
	}

}
