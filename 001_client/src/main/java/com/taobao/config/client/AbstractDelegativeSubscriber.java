/*
 * Wraps another InternalSubscriber and forwards all interface methods to it unchanged, so a
 * subclass overrides only the calls it wants to intercept. The wrapped subscriber is fixed at
 * construction and reached through delegatee(). toString is left abstract, so each wrapper must
 * describe itself.
 */
package com.taobao.config.client;

import com.taobao.config.common.Revision;

import java.util.List;

abstract class AbstractDelegativeSubscriber implements InternalSubscriber {
	protected AbstractDelegativeSubscriber(InternalSubscriber delegatee) {
		super();
		this.delegatee = delegatee;
	}
	
	/**
	 * Subclasses call this to reach the wrapped subscriber, since the field is private, for
	 * example to forward after adding their own step.
	 */
	protected InternalSubscriber delegatee() {
		return this.delegatee;
	}
	
	public Revision revision() {
		return delegatee.revision();
	}

	public long getTimeCreated() {
		return delegatee.getTimeCreated();
	}

	public Subscription getSubscription() {
		return delegatee.getSubscription();
	}

	public void setDataObserver(SubscriberDataObserver observer) {
		delegatee.setDataObserver(observer);
	}

	public SubscriberDataObserver getDataObserver() {
		return delegatee.getDataObserver();
	}

	public List<Object> peekData() {
		return delegatee.peekData();
	}

	public SubscriberRegistration getRegistration() {
		return delegatee.getRegistration();
	}

	public String getDataId() {
		return delegatee.getDataId();
	}

	public String getClientId() {
		return delegatee.getClientId();
	}

	/**
	 * A subclass overrides this to see incoming data before it reaches the wrapped subscriber.
	 */
	public void update(String dataId, RevisedData revisedData) {
		delegatee.update(dataId, revisedData);
	}

	public void signal() {
		delegatee.signal();
	}

	public Class<?> getObserverClass() {
		return delegatee.getObserverClass();
	}

	public boolean isUpToDate(Revision revision) {
		return delegatee.isUpToDate(revision);
	}

	public RevisedData waitIfUpToDate(Revision revision)
			throws InterruptedException {
		return delegatee.waitIfUpToDate(revision);
	}

	public RevisedData waitIfUpToDate(Revision revision, long timeoutInMillis)
			throws InterruptedException {
		return delegatee.waitIfUpToDate(revision, timeoutInMillis);
	}

	public void unregister() {
		delegatee.unregister();
	}

	public boolean isDone() {
		return delegatee.isDone();
	}

	/**
	 * run and isDone are forwarded too, so scheduling a wrapper runs the wrapped subscriber's task
	 * logic.
	 */
	public boolean run(AsyncTask.Context context) {
		return delegatee.run(context);
	}

	/**
	 * The attachment lives on the wrapped subscriber, so the wrapper and the wrapped object share
	 * one slot.
	 */
	public Object attach(Object any) {
		return delegatee.attach(any);
	}
	
	public void handleRegisterResult(boolean result, Error error) {
		delegatee.handleRegisterResult(result, error);
	}

	public void onServerDisconnected() {
		delegatee.onServerDisconnected();
	}

	public void onServerConnected() {
		delegatee.onServerConnected();
	}

	/**
	 * Declared abstract so a wrapper cannot silently inherit a description; each subclass must
	 * supply its own.
	 */
	public abstract String toString();

	private final InternalSubscriber delegatee;
}
