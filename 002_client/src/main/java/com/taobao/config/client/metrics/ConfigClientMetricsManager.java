package com.taobao.config.client.metrics;

import java.util.Map;

/**
 * Every constructor and static method here throws a RuntimeException naming this class and its
 * class loader. None of the arguments is read, so null, empty or negative inputs make no
 * difference to the outcome. Only the copy loaded by the Pandora Container does real work.
 */
public class ConfigClientMetricsManager {

    /**
     * Instantiation always fails, so this manager can only be used through its static methods.
     */
    public ConfigClientMetricsManager() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.ConfigClientMetricsManager").append(" was loaded by ")
            .append(ConfigClientMetricsManager.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Initialisation always throws, so a caller that catches the exception must not assume any
     * metrics are registered afterwards.
     */
    public static void init() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.ConfigClientMetricsManager").append(" was loaded by ")
            .append(ConfigClientMetricsManager.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * The type, the numeric value and the tag map are all ignored. The call throws before any
     * success is recorded.
     */
    public static void invokerSuccess(MetricsStatisticsType type, long problem, Map<String, String> tag) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.ConfigClientMetricsManager").append(" was loaded by ")
            .append(ConfigClientMetricsManager.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * The call throws before any error is recorded, whatever type, value or tags are passed.
     * Wrapping a reporting call in this method will replace the caller's own outcome with this
     * exception.
     */
    public static void invokerError(MetricsStatisticsType type, long problem, Map<String, String> tag) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.ConfigClientMetricsManager").append(" was loaded by ")
            .append(ConfigClientMetricsManager.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * The value and tags are never read. The call always throws, so no full data push takes place.
     */
    public static void pushALLData(long problem, Map<String, String> tag) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.ConfigClientMetricsManager").append(" was loaded by ")
            .append(ConfigClientMetricsManager.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * The value and tags are never read. The call always throws, so no incremental push takes
     * place.
     */
    public static void pushIncData(long problem, Map<String, String> tag) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.ConfigClientMetricsManager").append(" was loaded by ")
            .append(ConfigClientMetricsManager.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * No map is ever returned, not even an empty one. Callers get an exception instead of tags for
     * the given ENV_TAG.
     */
    public static Map<String, String> makeEnvTags(String ENV_TAG) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.ConfigClientMetricsManager").append(" was loaded by ")
            .append(ConfigClientMetricsManager.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }
}
