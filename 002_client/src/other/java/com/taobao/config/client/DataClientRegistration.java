/*
 * A registration of a data id with group, scope, tenant and instance metadata, built on
 * ConfigClientRegistration, in which every accessor, setter, constructor, hashCode and equals
 * throws a RuntimeException. The message names the class loader that loaded this class and says it
 * must be loaded by another container. Any use of this copy of the class therefore fails at its
 * first call. Even construction fails, because the value passed to the superclass constructor
 * comes from a method that throws.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.services.ConfigClientConstants;

/**
 * Package-private, so only classes in com.taobao.config.client can name it; DefaultDataClient
 * holds one as its registration field.
 */
class DataClientRegistration extends ConfigClientRegistration {
    /**
     * DefaultDataClient.getDataId delegates here, so with this class loaded that call throws too
     * instead of returning an id.
     */
    public String getDataId() {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public String getDatumId() {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public void setGroup(String group) {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public String getGroup() {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public void setScope(ConfigClientConstants.SCOPE scope) {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public String getScope() {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * DefaultDataClient.addConPackage reads this to decide whether to add the connect key; with
     * this class loaded, the read throws before the null check is reached.
     */
    public InstanceMetaData getInstanceMetaData() {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public void setInstanceMetaData(InstanceMetaData instanceMetaData) {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public void setTenant(String tenant) {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    public String getTenant() {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    protected DataClientRegistration(String dataId, String group, String scope) {
        // The dataId, group and scope arguments are ignored. The superclass call takes its first
        // argument from notLoadedByPandora, whose generic return type lets it fill any parameter
        // type. Arguments are evaluated left to right and that call throws, so the 0 is never
        // passed and the superclass constructor never runs.
        super(notLoadedByPandora(), 0);
    }

    // Throws before the superclass constructor can run.
    private static <T> T notLoadedByPandora() {
        // The message is built from this class object's loader at call time, so it names the
        // loader that actually defined this copy of the class.
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Since hashing throws, putting a registration in a HashMap or HashSet fails at the insert.
     */
    public int hashCode() {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }

    /**
     * Comparing two registrations throws as well.
     */
    public boolean equals(Object obj) {
        throw new RuntimeException("com.taobao.config.client.DataClientRegistration was loaded by " + DataClientRegistration.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }
}
