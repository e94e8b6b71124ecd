/*
 * Wraps subscribers from the delegate registrar in RollbackableSubscriber unless the registration
 * sets "!Rollbackable" to false; an absent or non-Boolean attribute counts as rollbackable. Null
 * is returned when it declines, when there is no delegator, or when the delegator yields nothing.
 */
package com.taobao.config.client;

class RollbackableSubscriberRegistrar //
extends AbstractSubscriberRegistrar {

	private static final String ATTRIBUTE_ROLLBACKABLE = "!Rollbackable";

	@Override
	protected InternalSubscriber doRegister(SubscriberRegistration registration)
			throws NoDelegationException {
		Object value = registration.getLocalAttribute(ATTRIBUTE_ROLLBACKABLE);
		if (value instanceof Boolean && !(Boolean) value)
			return null;
		AbstractSubscriberRegistrar delegator = delegator();
		if (delegator == null)
			return null;
		InternalSubscriber subscriber = delegator.register(registration);
		if (subscriber == null)
			return null;
		return new RollbackableSubscriber(subscriber);
	}

	@Override
	boolean doUnregister(InternalSubscriber subscriber)
			throws NoDelegationException {
		// An exact class test, so only RollbackableSubscriber itself is unregistered here.
		if (subscriber.getClass() != RollbackableSubscriber.class)
			return false;
		((RollbackableSubscriber) subscriber).unregister();
		return true;
	}

}
