package com.taobao.config.client;

/**
 * 配置中心客户端所使用的配置入口
 */
public class ConfigClientSetting {

    /**
     * Every constructor and static method here throws, so any reach into the settings fails with a
     * message naming the loader that was used.
     */
    public ConfigClientSetting() {
    	// The message names this class and its actual class loader.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 初始化setting
     */
    public static void initSetting() {
    	// Initialisation never runs in this copy; calling it throws before any setting is read.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 设置是否禁止持久化备份
     */
    public static void setNotCachePersist(boolean notCachePersist) {
    	// The flag is not stored; the call throws, so nothing changes.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 设置是否禁止持久化滚动快照
     */
    public static void setNotRollSnapshot( boolean notRollSnapshot ) {
    	// Like the other setters, this throws without keeping the value.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 获取地址服务域名
     */
    public static String getAddressServerDomain() {
    	// No domain string is returned, not even null or empty; the call always throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 获取地址服务端口号
     */
    public static String getAddressServerPort() {
    	// Callers do not get a port string from this copy; the call always throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 是否禁止持久化备份
     */
    public static boolean isNotCachePersist() {
    	// This throws rather than returning false, so the caller never gets a default.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 是否定时备份持久化
     */
    public static boolean isTimerCachePersist() {
    	// No boolean comes back from this copy; the call always throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 获取持久化缓存大小
     */
    public static int getPersistBufferSize() {
    	// The buffer size is never read here; the call throws before any value is produced.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 获取Timer服务初始启动delay
     */
    public static int getTimerInitDelayMins() {
    	// No delay in minutes is produced by this copy; the call throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 获取Timer服务间隔时间
     */
    public static int getTimerCycleMins() {
    	// This throws rather than returning an interval in minutes.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 获取Timer服务间隔时间
     */
    public static long getTimerCycleTime() {
    	// The long result is never computed in this copy; the call always throws.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }

    /**
     * 是否禁止快照滚动
     */
    public static boolean isNotRollSnapshot(){
    	// Querying the snapshot flag always throws, just like the setter.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientSetting was loaded by ").
				append(ConfigClientSetting.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }
}
