/*
 * Declares lookup of ServerListManager instances by data id, group, env string and instance meta
 * data, plus status dumps, yet the constructor and each static method throw a RuntimeException at
 * once without reading their arguments. The message names this class, the class loader that loaded
 * it, and the container expected to load it, so a caller learns which loader picked up the class.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;

import java.util.List;

public class ServerListManagerFactory
{
    public ServerListManagerFactory()
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManagerFactory was loaded by ").append(ServerListManagerFactory.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Ignores both arguments; no default manager is looked up or created, and
     * ServerListManager.defaultMgr is left as it is.
     */
    public static ServerListManager getDefaultServerListManager(String dataId, InstanceMetaData serverListMetaData)
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManagerFactory was loaded by ").append(ServerListManagerFactory.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Synchronized on the class, so concurrent callers queue for the lock before each one gets the
     * same exception; no manager is created or started.
     */
    public static synchronized ServerListManager getServerListManager(String dataId, String group, String envStr, InstanceMetaData serverListMetaData)
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManagerFactory was loaded by ").append(ServerListManagerFactory.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws before building any list, so no manager's status is read.
     */
    public static List<String> dumpConnectionStatus()
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManagerFactory was loaded by ").append(ServerListManagerFactory.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static String dumpDetail()
    {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManagerFactory was loaded by ").append(ServerListManagerFactory.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
