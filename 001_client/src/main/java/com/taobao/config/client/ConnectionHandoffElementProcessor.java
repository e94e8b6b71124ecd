/*
 * Handles a connection handoff element by closing the connection held in the processing context,
 * without reading any field of the element.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ConnectionHandoffElement;

class ConnectionHandoffElementProcessor extends AbstractElementProcessor<ConnectionHandoffElement> {

	@Override
	void doProcess(ConnectionHandoffElement element, ProtocolElementProcessorContext context) {

	    ConfigClientConnection connection = context.getConnection();
	    connection.close();
	}
}
