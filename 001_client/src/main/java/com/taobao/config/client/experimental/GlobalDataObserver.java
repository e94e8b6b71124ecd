package com.taobao.config.client.experimental;

import java.util.Collection;

/**
 * Detect when a {@link Collection} of data has been published.
 * 
 * <p>When registered with a {@link GlobalData} using the
 * {@link GlobalData#addObserver} method, an observer will receive notice of when
 * a collection of published data becomes available.</p>
 *
 * @param <T> the type of the published values
 */
public interface GlobalDataObserver<T> {
	/**
	 * Act on a collection of published values ({@code update}) from the
	 * {@code source} {@link GlobalData} instance.
	 * 
	 * @param source the source of the callback
	 * @param update the {@link Collection} of published values
	 */
	void update(GlobalData<?> source, Collection<T> update);
}
