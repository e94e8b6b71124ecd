/*
 * Registration record for one published or subscribed data item, identified by a required dataId
 * and an optional datumId. Group, scope, tenant and instance metadata are stored as named
 * attributes on the parent registration. Their getters fall back to DEFAULT_GROUP, the global
 * scope and DEFAULT_TENANT when an attribute is unset. Each instance takes a new instance id from
 * a keeper shared by all registrations. Equality and hashing use only dataId and datumId, so
 * registrations for the same pair compare equal even with different groups, tenants or instance
 * ids.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.services.ConfigClientConstants;
import com.taobao.config.common.protocol.AttributeElement;

/**
 * A general abstract of registration objects for data, including subscription.
 */

class DataClientRegistration extends ConfigClientRegistration {
    
	/**
	 * Static, so every registration in the JVM draws its instance id from this one keeper.
	 */
	private static final InstanceIdKeeper INSTANCE_ID_KEEPER = new InstanceIdKeeper();

	private final String dataId;
	private final String datumId;
    private InstanceMetaData instanceMetaData;
	public String getDataId() {
		return dataId;
	}
	public String getDatumId() {
		return datumId;
	}
	
	/**
	 * 设置配置组
	 * @param group
	 */
	public void setGroup(String group){
		setAttribute("!Group", group);
	}
    /**
     * 获取配置组
     * @return
     */
	public String getGroup(){
		String group = getStringAttribute("!Group");
		return null != group ? group : "DEFAULT_GROUP";
	}

    /**
     * 设置scope
     * @param scope
     */
	public void setScope(ConfigClientConstants.SCOPE scope){
		setAttribute("!Scope", scope.toString());
	}
	
    /**
     * 获取scope
     * @return
     */
	public String getScope(){
		String scope = getStringAttribute("!Scope");
		return null != scope ? scope : ConfigClientConstants.SCOPE.global.toString();
	}
	
	public InstanceMetaData getInstanceMetaData() {
        return instanceMetaData;
    }
	
	public void setInstanceMetaData(InstanceMetaData instanceMetaData) {
        this.instanceMetaData = instanceMetaData;
        // Only the connect key is stored as an attribute; a null metadata passes null to
        // setAttribute.
        setAttribute(AttributeElement.ATTRIBUTE_INSTANCE_META, instanceMetaData != null ? instanceMetaData.getConnectKey() : null);
    }

    /**
     * 设置租户
     * @param tenant
     */
    public void setTenant(String tenant){
        setAttribute("!Tenant", tenant);
    }

    /**
     * 获取租户
     * @return
     */
    public String getTenant(){
        String tenant = getStringAttribute("!Tenant");
        return null != tenant ? tenant : "DEFAULT_TENANT";
    }

	protected DataClientRegistration(String clientName, String dataId, String datumId) {
		// The keeper is asked for a new id even when dataId turns out to be null and the
		// constructor throws.
		super(clientName, INSTANCE_ID_KEEPER.getNewInstanceId(clientName));
		if (dataId == null)
			throw new IllegalArgumentException("dataId is null.");
		this.dataId = dataId;
		this.datumId = datumId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
        // dataId is never null after construction; a null datumId adds 0, giving 31 * (31 +
        // dataId.hashCode()).
        result = prime * result + dataId.hashCode();
        result = prime * result + ((datumId == null) ? 0 : datumId.hashCode());
        return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof, so a subclass instance with the same dataId and datumId compares equal.
		if (!(obj instanceof DataClientRegistration))
			return false;
		DataClientRegistration other = (DataClientRegistration) obj;
		if (!dataId.equals(other.dataId))
			return false;
        if (datumId == null) {
            if (other.datumId != null)
                return false;
        } else if (!datumId.equals(other.datumId))
            return false;
		return true;
	}
}
