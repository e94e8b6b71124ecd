package com.taobao.config.client;

/**
 * CS端运行模式(NORMAL,FAILOVER).<br>
 * 
 */
public class RunMode {
    /** 正常运行模式 */
    public static final int NORMAL = 1;
    
    /** CS端与服务端建立连接后无法正常通信时启用的模式 */
    public static final int FAILOVER = 2;
    
    /**
     * Always throws; NORMAL (1) and FAILOVER (2) are compile-time constants and stay usable
     * without an instance.
     */
    public RunMode() {
        throw new RuntimeException("com.taobao.config.client.RunMode was loaded by "+RunMode.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
    
    /**
     * 判断当前运行模式是否为NORMAL
     */
    public static boolean isNormalMode(){
        // Always throws, so the current mode can never be read as NORMAL through this method.
        throw new RuntimeException("com.taobao.config.client.RunMode was loaded by "+RunMode.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
    
    /**
     * 判断当前运行模式是否为FAILOVER
     */
    public static boolean isFailoverMode(){
        // Always throws, so callers cannot detect FAILOVER through this method.
        throw new RuntimeException("com.taobao.config.client.RunMode was loaded by "+RunMode.class.getClassLoader() +", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }


}
