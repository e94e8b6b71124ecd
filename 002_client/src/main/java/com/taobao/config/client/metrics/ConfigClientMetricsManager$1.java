/*
 * An empty HashMap subclass mapping String to String, adding no behaviour.
 */
package com.taobao.config.client.metrics;

import java.util.HashMap;

final class ConfigClientMetricsManager$1
    extends HashMap<String, String> {
}
