package com.taobao.config.client;

import com.taobao.config.common.protocol.VersionElement;

import org.apache.log4j.Logger;

/**
 * One factory per supported server/client version pair; createAdaptor must return null for pairs
 * that isSupported rejects.
 */
abstract class AbstractProtocolAdaptorFactory {
	/**
	 * Check whether this factory supports a given versions of server and client.
	 * 
	 * @param server Version of server.
	 * @param client Version of client.
	 * @return If this factory supports the given combination.
	 */
	abstract boolean isSupported(VersionElement server, VersionElement client);
	
	/**
	 * Create a ProtocolAdaptor if it supports the given combination.
	 * 
	 * @param server Version of server.
	 * @param client Version of client.
	 * @return a valid ProtocolAdaptor or null if this factory doesn't support the given combination.
	 */
	abstract ProtocolAdaptor createAdaptor(VersionElement server, VersionElement client);
	
	/**
	 * Shared by all subclasses, so their messages go to the client logger.
	 */
	protected static final Logger log = ConfigClientLogger.logger(); 
}
