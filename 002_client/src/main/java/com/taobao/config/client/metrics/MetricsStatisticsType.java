package com.taobao.config.client.metrics;

/**
 * What a metric counts.
 */
public enum MetricsStatisticsType {

    /** one round of a worker */
    CLIENT_WORK,
    /** a connection to a server */
    CONNECT_SERVER,
    /** an element the server sent */
    HANDLE_SERVER,
    /** an incremental push that changed nothing, so no observer was told */
    EMPTY_INC_NO_NOTIFY;

    public String getMetricsName() {
        return "configclient." + name().toLowerCase();
    }
}
