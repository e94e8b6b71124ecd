/*
 * Implements the imported metrics library's Gauge of Integer, but both methods throw a
 * RuntimeException instead of returning, so anything that samples this gauge gets an exception.
 */
package com.taobao.config.client.metrics;

import com.alibaba.metrics.Gauge;

/**
 * Declares no fields, so each instance has no state and the only behaviour is the throw in each
 * method.
 */
final class ConfigClientMetrics$1
    implements Gauge<Integer> {

    @Override
    public long lastUpdateTime() {
        // The message joins the class name, " was loaded by ", the class loader's string form and
        // a note on the container that must load it; StringBuilder.append(Object) writes "null" if
        // the loader is null.
        throw new RuntimeException(new StringBuilder().append("com.taobao.config.client.metrics.ConfigClientMetrics$1").append(
                " was loaded by ")
            .append(ConfigClientMetrics$1.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    @Override
    public Integer getValue() {
        // No Integer is ever returned, because the throw comes before any value could be computed.
        throw new RuntimeException(new StringBuilder().append("com.taobao.config.client.metrics.ConfigClientMetrics$1").append(
                " was loaded by ")
            .append(ConfigClientMetrics$1.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }
}
