package com.taobao.config.client.metrics;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts successes and errors per type, with the elapsed milliseconds of each, per env tag.
 */
public class ConfigClientMetricsManager {

    /** key: metrics name, "success" or "error", and the tags; value: calls and elapsed ms */
    static final ConcurrentHashMap<String, AtomicLong[]> COUNTERS = new ConcurrentHashMap<String, AtomicLong[]>();

    public static void invokerSuccess(MetricsStatisticsType type, long elapsed, Map<String, String> tag) {
        count(type.getMetricsName() + ".success" + (tag == null ? "" : tag), elapsed);
    }

    public static void invokerError(MetricsStatisticsType type, long elapsed, Map<String, String> tag) {
        count(type.getMetricsName() + ".error" + (tag == null ? "" : tag), elapsed);
    }

    public static Map<String, String> makeEnvTags(String ENV_TAG) {
        return Collections.singletonMap("env", ENV_TAG);
    }

    private static void count(String key, long elapsed) {
        AtomicLong[] counter = COUNTERS.get(key);
        if (counter == null) {
            counter = new AtomicLong[] { new AtomicLong(), new AtomicLong() };
            AtomicLong[] known = COUNTERS.putIfAbsent(key, counter);
            counter = known != null ? known : counter;
        }
        counter[0].incrementAndGet();
        counter[1].addAndGet(elapsed);
    }
}
