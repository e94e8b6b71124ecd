/*
 * Creates plain DefaultPublisher instances on registration and unregisters only publishers whose
 * class is exactly DefaultPublisher.
 */
package com.taobao.config.client;

import java.io.Serializable;

class DefaultPublisherRegistrar //
extends AbstractPublisherRegistrar {

	@Override
	<T extends Serializable> InternalPublisher<T> doRegister(PublisherRegistration<T> registration) {
		return new DefaultPublisher<T>(registration);
	}

	@Override
	boolean doUnregister(InternalPublisher<?> publisher) {
		// An exact class test, so subclasses of DefaultPublisher are refused with false.
		if (publisher.getClass() != DefaultPublisher.class)
			return false;
		((DefaultPublisher<?>) publisher).unregister();
		return true;
	}

}
