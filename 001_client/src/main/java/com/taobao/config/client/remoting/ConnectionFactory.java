/*
 * Builds a remoting URL for a config server address and opens a client connection to it through
 * the shared remoting client manager, waiting on the returned future for the result. getConnection
 * passes the address to makeRemotingUrl. That method fixes the transport options (serialize type,
 * no auto reconnect, heartbeat, idle and connect and call timeouts), adds the caller's urlHashCode
 * and appends the address's own query string. A system property read once at class load can
 * replace the port for every connection. A connection that fails or is not connected gives null
 * instead of an exception.
 */
package com.taobao.config.client.remoting;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.common.ConfigServerURL;
import com.taobao.remoting.Client;
import com.taobao.remoting.ClientManager;
import com.taobao.remoting.IOEventListener;
import com.taobao.remoting.Remoting;
import com.taobao.remoting.RequestProcessor;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * @Description : 连接工厂
 */
public class ConnectionFactory {
	
	// 日志
	private static final Logger logger                        = ConfigClientLogger.logger();
    // 客户端名称
    private static final String APP_NAME                = ConnectionFactory.class.getPackage().toString();
	// 心跳时间间隔(秒)
	private static int HEARTBEAT_PERIOD                 = 5;
	// 连接超时时间(毫秒)
	private static int CONNECTION_TIMEOUT               = 3000;
	// 通信超时时间(毫秒)
	private static int COMMUNICATION_TIMEOUT            = 3000;
	
	/**
	 * Stays null unless the system property is set, in which case it overrides the port of every
	 * address passed to makeRemotingUrl.
	 */
	private static String port = null;
	
	static {
		// Read only once during class initialization, so setting the property later has no effect.
		String definPort = System.getProperty("configserver.client.port");
		if(null != definPort) {
			port = definPort;
		}
	}
    /**
     * 获取的远程连接.
     * 
     * @param urlHashCode 配置服务器连接辅助标识
     * @return Client
     */
    public static Client getConnection(ConfigServerURL address, List<IOEventListener> connListeners,
    		                           Map<Class<?>, RequestProcessor<?>> requestProcessors, int urlHashCode) {
    	logger.info("[Global] Connecting to " + address + "...");
    	String remotingUrl = makeRemotingUrl(address, urlHashCode);
    	ClientManager.ClientFuture cf = Remoting.clientMgr().getAsync(APP_NAME, remotingUrl, connListeners, requestProcessors);
        try {
            Client client = cf.get(-1L);
            // A client that comes back but is not connected is reported to the caller the same way
            // as a failure, as null.
            if(null ==client ||!client.isConnected()){
            	return null;
            }
            logger.info("[Global] Successfully connected to server: " + address);
            return client;
        } catch (Exception e) {
            logger.warn("Failed to connect to " + address + " due to " + e);
            return null;
        }
    }

	/**
	 * 组装成Remoting的连接URL.
	 * 
	 * @param address		配置服务器地址
	 * @param urlHashCode	配置服务器连接辅助标识
	 * @return Remoting的连接URL
	 */
	private static String makeRemotingUrl(ConfigServerURL address, int urlHashCode) {
		int idx = address.toString().indexOf('?');
		// Only text after a '?' past position 0 is kept, so "host:1234?a=b" gives "a=b" and an
		// address without '?' gives an empty query.
		String query = idx > 0 ? address.toString().substring(idx + 1) : "";
		StringBuilder addUrl = new StringBuilder();
		addUrl.append(address.getHost() + ":" + (port == null ? address.getPort():port) + "?");
		addUrl.append("_SERIALIZETYPE=2");
		addUrl.append("&_AUTORECONNECT=" + false);		// 自动重连			
		addUrl.append("&_HEARBEAT=" + true);			// 启用心跳
		addUrl.append("&_IDLETIMEOUT=" + String.valueOf(HEARTBEAT_PERIOD));
		addUrl.append("&_CONNECTTIMEOUT=" + String.valueOf(CONNECTION_TIMEOUT));
		addUrl.append("&_TIMEOUT=" + String.valueOf(COMMUNICATION_TIMEOUT));
		// 使连接保持唯一
		addUrl.append("&_SERVERMGRCODE=" + String.valueOf(urlHashCode));
		addUrl.append("&" + query);
		return addUrl.toString();
	}
}
