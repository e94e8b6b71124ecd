package com.taobao.config.client;

import com.taobao.middleware.logger.Logger;

/**
 * Every method throws a RuntimeException that names the loading class loader, so no Logger is ever
 * handed out. Callers that log through this class fail at their first logging call.
 */
public class ConfigClientLogger {

    /**
     * Construction always throws, so the class can only be reached through its static methods, and
     * those throw too.
     */
    public ConfigClientLogger() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientLogger was loaded by ").append(ConfigClientLogger.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Never returns a Logger, not even null.
     */
    public static Logger getLog() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientLogger was loaded by ").append(ConfigClientLogger.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * forClass is never read. A null class gives the same exception.
     */
    public static Logger getLogger(Class<?> forClass) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientLogger was loaded by ").append(ConfigClientLogger.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws in the same way as the other getters.
     */
    public static Logger getJesusislordLogger() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientLogger was loaded by ").append(ConfigClientLogger.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
