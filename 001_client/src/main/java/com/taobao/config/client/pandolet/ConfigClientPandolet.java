/*
 * Exposes client diagnostics as Pandolet services. Each annotated method returns a string by
 * delegating to a static ConfigClientService call, the logger helper, or a LocalConfigInfo
 * constant. The class holds no state of its own.
 */
package com.taobao.config.client.pandolet;

import com.taobao.config.client.LocalConfigInfo;
import com.taobao.config.client.services.ConfigClientService;
import com.taobao.middleware.logger.support.LoggerHelper;
import com.taobao.pandora.pandolet.annotation.Health;
import com.taobao.pandora.pandolet.annotation.Parameter;
import com.taobao.pandora.pandolet.annotation.Service;
import com.taobao.pandora.pandolet.domain.PandoletSupport;

/**
 * 服务：
 * 1.获取建立长连接的ip和port 信息
 * 2.获取发布和订阅的dataId 和 group 列表
 *
 */

public class ConfigClientPandolet extends PandoletSupport {

	/**
	 * Returns a constant name that does not depend on any client state.
	 */
	public String getName() {
		return "ConfigClientPandolet";
	}

	/**
	 * Lists each connection key of ConnectionProxy.ALL_CONNECTION as its local and remote
	 * address:port pair.
	 */
	@Service(description = "get all connections to server by 9600 port")
	public String clientConnections() {
		return ConfigClientService.getClientConnections();
	}

	@Service
	public String pubInfo() {
		return ConfigClientService.getAllPubInfo();
	}

	@Service(description = "sub dataIds")
	public String subInfo() {
		return ConfigClientService.getAllsubInfo();
	}

	@Service
	public String subData(@Parameter(name = "dataId") String dataId,
			@Parameter(name = "groupName") String groupName) {
		// The third argument is always null here, so callers choose only dataId and groupName.
		return ConfigClientService.getSubData(dataId, groupName, null);
	}

	/**
	 * Marked as the health endpoint as well as a service, so its string feeds the health check
	 * directly.
	 */
	@Health
	@Service(description = "health check", returnValue = "UP/DOWN/OUT_OF_SERVICE/UNKNOWN")
	public String healthStatus() {
		return ConfigClientService.getHealthStatus();
	}

	@Service(description = "all env serverlist")
	public String allEnvServerlist() {
		return ConfigClientService.getAllEnvServerlist();
	}

	@Service
	public String logPath() {
		return LoggerHelper.getLogpath();
	}
	
	@Service
	public String clientCachePath(){
		// Returns the snapshot root constant as is rather than computing a path per call.
		return LocalConfigInfo.SNAPSHOT_ROOT;
	}
}
