/*
 * Gives cluster meta-data for one data id. It lazily creates a shared subscriber for reads,
 * observers and channels, and a publisher for the local datum, both from the registrar's settings
 * at creation time. values polls the subscriber, and registered observers are notified through one
 * data observer installed on that subscriber. Channels read successive updates from a subscription
 * taken from the same subscriber.
 */
package com.taobao.config.client.experimental;

import com.taobao.config.client.Publisher;
import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.client.PublisherRegistration;
import com.taobao.config.client.Subscriber;
import com.taobao.config.client.SubscriberDataObserver;
import com.taobao.config.client.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

class DefaultClusterMetaData<T extends Serializable> implements
		ClusterMetaData<T> {

	private static final int SUBSCRIBER_TIMEOUT = 5000;

	@Override
	public <E extends T> Collection<E> values() {
		// Unlike observeWith and asChannel, values calls prepareSubscriber on every call, fetching
		// the subscriber again and installing a fresh data observer on it.
		prepareSubscriber();
		// The loop runs for 5000, 4000, 3000, 2000, 1000 and 0, then stops at -1000. That gives up
		// to six peeks, each failed one followed by a one-second sleep, so about six seconds
		// before giving up.
		int timeout = SUBSCRIBER_TIMEOUT;
		List<E> data = null;
		do {
			// The double cast through List<?> relabels the subscriber's objects as E without
			// checking them; a wrong element type fails only where an element is used.
			data = (List<E>) (List<?>) subscriber.peekData();
			if (data != null)
				break;
			try {
				// An interrupt cuts the wait short: the flag is restored, so the remaining
				// sleeps end at once.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while ((timeout -= 1000) >= 0);
		// Callers get an empty list rather than null when no data arrived during polling.
		if (data == null) {
			data = new ArrayList<E>();
		}
		return data;
	}

	@Override
	public ClusterMetaData<T> observeWith(ClusterMetaDataObserver<T> observer) {
		// The observer is listed before prepareSubscriber installs the data observer that iterates
		// this list.
		observers.add(observer);
		if (subscriber == null) {
			prepareSubscriber();
		}
		return this;
	}

	@Override
	public boolean removeObserver(ClusterMetaDataObserver<T> observer) {
		return observers.remove(observer);
	}

	/**
	 * Volatile so a subscriber assigned inside synchronized prepareSubscriber is seen by the
	 * unsynchronized null checks.
	 */
	private volatile Subscriber subscriber;

	@Override
	public UpdateFuture<T> setLocalDatum(T datum) {
		// Registers the publisher on the first call.
		if (publisher == null) {
			preparePublisher();
		}
		// Each call publishes through the same publisher once it exists.
		publisher.publish(datum);
		// The returned future supports none of its operations
		return new UpdateFuture<T>() {

			@Override
			public boolean isDone() {
				throw new UnsupportedOperationException("Unimplemented");
			}

			@Override
			public boolean cancel() {
				throw new UnsupportedOperationException("Unimplemented");
			}

			@Override
			public boolean isCancelled() {
				throw new UnsupportedOperationException("Unimplemented");
			}

			@Override
			public boolean untilDone() throws InterruptedException,
					CancellationException {
				throw new UnsupportedOperationException("Unimplemented");
			}

			@Override
			public boolean untilDone(long timeoutInMillisecond)
					throws InterruptedException, CancellationException {
				throw new UnsupportedOperationException("Unimplemented");
			}

		};
	}

	private synchronized void prepareSubscriber() {
		// The subscriber comes from a process-wide manager, so meta-data objects with equal
		// registrations share one subscriber and its data.
		subscriber = SharableSubscriberManager.getSubscriber(registrar
				.getSubscriberRegistration(dataId));
		subscriber.setDataObserver(new SubscriberDataObserver() {
			@Override
			public void handleData(String dataId, List<Object> data) {
				@SuppressWarnings("unchecked")
				Collection<T> current = (Collection<T>) (Collection<?>) data;
				// Each update is cast unchecked to Collection<T>, and every observer receives the
				// same collection in list order.
				for (ClusterMetaDataObserver<T> observer : observers) {
					observer.update(DefaultClusterMetaData.this, current);
				}
			}
		});
	}

	@Override
	public <E extends T> ClusterMetaDataChannel<E> asChannel() {
		if (subscriber == null) {
			prepareSubscriber();
		}

		return new ClusterMetaDataChannel<E>() {

			// Each channel takes its own subscription when created, after the subscriber is known
			// to exist.
			private final Subscription subscription = subscriber
					.getSubscription();

			@Override
			public boolean isPending() {
				return subscription.hasNext();
			}

			@Override
			public Collection<E> get() throws InterruptedException,
					CancellationException {
				List<Object> data = subscription.waitNext();
				@SuppressWarnings("unchecked")
				Collection<E> cast = (Collection<E>) (Collection<?>) data;
				return cast;
			}

			@Override
			public Collection<E> getNow() throws IllegalStateException {
				// Checking first keeps the following get from blocking. An interrupt during get is
				// turned into IllegalStateException, while CancellationException passes through.
				if (!isPending()) {
					throw new IllegalStateException("No pending update.");
				}
				try {
					return get();
				} catch (InterruptedException e) {
					throw new IllegalStateException(
							"Internal state error. Is this ClusterMetaDataChannel being concurrently used?");
				}
			}

			@Override
			public Iterator<Collection<E>> iterator() {
				return new Iterator<Collection<E>>() {

					@Override
					public boolean hasNext() {
						// The iterator never ends: next blocks in get until the next update, and
						// an interrupt or cancellation there surfaces as IllegalStateException.
						return true;
					}

					@Override
					public Collection<E> next() {
						try {
							return get();
						} catch (CancellationException e) {
							throw new IllegalStateException(e);
						} catch (InterruptedException e) {
							throw new IllegalStateException(e);
						}
					}

					@Override
					public void remove() {
						throw new UnsupportedOperationException();
					}

				};
			}

			@Override
			public UpdateFuture<E> setLocalDatumIfUnmodified(E datum) {
				throw new UnsupportedOperationException("Unimplemented");
			}

		};
	}

	@Override
	public Iterator<T> iterator() {
		// Iterating goes through values, so it can block for about six seconds and may yield an
		// empty iteration.
		return values().iterator();
	}

	/**
	 * Copy-on-write, so the data observer iterates a snapshot while observers are added or removed
	 * on other threads.
	 */
	private final List<ClusterMetaDataObserver<T>> observers = new CopyOnWriteArrayList<ClusterMetaDataObserver<T>>();

	/**
	 * All published and subscribed settings but the data id are read from this registrar whenever
	 * a client is created.
	 */
	private final DefaultClusterMetaDataRegistrar registrar;
	private volatile Publisher<T> publisher;
	private final String dataId;

	/**
	 * Builds the publisher registration from the registrar's current settings and registers a new
	 * publisher.
	 */
	private synchronized void preparePublisher() {
		PublisherRegistration<T> registration = registrar
				.getPublisherRegistration(dataId);
		this.publisher = PublisherRegistrar.register(registration);
	}

	DefaultClusterMetaData(DefaultClusterMetaDataRegistrar registrar) {
		this.registrar = registrar;
		// The data id is copied here because the registrar's field is overwritten by each later
		// forData call.
		this.dataId = registrar.dataId;
	}

}
