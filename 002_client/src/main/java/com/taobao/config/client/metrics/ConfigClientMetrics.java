/*
 * Fails any use of this class from its current loader: the constructor and the static initMetrics
 * both throw a RuntimeException naming the class and the loader that loaded it.
 */
package com.taobao.config.client.metrics;

public class ConfigClientMetrics {

    /**
     * No instance can be built, since the body throws right after the implicit Object constructor
     * runs.
     */
    public ConfigClientMetrics() {
        throw new RuntimeException(new StringBuilder().append("com.taobao.config.client.metrics.ConfigClientMetrics").append(
                " was loaded by ")
            .append(ConfigClientMetrics.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * 初始化metrics
     */
    public static void initMetrics() {
        // Being static, this throws even when no instance exists, so the call itself is where the
        // failure surfaces.
        throw new RuntimeException(new StringBuilder().append("com.taobao.config.client.metrics.ConfigClientMetrics").append(
                " was loaded by ")
            .append(ConfigClientMetrics.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

}
