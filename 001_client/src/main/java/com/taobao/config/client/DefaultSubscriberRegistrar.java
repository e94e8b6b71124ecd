/*
 * Creates plain DefaultSubscriber instances and unregisters only subscribers whose class is
 * exactly DefaultSubscriber.
 */
package com.taobao.config.client;

class DefaultSubscriberRegistrar //
extends AbstractSubscriberRegistrar {

	@Override
	protected InternalSubscriber doRegister(SubscriberRegistration registration) {
		return new DefaultSubscriber(registration);
	}

	@Override
	protected boolean doUnregister(InternalSubscriber subscriber) {
		// An exact class test, so subclasses are refused with false.
		if (subscriber.getClass() != DefaultSubscriber.class)
			return false;
		((DefaultSubscriber) subscriber).unregister();
		return true;
	}

}
