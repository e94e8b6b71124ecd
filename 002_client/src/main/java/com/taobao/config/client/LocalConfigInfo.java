package com.taobao.config.client;

/**
 * 配置管理中心的本地路径及数据文件命名规范.<br>
 * 
 */
public class LocalConfigInfo {
    /**
     * Always throws; only the static members are usable, and the non-final path fields stay null
     * here because nothing in this class assigns them.
     */
    public LocalConfigInfo() {
        throw new RuntimeException(
            "com.taobao.config.client.LocalConfigInfo was loaded by "
                    + LocalConfigInfo.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

  
    /** 默认环境名 */
    public static final String DEFAULT_ENV = "DEFAULT_ENV";
    /** 默认租户名 */
    public static final String DEFAULT_TENANT = "DEFAULT_TENANT";
    /** 默认分组名 */
    public static final String DEFAULT_IPGROUP = "default";
    /** Jming配置的本地路径 */
    public static String       JM_LOCAL_PATH; 
    /** CC主目录路径 */
    public static String       CC_ROOT_PATH;
    /** 快照路径 */
    public static String       SNAPSHOT_ROOT;
    /** 日志目录路径 */
    public static String       LOG_PATH;
    
    /** 底层通信组件输出的日志打印路径 */
    public static String       REMOTING_LOG_PATH;
    
    /** failover配置文件路径 */
    public static String       FAILOVER_DATA_PATH;
    /** failover触发器文件路径 */
    public static String       FAILOVER_TRIGGER_PATH;
    
    /** 数据文件命名规范 */
    public static String       DATA_FILE_PATTERN;
    /** 元数据文件命名规范 */
    public static String       META_DATA_FILE_PATTERN;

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
     * @return 获取configClient版本
     */
    public static String getVersion() {
        // Always throws, so callers get a RuntimeException instead of a version string whenever
        // this class is the one loaded.
        throw new RuntimeException(
            "com.taobao.config.client.LocalConfigInfo was loaded by "
                    + LocalConfigInfo.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
