package com.taobao.config.client;

import java.util.List;

public interface ConfigClientMonitorMBean {
    /**
     * Object name under which the monitor is exposed over JMX.
     */
    public static final String BEAN_NAME = "com.taobao.config.client:name=client-monitor";

    /**
     * Get the known server address list; not the actual connected address.
     */
    public List<String> getServerIPs();

    /**
     * Get actual connected address, or empty string if not connected
     */
    public String getConnectedServerIP();

    public int getPublisherCount();

    public int getSubscriberCount();
}
