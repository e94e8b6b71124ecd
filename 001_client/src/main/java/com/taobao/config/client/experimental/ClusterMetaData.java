package com.taobao.config.client.experimental;

import java.io.Serializable;
import java.util.Collection;

/**
 * Cluster meta-data. Gives access to the data published by the clients of a
 * data item, and lets the local client publish its own datum for it.
 * 
 * <div class="highlight"> <pre class="fragment"> {@code
 * // Create meta-data for data item 'zzz'
 * ClusterMetaData<String> clusterMetaData = ClusterMetaDataManager.forData("zzz");
 * 
 * // Set local datum to 'active'.
 * clusterMetaData.setLocalDatum("active");
 * 
 * // Get current publishers data
 * Collection<String> publisherData = clusterMetaData.values();
 * 
 * // Observe data change
 * clusterMetaData.observeWith(new ClusterMetaDataObserver<String>() {
 *   public void update(ClusterMetaData<String> data, Collection<String> current) {
 *     // Do something
 *   }
 * });
 * }
 * </pre> </div>
 * 
 * @param <T> Data type
 */
public interface ClusterMetaData<T extends Serializable> extends Iterable<T> {

	/**
	 * Return published data by other clients.
	 * 
	 * @return Published data by other clients
	 */
	public <E extends T> Collection<E> values();

	/**
	 * Register a {@code ClusterMetaDataObserver}.
	 * 
	 * @param observer
	 *            Observer of this cluster meta-data
	 * @return {@code this}, for chain call
	 * @see #asChannel()
	 */
	public ClusterMetaData<T> observeWith(ClusterMetaDataObserver<T> observer);

	/**
	 * Remove {@code ClusterMetaDataObserver}.
	 * 
	 * @param observer
	 *            Observer to remove
	 * @return {@code true} if observer is found and removed, {@code false}
	 *         otherwise
	 */
	public boolean removeObserver(ClusterMetaDataObserver<T> observer);

	/**
	 * Set local data to {@code datum}.
	 * 
	 * @param datum
	 *            Data to set
	 * @return A future of this update
	 */
	public UpdateFuture<T> setLocalDatum(T datum);

	/**
	 * Create a {@code ClusterMetaDataChannel} interface.
	 * 
	 * @return A {@code ClusterMetaDataChannel}
	 * @see #observeWith(ClusterMetaDataObserver)
	 */
	public <E extends T> ClusterMetaDataChannel<E> asChannel();

}
