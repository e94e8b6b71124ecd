package com.taobao.config.client.experimental;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

/**
 * A channel interface of cluster meta-data set.
 * 
 * <div class="highlight"> <pre class="fragment"> {@code
 * ClusterMetaDataChannel<String> channel =
 *   ClusterMetaDataManager.forData("zzz").asChannel();
 * 
 * // Listen to update event
 * Iterator<Collection<String>> clusterMetaDataIter = channel.iterator();
 * while (clusterMetaDataIter.hasNext()) {
 *   Collection<String> current = clusterMetaDataIter.next();
 *   // Do something
 * }
 * }
 * </pre> </div>
 * 
 * @param <T> Data of cluster meta-data
 */
public interface ClusterMetaDataChannel<T> extends Iterable<Collection<T>> {

	/**
	 * Determine whether this channel has a pending update.
	 * 
	 * @return {@code true} if an update is pending, {@code false} otherwise
	 */
	public boolean isPending();

	/**
	 * Get the data of other peers. This method blocks until new data have
	 * arrived.
	 * 
	 * @return A new set of data
	 * @throws InterruptedException
	 *             if interrupted while waiting for remote data
	 * @throws CancellationException
	 *             if the computation was cancelled
	 */
	public Collection<T> get() throws InterruptedException,
			CancellationException;

	/**
	 * Get the pending update of peers. If there is an update pending, this
	 * method returns it. Otherwise, this method throws
	 * {@code IllegalStateException}.
	 * 
	 * @return The currently updated data
	 * @throws IllegalStateException
	 *             if there are no pending updates
	 */
	public Collection<T> getNow() throws IllegalStateException;

	/**
	 * Each step of the iterator blocks until the next update arrives; the sequence does not end.
	 */
	@Override
	public Iterator<Collection<T>> iterator();

	/**
	 * Set local data to {@code datum} if it was not modified.
	 * 
	 * @param datum Data to set
	 * @return A future of this update
	 * @deprecated Use {@code ClusterMetaData#setLocalDatum} instead
	 */
	@Deprecated
	public UpdateFuture<T> setLocalDatumIfUnmodified(T datum);

}
