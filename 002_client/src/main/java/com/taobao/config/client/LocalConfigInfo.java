package com.taobao.config.client;

import java.io.File;

/**
 * 配置管理中心的本地路径及数据文件命名规范.<br>
 * Everything lies under ~/configclient, or under the folder the system property
 * configclient.root names.
 */
public class LocalConfigInfo {
    /** 默认环境名 */
    public static final String DEFAULT_ENV = "DEFAULT_ENV";
    /** 默认租户名 */
    public static final String DEFAULT_TENANT = "DEFAULT_TENANT";
    /** 默认分组名 */
    public static final String DEFAULT_IPGROUP = "default";
    /** whether the snapshot paths must be made safe for Windows */
    public static final boolean IsWindows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    /** Jming配置的本地路径 */
    public static String       JM_LOCAL_PATH = System.getProperty("user.home") + File.separator + ".jm";
    /** CC主目录路径 */
    public static String       CC_ROOT_PATH = System.getProperty("configclient.root",
        System.getProperty("user.home") + File.separator + "configclient");
    /** 快照路径 */
    public static String       SNAPSHOT_ROOT = CC_ROOT_PATH + File.separator + "snapshot";
    /** 日志目录路径 */
    public static String       LOG_PATH = CC_ROOT_PATH + File.separator + "logs";
    /** 底层通信组件输出的日志打印路径 */
    public static String       REMOTING_LOG_PATH = LOG_PATH;
    /** failover配置文件路径 */
    public static String       FAILOVER_DATA_PATH = CC_ROOT_PATH + File.separator + "failover";
    /** failover触发器文件路径 */
    public static String       FAILOVER_TRIGGER_PATH = CC_ROOT_PATH + File.separator + "failover.trigger";
    /** 数据文件命名规范: {0} env, {1} dataId, {2} group, {3} tenant */
    public static String       DATA_FILE_PATTERN = SNAPSHOT_ROOT + File.separator + "{0}" + File.separator
                                                   + "{1}" + File.separator + "{2}-{3}.dat";
    /** 元数据文件命名规范 */
    public static String       META_DATA_FILE_PATTERN = SNAPSHOT_ROOT + File.separator + "{0}" + File.separator
                                                        + "{1}" + File.separator + "{2}-{3}-withMeta.dat";
    /**
     * 客户端和服务端通信的类别，SERVER_CON_PUB_TYPE是客户端往服务端推送数据的通道，SERVER_CON_SUB_TYPE是客户端向服务端订阅数据的通道
     */
    public static final String SERVER_CON_PUB_TYPE    = "pub";
    /**
     * Together with SERVER_CON_PUB_TYPE this names the two connection kinds; the values are plain
     * strings, so they must match whatever the other side expects.
     */
    public static final String SERVER_CON_SUB_TYPE    = "sub";

    /**
     * 获取configClient版本
     * 
     * @return 获取configClient版本: the jar's implementation version, or "unknown" outside a jar
     */
    public static String getVersion() {
        String version = LocalConfigInfo.class.getPackage().getImplementationVersion();
        return version != null ? version : "unknown";
    }
}
