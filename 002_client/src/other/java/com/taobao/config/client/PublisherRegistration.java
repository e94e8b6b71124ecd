/*
 * Describes a publisher's registration: a data id, a publisher name and an optional group, with
 * persistency, tenant, scope, group, instance meta data and keyed attributes from
 * DataClientRegistration overridden here. Each constructor first passes three nulls to the parent
 * constructor, as Java requires the super call before any other statement, and then throws. Every
 * method throws the same RuntimeException, naming the class loader that loaded this class and the
 * container it should come from. The type parameter T is declared for callers such as
 * PublisherRegistrar.register, but no member here uses it.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.services.ConfigClientConstants;

import java.io.Serializable;
import java.util.Set;

/**
 * 推送者.<br>
 * 
 */
public class PublisherRegistration<T extends Serializable> extends DataClientRegistration  {
     /**
      * Two-argument form, taking only the data id and the publisher name, with no group.
      */
     public PublisherRegistration(String dataId, String publisherName) {
         // The parent constructor runs with three null arguments before the throw below, so
         // whatever it does with them happens first.
         super(null, null ,null);
         if(true){
             // The message is built by concatenation, calling the class loader's toString, and the
             // exception is unchecked, so callers need no throws clause.
             throw new RuntimeException(
                 "com.taobao.config.client.PublisherRegistration was loaded by "
                         + PublisherRegistration.class.getClassLoader()
                         + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
         }
    }

    /**
     * 构造方法.<br>
     * @param dataId
     *            推送数据名称
     * @param publisherName
     *            推送数据推送者名称
     * @param group
     *            推送数据分组
     */
    public PublisherRegistration(String dataId, String publisherName, String group) {
        // Same null parent call as the two-argument constructor, made before the throw.
        super(null, null ,null);
        if(true){
            // A subclass constructor must call one of these two constructors, so building a
            // subclass fails here too.
            throw new RuntimeException(
                "com.taobao.config.client.PublisherRegistration was loaded by "
                        + PublisherRegistration.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }

    /**
     * 获取推送者名称.<br>
     * 
     * @return 推送者名称
     */
    public String getPublisherName() {
        // Fails instead of returning the name given to either constructor.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * 设置持久化标志.<br>
     * 
     * @param persistency
     *            持久化标志
     */
    public void setPersistency(boolean persistency) {
        // The flag is never stored; the call throws before any field changes.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * 获取持久化标志.<br>
     * 
     * @return 持久化标志
     */
    public boolean getPersistency() {
        // Reading the flag fails the same way as setting it, so no default value can be observed.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // String concatenation and String.valueOf call toString, so logging or printing an
        // instance throws this exception.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // Because equals throws, any equality check on an instance, such as a list's contains or
        // indexOf, fails.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hash-based collections call hashCode on insert and lookup, so putting an instance in a
        // HashMap or HashSet throws.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#getTenant()
     */
    @Override
    public String getTenant() {
        // Overrides the parent's getter without calling super, so the parent's version never runs
        // through an instance of this class.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#setTenant(java.lang.String)
     */
    @Override
    public void setTenant(String tenant) {
        // No tenant value is kept; the argument, even null, only leads to the throw.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#setInstanceMetaData(com.taobao.config.client.bean.InstanceMetaData)
     */
    @Override
    public void setInstanceMetaData(InstanceMetaData instanceMetaData) {
        // The argument is never read, so a null meta data object fails the same way as a real one.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#getInstanceMetaData()
     */
    @Override
    public InstanceMetaData getInstanceMetaData() {
        // Throws rather than returning meta data, so callers get no null to check.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#getScope()
     */
    @Override
    public String getScope() {
        // Scope comes back as a String here, while the setter below takes a
        // ConfigClientConstants.SCOPE value; both throw.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#setScope(com.taobao.config.client.services.ConfigClientConstants.SCOPE)
     */
    @Override
    public void setScope(ConfigClientConstants.SCOPE scope) {
        // Throws whatever SCOPE value is passed, null included.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#getGroup()
     */
    @Override
    public String getGroup() {
        // Throws with the same message as the other accessors; only the loader text in it differs
        // from one loader to another.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#setGroup(java.lang.String)
     */
    @Override
    public void setGroup(String group) {
        // Setting the group throws before any state changes.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#getDatumId()
     */
    @Override
    public String getDatumId() {
        // Datum id and data id are separate overrides; both throw, so neither can serve in place
        // of the other.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#getDataId()
     */
    @Override
    public String getDataId() {
        // Fails instead of returning the data id that was the constructors' first argument.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#getLocalAttribute(java.lang.String)
     */
    @Override
    public Object getLocalAttribute(String key) {
        // Keyed local attribute lookup throws for every key, null included, before any map is
        // consulted.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see com.taobao.config.client.DataClientRegistration#setLocalAttribute(java.lang.String, java.lang.Object)
     */
    @Override
    public void setLocalAttribute(String key, Object localAttribute) {
        // Storing a local attribute throws whatever key and value are given.
        throw new RuntimeException("com.taobao.config.client.PublisherRegistration was loaded by "+PublisherRegistration.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The remaining overrides cover the general attribute set and the typed getters and setter;
     * each throws with the same message, split over three lines.
     */
    @Override
    public Set getAllAttributes() {
        // Declared with a raw Set return type, so callers get no element type from it; the call
        // throws either way.
        throw new RuntimeException( "com.taobao.config.client.PublisherRegistration was loaded by "
                + PublisherRegistration.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution." );
    }

    /**
     * The String-typed getter throws for any key, present or not.
     */
    @Override
    public String getStringAttribute(String key) {
        throw new RuntimeException( "com.taobao.config.client.PublisherRegistration was loaded by "
                + PublisherRegistration.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution." );
    }

    /**
     * The Serializable-typed getter throws before any lookup, so neither a ClassCastException nor
     * a null can come from it.
     */
    @Override
    public Serializable getAttribute(String key) {
        throw new RuntimeException( "com.taobao.config.client.PublisherRegistration was loaded by "
                + PublisherRegistration.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution." );
    }

    /**
     * The setter accepts only Serializable values at compile time, yet throws at run time for
     * every key and value.
     */
    @Override
    public void setAttribute(String key, Serializable attribute) {
        throw new RuntimeException( "com.taobao.config.client.PublisherRegistration was loaded by "
                + PublisherRegistration.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution." );
    }
}
