package com.taobao.config.client;

import com.taobao.config.common.ConfigServerURL;

import java.util.Iterator;
import java.util.List;

/**
 * Every constructor, method, static method and the nested task in this class throws a
 * RuntimeException. The message names the class and the class loader that loaded it. Code that
 * reaches this class outside the Pandora Container fails on first use, not later with partial
 * state.
 */
public class ServerListManager {
    public ConfigClientWorker getConfigClientWork() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws, so a null or empty dataId is never checked.
     */
    public ServerListManager(String dataId) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws, whatever dataId and group are passed.
     */
    public ServerListManager(String dataId, String group) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws before serverUrls or envClass is read.
     */
    public ServerListManager(List<String> serverUrls, String envClass) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws, so no task is scheduled and no server list is fetched.
     */
    public void start() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws instead of returning an iterator, so a for-each loop over this manager fails
     * at once.
     */
    public Iterator<ConfigServerURL> iterator() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws. No list is ever returned, whether empty or null.
     */
    public List<String> queryServerlist() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * This is static but still throws, so it fails even without an instance, and center is never
     * read.
     */
    public static String addressServerUrl(String center) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * This is static and always throws. appName is not read.
     */
    public static List<String> getServerListByAs(String appName) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The four pub/sub counter methods all throw, so no counter is ever changed. Increment and
     * decrement calls cannot get out of balance here.
     */
    public void incrementPubCount() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public void decrementPubCount() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws instead of reporting overflow, so a caller's limit check never returns.
     */
    public boolean pubCountOverflow() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public boolean subCountOverflow() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public void incrementSubCount() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public void decrementSubCount() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public String getConnectionsStatus() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public String getCenter() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public String getEnv() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * toString also throws. Logging or string-concatenating an instance raises the same exception
     * as any other call.
     */
    @Override
    public String toString() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager was loaded by ").append(ServerListManager.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Running this task throws. Its message names the nested class, so a failure on a scheduler
     * thread can be told apart from one in the outer class.
     */
    class GetServerListTask implements Runnable
    {
        public void run()
        {
            throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager$GetServerListTask was loaded by ").append(GetServerListTask.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
        }
    }
}
