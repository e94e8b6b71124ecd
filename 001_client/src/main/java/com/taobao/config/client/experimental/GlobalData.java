package com.taobao.config.client.experimental;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.CancellationException;

/**
 * A globally-relevant datum or collection of data.
 * 
 * <p>GlobalData instances are observable, and observers may be registered to
 * receive updates to the value(s).</p>
 */
public interface GlobalData<T extends Serializable> {
	/**
	 * Return a view of the data.
	 * 
	 * @return a {@link Collection} of data values.
	 * @throws InterruptedException the thread has been interrupted
	 * @throws CancellationException data values can no longer be read
	 */
	Collection<T> values() throws InterruptedException, CancellationException;
	
	/**
	 * Add a {@link GlobalDataObserver} to the underlying data stream.
	 * 
	 * @param observer the {@link GlobalDataObserver} to add.
	 */
	void addObserver(GlobalDataObserver<? super T> observer);
	
	/**
	 * Remove a {@link GlobalDataObserver} added by the
	 * {@link GlobalData#addObserver} method.
	 * 
	 * @param observer the {@link GlobalDataObserver} to remove
	 * @return the observer was removed
	 */
	boolean removeObserver(GlobalDataObserver<? super T> observer);
	
	/**
	 * Replace the global data with a single new datum.
	 * 
	 * @param newValue the new data value
	 * @return an {@link UpdateFuture} for this update
	 */
	UpdateFuture<T> setDatum(T newValue);
	
	/**
	 * Return this GlobalData as a stream of the current value.
	 * 
	 * @return a {@link StreamedGlobalData} view of this instance
	 */
	public StreamedGlobalData<T> asStream();
}
