package com.taobao.config.client.experimental;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

/**
 * A streamed view of a GlobalData instance implementing {@link Iterable}.
 */
public interface StreamedGlobalData<T> extends Iterable<Collection<T>> {
	/**
	 * Returns true if the stream holds pending values which have not been
	 * consumed.
	 * 
	 * @return true if the receiver is still pending.
	 */
	boolean isPending();
	
	/**
	 * Acquire and return the next update.
	 * 
	 * @return a {@link Collection} of data values.
	 * @throws InterruptedException the thread has been interrupted
	 * @throws CancellationException data values can no longer be read
	 */
	Collection<T> next() throws InterruptedException, CancellationException;
	
	/**
	 * Return the iterator of this view.
	 */
	Iterator<Collection<T>> iterator();
	
	/**
	 * Replace the global data with a single new datum if the current data has
	 * not been modified.
	 * 
	 * @param newValue the new data value
	 * @return an {@link UpdateFuture} for this update
	 */
	UpdateFuture<T> setDatumIfUnmodified(T newValue);
}
