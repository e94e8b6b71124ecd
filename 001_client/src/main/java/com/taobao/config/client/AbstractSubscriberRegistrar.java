package com.taobao.config.client;

import org.apache.log4j.Logger;

/**
 * Subscriber counterpart of the publisher registrar chain, with the same rules: null from
 * doRegister passes to the next registrar, and NoDelegationException stops the chain with null or
 * false.
 */
abstract class AbstractSubscriberRegistrar implements Priorities {
	final synchronized InternalSubscriber register(SubscriberRegistration reg) {
		try {
			InternalSubscriber sub = doRegister(reg);
			if (sub == null) {
				AbstractSubscriberRegistrar delegator = delegator();
				return (delegator == null) ? null : delegator.register(reg);
			} else {
				return sub;
			}			
		} catch (NoDelegationException e) {
			log.error(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Unregistration stops at the first registrar that returns true; otherwise it falls through to
	 * the next one in the chain.
	 */
	final synchronized boolean unregister(InternalSubscriber sub) {
		try { 
			if (doUnregister(sub)) {
				return true;
			}
		} catch (NoDelegationException e) {
			log.error(e.getMessage());
			return false;
		}
		AbstractSubscriberRegistrar delegator = delegator();
		return (delegator == null) ? false : delegator.unregister(sub);
	}
	
	/**
	 * Register a subscriber. 
	 *
	 * @param reg The registration about this subscriber
	 * 
	 * @return it returns the InternalSubscriber registered if it is registered successfully, otherwise null. If this registry doesn't support the given pair of server/client versions, this
	 *	method may throw an NoDelegationException.
	 * @throws NoDelegationException If this registry doesn't support the given pair of server/client versions.
	 */
	protected abstract InternalSubscriber doRegister(SubscriberRegistration reg) throws NoDelegationException;

	/**	 
	 * Unregister a subscriber registered beforehand.
	 * 
	 * @param subscriber The subscriber to be unregistered.
	 * 
	 * @return true if unregistered successfully, otherwise false. In case this registry doesn't support the given pair of server/client versions, this method may throw an NoDelegationException.
	 * @throws NoDelegationException If this registry doesn't support the given pair of server/client versions.
	 */
	abstract boolean doUnregister(InternalSubscriber subscriber) throws NoDelegationException;
	
	/**
	 * Caches the plugin-manager node on first use; a null successor means this registrar is the
	 * last in the chain.
	 */
	protected final AbstractSubscriberRegistrar delegator() {
		if (this.node == null) {
			this.node = ConfigClientPluginManager.getNodeOf(
					AbstractSubscriberRegistrar.class,
					this);
		}
		PriorityNode<AbstractSubscriberRegistrar> next = this.node.next();
		return (next == null) ? null : next.get();
	}

	protected static class NoDelegationException extends Exception {
		private static final long serialVersionUID = 1L;

		public NoDelegationException(String reason) {
			super(reason);
		}
	}
	
	PriorityNode<AbstractSubscriberRegistrar> node;
	private static final Logger log = ConfigClientLogger.logger();
}
