package com.taobao.config.client;

/**
 * 配置中心客户端所使用的配置入口
 * <p>
 * Each value can be set with the system property named beside it.
 */
public class ConfigClientSetting {

    /** capacity of a worker's mailbox of server messages */
    public static final int MAX_MAILBOX_SIZE = Integer.getInteger("configclient.maxMailboxSize", 10000);

    /** data clients a worker puts in one package */
    public static final int SEND_BATCH = Integer.getInteger("configclient.sendBatch", 100);

    private static volatile boolean notCachePersist = Boolean.getBoolean("configclient.notCachePersist");

    private static volatile boolean notRollSnapshot = Boolean.getBoolean("configclient.notRollSnapshot");

    /**
     * 设置是否禁止持久化备份
     */
    public static void setNotCachePersist(boolean notCachePersist) {
        ConfigClientSetting.notCachePersist = notCachePersist;
    }

    /**
     * 设置是否禁止持久化滚动快照
     */
    public static void setNotRollSnapshot( boolean notRollSnapshot ) {
        ConfigClientSetting.notRollSnapshot = notRollSnapshot;
    }

    /**
     * 获取地址服务域名
     */
    public static String getAddressServerDomain() {
        return System.getProperty("address.server.domain", "serverlist.example");
    }

    /**
     * 获取地址服务端口号
     */
    public static String getAddressServerPort() {
        return System.getProperty("address.server.port", "8080");
    }

    /**
     * 是否禁止持久化备份
     */
    public static boolean isNotCachePersist() {
        return notCachePersist;
    }

    /**
     * 是否定时备份持久化
     */
    public static boolean isTimerCachePersist() {
        return Boolean.getBoolean("configclient.timerCachePersist");
    }

    /**
     * 获取持久化缓存大小
     */
    public static int getPersistBufferSize() {
        return Integer.getInteger("configclient.persistBufferSize", 8192);
    }

    /**
     * 获取Timer服务初始启动delay
     */
    public static int getTimerInitDelayMins() {
        return Integer.getInteger("configclient.timerInitDelayMins", 1);
    }

    /**
     * 获取Timer服务间隔时间
     */
    public static int getTimerCycleMins() {
        return Integer.getInteger("configclient.timerCycleMins", 10);
    }

    /**
     * 获取Timer服务间隔时间
     */
    public static long getTimerCycleTime() {
        return Long.getLong("configclient.timerCycleTime", 0L);
    }

    /** a subscriber updated more recently than this (ms) waits for a later persist round */
    public static long getCacheDelayTime() {
        return Long.getLong("configclient.cacheDelayTime", 60000L);
    }

    /** rounds a recently updated subscriber may be passed over before it is persisted anyway */
    public static int getIgnoreMaxTimes() {
        return Integer.getInteger("configclient.ignoreMaxTimes", 3);
    }

    /** data clients of one package that also send their connection arguments */
    public static int getConArgsSyncTimes() {
        return Integer.getInteger("configclient.conArgsSyncTimes", 10);
    }

    /**
     * 是否禁止快照滚动
     */
    public static boolean isNotRollSnapshot(){
        return notRollSnapshot;
    }
}
