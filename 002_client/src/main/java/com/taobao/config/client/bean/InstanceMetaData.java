package com.taobao.config.client.bean;

// Stand-in class: every member fails fast when this class is loaded outside the Pandora container.
public class InstanceMetaData {
    /**
     * This five-argument form is the only one that takes an ipGroup. Every argument is ignored,
     * including nulls, and construction always ends in a RuntimeException.
     */
    public InstanceMetaData(String appname, String machineGroup, String site, String unit, String ipGroup) {
        // The string is rebuilt on each call, so the loader reported is whichever one defined this
        // class at run time.
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString()); }

    /**
     * This single-name overload fails in the same way as the others. No default values are filled
     * in for the missing fields.
     */
    public InstanceMetaData(String appname) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString()); }

    /**
     * This is the four-argument form without ipGroup, and it has the same outcome.
     */
    public InstanceMetaData(String appname, String machineGroup, String site, String unit) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString()); }

    public String getAppName() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getMachineGroup() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getSite() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getUnit() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getIpGroup() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * equals and hashCode both throw, so this type cannot act as a map key or set member without
     * raising an exception.
     */
    @Override
    public boolean equals(Object o) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    @Override
    public String toString() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * No key is ever derived from the fields; the call throws before any composition could take
     * place.
     */
    public String getConnectKey() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * This override is consistent with equals in that both throw. Neither one falls back to the
     * identity hash.
     */
    @Override
    public int hashCode() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.InstanceMetaData").append(" was loaded by ").append(InstanceMetaData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

}
