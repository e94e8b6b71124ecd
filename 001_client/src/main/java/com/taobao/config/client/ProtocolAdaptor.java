package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolPackage;

/**
 * The interface specification of a class descendant to adapt protocol elements
 * in a incoming protocol package for compatibility.
 */
interface ProtocolAdaptor {

	/**
	 * Adapt the given incoming protocol package and make compatible.
	 * 
	 * @param incoming
	 *            the protocol package to be adapted sent by the remote side.
	 * @return The protocol package of which elements are already adapted to
	 *         ensure safty of execution; otherwise null if the incoming
	 *         protocol package cannot be adapted and compatible.
	 */
	ProtocolPackage adapt(ProtocolPackage incoming);

}
