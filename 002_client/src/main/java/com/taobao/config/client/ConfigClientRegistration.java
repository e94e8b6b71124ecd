package com.taobao.config.client;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * Registration of one {@link com.taobao.config.client.ConfigClient}
 */
class ConfigClientRegistration {
    
	/**
	 * Every member of this class throws at once, so an instance is never created here; the working
	 * class is expected to come from the Pandora Container's class loader, and this copy only lets
	 * callers compile.
	 */
	protected ConfigClientRegistration(String name, int type) {
		// The message names the class loader that actually loaded this class, so the exception
		// shows which loader picked up this copy instead of the container's.
		throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());	
	}

	/**
     * Set attribute of this registration
     */
    public void setAttribute(String key, Serializable value) {
    	// Any call reaching this body means this copy was loaded; no attribute is ever stored.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * Get attribute of this registration
     */
    public <V extends Serializable> V getAttribute(String key) {
    	// This never returns a value of type V, so callers cannot rely on a null or an empty
    	// result; it always throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }
    
    /**
     * Get attribute of this registration
     */
    public String getStringAttribute(String key) {
    	// This always throws instead of returning a string, even for a key that is absent.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * Get all attributes
     */
    public Set<Map.Entry<String, Serializable>> getAllAttributes() {
    	// No set is returned here, not even an empty one; the call always throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }
    
    /**
     * set the attribute in registration 
     */
    public void setLocalAttribute(String key, Object value) {
    	// Like the other setters, this throws before any value is kept.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * get the attribute in registration 
     */
    public <V> V getLocalAttribute(String key) {
    	// This always throws, so an unchecked cast of a stored value never happens here.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * @return the name
     */
    protected String getClientName() {
    	// This protected accessor throws just like the public members.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * @return the clientId
     */
    protected String getClientId() {
    	// No client id is produced by this copy; the call always throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

	/**
	 * Because hashCode throws, an instance placed in a HashMap or HashSet would fail on insert or
	 * lookup.
	 */
	@Override
	public int hashCode() {
		// Same message as every other member, so any entry point reports the same loader problem.
		throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());		
	}

	/**
	 * equals also throws, so even comparing an instance with itself fails.
	 */
	@Override
	public boolean equals(Object obj) {
		// Kept identical to the other bodies so the failure text is the same from every entry
		// point.
		throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientRegistration was loaded by ").
				append(ConfigClientRegistration.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());		
	}

}
