/*
 * Collects client name, group, cache flag and two attribute maps through chained setters, then
 * creates meta-data objects with forData. Registrations are built only when a meta-data object
 * creates its subscriber or publisher. They read the settings current at that moment, so setters
 * called after forData still affect clients not yet created.
 */
package com.taobao.config.client.experimental;

import com.taobao.config.client.PublisherRegistration;
import com.taobao.config.client.SubscriberRegistration;
import com.taobao.config.client.experimental.ClusterMetaDataManager.ClusterMetaDataRegistrar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

class DefaultClusterMetaDataRegistrar implements
		ClusterMetaDataRegistrar {

	@Override
	public ClusterMetaDataRegistrar asNamedClient(String clientId) {
		this.clientName = clientId;
		return this;
	}

	@Override
	public ClusterMetaDataRegistrar inGroup(String groupId) {
		this.groupName = groupId;
		return this;
	}

	@Override
	public ClusterMetaDataRegistrar withCache(boolean isCacheable) {
		this.cacheable = isCacheable;
		return this;
	}

	@Override
	public ClusterMetaDataRegistrar withoutCache() {
		return this.withCache(false);
	}

	@Override
	public ClusterMetaDataRegistrar withAttribute(String key, String value) {
		attributes.put(key, value);
		return this;
	}

	@Override
	public ClusterMetaDataRegistrar withLocalAttribute(String key,
			String value) {
		localAttributes.put(key, value);
		return this;
	}

	@Override
	public ClusterMetaData<String> forData(String dataId) {
		// Plain forData yields String-typed meta-data.
		return forData(dataId, String.class);
	}

	@Override
	public <T extends Serializable> ClusterMetaData<T> forData(String dataId,
			Class<T> klass) {
		// The meta-data object takes the data id as it is made, so each one keeps its own.
		this.dataId = dataId;
		return new DefaultClusterMetaData<T>(this);
	}

	/**
	 * Package-visible so the meta-data constructor can copy it; it holds the id from the most
	 * recent forData call.
	 */
	String dataId = null;
	private String clientName = null;
	private String groupName = null;
	private boolean cacheable = true;
	private final Map<String, String> attributes = new HashMap<String, String>();
	private final Map<String, String> localAttributes = new HashMap<String, String>();

	SubscriberRegistration getSubscriberRegistration(String dataId) {
		// Without an explicit client name, the data id doubles as client id: forData("zzz") with
		// no asNamedClient gives client id "zzz".
		SubscriberRegistration sub_reg = new SubscriberRegistration(clientName != null ? clientName : dataId,
				dataId);
		sub_reg.setGroup(groupName);
		sub_reg.setCacheable(cacheable);
		// Both attribute maps are copied entry by entry into the registration, in HashMap
		// iteration order.
		for (Entry<String, String> entry : attributes.entrySet()) {
			sub_reg.setAttribute(entry.getKey(), entry.getValue());
		}
		for (Entry<String, String> entry : localAttributes.entrySet()) {
			sub_reg.setLocalAttribute(entry.getKey(), entry.getValue());
		}
		return sub_reg;
	}

	<T extends Serializable> PublisherRegistration<T> getPublisherRegistration(String dataId) {
		// Uses the same client-id fallback as the subscriber registration; the cache flag is not
		// applied to publishers.
		PublisherRegistration<T> pub_reg = new PublisherRegistration<T>(
				clientName != null ? clientName : dataId, dataId);
		pub_reg.setGroup(groupName);
		for (Entry<String, String> entry : attributes.entrySet()) {
			pub_reg.setAttribute(entry.getKey(), entry.getValue());
		}
		for (Entry<String, String> entry : localAttributes.entrySet()) {
			pub_reg.setLocalAttribute(entry.getKey(), entry.getValue());
		}
		return pub_reg;
	}

}
