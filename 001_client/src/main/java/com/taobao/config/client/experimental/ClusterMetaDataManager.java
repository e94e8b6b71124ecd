package com.taobao.config.client.experimental;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.CancellationException;

/**
 * This manager provides access to meta data of the publish/subscribe model.
 * 
 * <div class="highlight"> <pre class="fragment"> {@code
 * // Set local data of data item 'zzz'
 * ClusterMetaDataManager.forData("zzz").setLocalDatum("active");
 * 
 * // Access other peers' data of data item 'xxx'
 * Collection<String> publisherNames = ClusterMetaDataManager.forData("xxx").values();
 * 
 * // Register Client 'client-id' of group 'ggg' without cache
 * ClusterMetaData<AdvancedData> recipe =
 * ClusterMetaDataManager.register().asNamedClient("client-id")
 *                                  .inGroup("ggg")
 *                                  .withoutCache()
 *                                  .forData("xxx", AdvancedData.class);
 * }
 * </pre> </div>
 */
public final class ClusterMetaDataManager {

	// ////////////////////////////////////
	// Sample Usages
	// ////////////////////////////////////

	protected void basicUsage() throws CancellationException, InterruptedException {

		// Publish local datum on data item 'com.taobao.xxx.yyy'
		forData("com.taobao.xxx.yyy").setLocalDatum("active").untilDone(5000);

		// Get other peers' data of data item 'com.taobao.xxx.yyy'
		// Data access is lazy
		for (String datum : forData("com.taobao.xxx.yyy")) {
			System.out.println(datum);
		}

		// Observe others' data change
		forData("com.taobao.xxx.yyy").observeWith(new ClusterMetaDataObserver<String>() {
			// Called on each data update with the full current set of peer data.
			public void update(ClusterMetaData<String> clusterMetaData,
					Collection<String> newData) {
				// Do something
			}
		});

		// Listen on data item change to achieve asynchronous data update
		for (Collection<String> recent : forData("com.taobao.xxx.yyy").asChannel()) {
			for (String datum : recent) {
				System.out.println(datum);
			}
		}
	}

	/**
	 * Loops forever on a busy poll of isPending; it only illustrates the API.
	 */
	protected void advancedUsage() {

		// Register in group 'VIP' without cache
		register().inGroup("VIP")
				.withoutCache()
				.forData("com.taobao.xxx.yyy");

		// Access a dedicated ClusterMetaDataChannel to check for update
		ClusterMetaDataChannel<String> channel = forData("com.taobao.xxx.yyy").asChannel();

		// We don't change local data, just update from other clients
		while (true) {
			if (channel.isPending()) {
				for (String datum : channel.getNow()) {
					System.out.println(datum);
				}
			}
		}
	}

	// ////////////////////////////////////
	// Public Interface
	// ////////////////////////////////////

	/**
	 * Return a data access upon data item {@code dataId} with a default
	 * {@link ClusterMetaDataRegistrar}.
	 * 
	 * @param dataId Data item id the meta data manager manages
	 * @return A data access of clients
	 */
	public static ClusterMetaData<String> forData(String dataId) {
		// Each call builds a fresh registrar and meta-data object, so no client or group settings
		// are kept between calls.
		return register().forData(dataId);
	}

	/**
	 * Return a data access upon a data structure of type {@code T}.
	 * 
	 * @param dataId Data item id the meta data manager manages
	 * @param klass Data type of the meta data
	 * @return A data access of clients
	 */
	public static <T extends Serializable> ClusterMetaData<T> forData(
			String dataId, Class<T> klass) {
		return register().forData(dataId, klass);
	}

	/**
	 * Create a meta data client registrar. A meta data client will not be
	 * instantiated until {@link ClusterMetaData#setLocalDatum(Serializable)}
	 * or {@link ClusterMetaData#values()} is invoked.
	 * 
	 * @return A meta data client registrar
	 */
	public static <T extends Serializable> ClusterMetaDataRegistrar register() {
		// A new registrar every time; its builder settings are not shared between callers.
		return new DefaultClusterMetaDataRegistrar();
	}

	// ////////////////////////////////////
	// Specification of Interfaces
	// ////////////////////////////////////

	public interface ClusterMetaDataRegistrar {

		/**
		 * Register explicit name of one's client.
		 * 
		 * @param clientId
		 *            Client id to register
		 * @return {@code this}, for chain-call
		 */
		public ClusterMetaDataRegistrar asNamedClient(String clientId);

		/**
		 * Name current group.
		 * 
		 * @param groupId
		 *            Group id to register
		 * @return {@code this}, for chain-call
		 */
		public ClusterMetaDataRegistrar inGroup(String groupId);

		/**
		 * Set whether ClusterMetaData is cached. Cache is enabled by default.
		 * 
		 * @param isCacheable
		 *            Whether cache would be enable
		 * @return {@code this}, for chain-call
		 */
		public ClusterMetaDataRegistrar withCache(boolean isCacheable);

		/**
		 * As {@code withCache(false)}.
		 * 
		 * @return {@code this}, for chain-call
		 * @see #withCache(boolean)
		 */
		public ClusterMetaDataRegistrar withoutCache();

		/**
		 * Register a key-value pair as peer attributes.
		 * 
		 * @param key
		 *            Key of the pair
		 * @param value
		 *            Value of the pair
		 * @return {@code this}, for chain-call
		 */
		public ClusterMetaDataRegistrar withAttribute(String key, String value);

		/**
		 * Register a key-value pair as local attributes.
		 * 
		 * @param key
		 *            Key of the pair
		 * @param value
		 *            Value of the pair
		 * @return {@code this}, for chain-call
		 */
		public ClusterMetaDataRegistrar withLocalAttribute(String key,
				String value);

		/**
		 * Create a meta-data instance.
		 * 
		 * @param dataId ID of data item
		 * @return A meta-data that operates on data id {@code dataId}.
		 */
		public ClusterMetaData<String> forData(String dataId);

		/**
		 * Create a strongly-typed meta-data instance.
		 * 
		 * @param dataId ID of data item
		 * @param klass Class of meta-data structure
		 * @return A meta-data that operates on data id {@code dataId}.
		 */
		public <T extends Serializable> ClusterMetaData<T> forData(
				String dataId, Class<T> klass);

	}

}
