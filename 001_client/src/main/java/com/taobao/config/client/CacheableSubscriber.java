/*
 * Wraps a subscriber so its data is mirrored into one cache file shared by all instances. On
 * construction, any cached data is pushed into the wrapped subscriber with an older-than-normal
 * revision. Each later update is cached before it is forwarded.
 */
package com.taobao.config.client;

import java.io.File;
import java.util.List;

class CacheableSubscriber extends AbstractDelegativeSubscriber {
	CacheableSubscriber(InternalSubscriber delegatee) {
		super(delegatee);

		List<Object> data = cache.get(delegatee.getRegistration());
		if (data != null) {
			delegatee.update(delegatee.getDataId(), new RevisedData(data,
					OlderThanNormalRevision.get()));
		}
	}
	
	public void update(String dataId, RevisedData revisedData) {
		cache.put(delegatee().getRegistration(), revisedData.getData());
		delegatee().update(dataId, revisedData);
	}
	
	public String toString() {
		return "Cacheable " + delegatee().toString();
	}
	
	private static final String PERSISTENT_CACHE_FILE = "config.client.cache"; 
	/**
	 * Created when the class loads, so the file is read once for every instance.
	 */
	private static final CacheRepository cache = new CacheRepository(PERSISTENT_CACHE_FILE);
	
	static {
		// Delete the old cache if exists
		try {
			// Runs once at class load; a missing file or failed delete is ignored.
			new File("repository.dat").delete();
		} catch (Exception e) {
		}
	}
}
