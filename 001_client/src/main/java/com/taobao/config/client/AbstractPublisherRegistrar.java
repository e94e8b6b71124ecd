package com.taobao.config.client;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Chain of registrars ordered by priority: each tries its own doRegister, and on null hands the
 * registration to the next plugin in the chain.
 */
abstract class AbstractPublisherRegistrar implements Priorities {
	/**
	 * Synchronized per instance; a chained call also takes the next registrar's lock, so locks are
	 * taken in chain order.
	 */
	public final synchronized <T extends Serializable> InternalPublisher<T> register(PublisherRegistration<T> reg) {
		try {
			InternalPublisher<T> pub = doRegister(reg);
			if (pub == null) {
				AbstractPublisherRegistrar delegator = delegator();
				return (delegator == null) ? null : delegator.register(reg);
			} else {
				return pub;
			}			
		} catch (NoDelegationException e) {
			log.error(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Returns true at the first registrar that accepts the publisher; false if none does or one
	 * throws NoDelegationException.
	 */
	public final synchronized boolean unregister(InternalPublisher<?> pub) {
		try { 
			if (doUnregister(pub)) {
				return true;
			}
		} catch (NoDelegationException e) {
			log.error(e.getMessage());
			return false;
		}
		AbstractPublisherRegistrar delegator = delegator();
		return (delegator == null) ? false : delegator.unregister(pub);
	}
	
	/**
	 * Register a publisher. 
	 *
	 * @param <T> The type of data to be published
	 * @param reg The registration about this publisher
	 * 
	 * @return it returns the InternalPublisher registered if it is registered successfully, otherwise null. If this registry doesn't support the given pair of server/client versions, this
	 *	method may throw an NoDelegationException.
	 * @throws NoDelegationException If this registry doesn't support the given pair of server/client versions.
	 */
	abstract <T extends Serializable> InternalPublisher<T> doRegister(PublisherRegistration<T> reg) throws NoDelegationException;

	/**	 
	 * Unregister a publisher registered beforehand.
	 * 
	 * @param publisher The publisher to be unregistered.
	 * 
	 * @return true if unregistered successfully, otherwise false. In case this registry doesn't support the given pair of server/client versions, this method may throw an NoDelegationException.
	 * @throws NoDelegationException If this registry doesn't support the given pair of server/client versions.
	 */
	abstract boolean doUnregister(InternalPublisher<?> publisher) throws NoDelegationException;
	
	/**
	 * The chain node is looked up once and cached; the next link is read on every call, so the
	 * delegator follows the node's current successor.
	 */
	protected final AbstractPublisherRegistrar delegator() {
		if (this.node == null) {
			this.node = ConfigClientPluginManager.getNodeOf(
					AbstractPublisherRegistrar.class,
					this);
		}
		PriorityNode<AbstractPublisherRegistrar> next = this.node.next();
		return (next == null) ? null : next.get();
	}

	protected static class NoDelegationException extends Exception {
		private static final long serialVersionUID = 1L;

		public NoDelegationException(String reason) {
			super(reason);
		}
	}
	
	PriorityNode<AbstractPublisherRegistrar> node;
	private static final Logger log = ConfigClientLogger.logger();

}
