package com.taobao.config.client;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registration of one {@link com.taobao.config.client.ConfigClient}
 */
class ConfigClientRegistration {
	private final String name;
	private final String clientId;
	/** sent to the server with the registration */
	private final Map<String, Serializable> attributes = new ConcurrentHashMap<String, Serializable>();
	/** kept on this side only, e.g. !Server and !Center */
	private final Map<String, Object> localAttributes = new ConcurrentHashMap<String, Object>();

	/**
	 * @param name the client's name
	 * @param instanceId the instance number of this name; name and number make the client id
	 */
	protected ConfigClientRegistration(String name, int instanceId) {
		this.name = name;
		this.clientId = name + "." + instanceId;
	}

	/**
     * Set attribute of this registration; a null value removes it
     */
    public void setAttribute(String key, Serializable value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    /**
     * Get attribute of this registration
     */
    @SuppressWarnings("unchecked")
    public <V extends Serializable> V getAttribute(String key) {
        return (V) attributes.get(key);
    }

    /**
     * Get attribute of this registration
     */
    public String getStringAttribute(String key) {
        Serializable value = attributes.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Get all attributes
     */
    public Set<Map.Entry<String, Serializable>> getAllAttributes() {
        return attributes.entrySet();
    }

    /**
     * set the attribute in registration; a null value removes it
     */
    public void setLocalAttribute(String key, Object value) {
        if (value == null) {
            localAttributes.remove(key);
        } else {
            localAttributes.put(key, value);
        }
    }

    /**
     * get the attribute in registration 
     */
    @SuppressWarnings("unchecked")
    public <V> V getLocalAttribute(String key) {
        return (V) localAttributes.get(key);
    }

    /**
     * @return the name
     */
    protected String getClientName() {
        return name;
    }

    /**
     * @return the clientId
     */
    protected String getClientId() {
        return clientId;
    }
}
