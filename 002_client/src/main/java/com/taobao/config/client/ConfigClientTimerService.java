package com.taobao.config.client;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 提供配置中心客户端的定时服务
 */
public class ConfigClientTimerService {
	/**
	 * Shared by every periodic task of the client; its threads are daemons.
	 */
	public static ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(2, new TimerThreadFactory());
}
