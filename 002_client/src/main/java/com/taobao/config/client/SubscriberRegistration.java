package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.services.ConfigClientConstants;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

// Stand-in class: every member fails fast when this class is loaded outside the Pandora container.
public class SubscriberRegistration extends DataClientRegistration {
    /**
     * The super call has to come first under Java rules, so the parent constructor runs with three
     * nulls before this line throws. If the parent rejects nulls, its exception surfaces instead
     * of this message.
     */
    public SubscriberRegistration(String dataId, String group) {
        super(null, null, null);
        // The message names the loader that actually defined this class. A bootstrap loader shows
        // as "null", because StringBuilder.append prints a null reference that way. No instance
        // ever finishes construction here.
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString()); }

    /**
     * This overload follows the same rule as the two-argument constructor. The scope argument is
     * never read or checked before the throw.
     */
    public SubscriberRegistration(String dataId, String group, String scope) {
        // The parent constructor still runs first with nulls. Any side effect it has happens even
        // though construction then fails.
        super(null, null, null);
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString()); }

    /**
     * Setters throw before storing anything, so a failed call leaves no partial state behind.
     */
    public void setCacheable(boolean cacheable) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public boolean isCacheable() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * The list is not read, so null, empty or duplicate entries all end the same way: a
     * RuntimeException.
     */
    public void setSubIpGroupList(List<String> subIpGroupList) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getSubIpGroups() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getSubscriberName() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * Overridden to throw rather than inheriting a working version. Logging, string concatenation
     * or a debugger that calls toString on a reference of this type will raise the same loader
     * error.
     */
    @Override
    public String toString() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * Overriding equals and hashCode to throw means any HashMap, HashSet or contains() lookup that
     * reaches this class fails at once. It does not silently fall back to identity comparison.
     */
    @Override
    public boolean equals(Object other) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * This is kept in step with equals, so both hashing paths fail the same way.
     */
    @Override
    public int hashCode() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * Each inherited accessor is overridden here so that no parent behaviour can run through this
     * class. Removing one override would let that call reach the parent's code instead of failing.
     */
    @Override
    public String getTenant() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public void setTenant(String tenant) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public void setInstanceMetaData(InstanceMetaData metaData) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public InstanceMetaData getInstanceMetaData() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public String getScope() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public void setScope(ConfigClientConstants.SCOPE scope) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public String getGroup() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public void setGroup(String group) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public String getDatumId() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public String getDataId() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * None of the attribute methods reads the key, so a null or unknown key gets no separate
     * handling.
     */
    @Override
    public Object getLocalAttribute(String key) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public void setLocalAttribute(String key, Object value) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * The raw Set return type matches the overridden signature. No elements are ever produced.
     */
    @Override
    public Set getAllAttributes() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public String getStringAttribute(String key) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public Serializable getAttribute(String key) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * The value is never serialized or stored before the throw.
     */
    @Override
    public void setAttribute(String key, Serializable value) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.SubscriberRegistration").append(" was loaded by ").append(SubscriberRegistration.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

}
