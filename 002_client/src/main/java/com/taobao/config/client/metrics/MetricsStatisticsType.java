package com.taobao.config.client.metrics;

/**
 * This enum declares no constants, so no MetricsStatisticsType value can exist. Only null can be
 * passed where the type is required.
 */
public enum MetricsStatisticsType {

    ;

    /**
     * This method always throws. With no constants, it could only be reached through a null
     * reference, which fails earlier anyway.
     */
    public String getMetricsName() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.metrics.MetricsStatisticsType").append(" was loaded by ")
            .append(MetricsStatisticsType.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

}
