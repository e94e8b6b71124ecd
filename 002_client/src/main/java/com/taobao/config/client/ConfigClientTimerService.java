package com.taobao.config.client;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 提供配置中心客户端的定时服务
 */
public class ConfigClientTimerService {

	/**
	 * This field is never assigned here, so it stays null unless code outside this class sets it.
	 */
	public static ScheduledThreadPoolExecutor timer;

    /**
     * Creating an instance always throws.
     */
    public ConfigClientTimerService() {
    	// The message names this class and the class loader that loaded it.
    	throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientTimerService was loaded by ").
				append(ConfigClientTimerService.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());
    }
}
