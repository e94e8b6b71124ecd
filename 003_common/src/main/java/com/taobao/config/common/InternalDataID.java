package com.taobao.config.common;

/**
 * Holds only reserved data id names. It is not meant to be instantiated.
 */
public final class InternalDataID {
    /**
     * Config Server Node Address List
     */
    public static final String SERVER_LIST = "com.taobao.config.serverlist";
}
