package com.taobao.config.client.experimental;

import java.io.Serializable;
import java.util.Collection;

/**
 * An observer interface of {@link ClusterMetaData}.
 * 
 * @param <T> Data structure of meta-data
 */
public interface ClusterMetaDataObserver<T extends Serializable> {

	/**
	 * Receives the whole current collection, not a difference from the previous one.
	 */
	public void update(ClusterMetaData<T> data, Collection<T> current);

}
