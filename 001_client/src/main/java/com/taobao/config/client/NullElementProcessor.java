package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;

/**
 * The virtual processor class descendant indicates that the corresponding
 * element message type is not handled by the processor class. This processor
 * will not be involved in message processing.
 */
abstract class NullElementProcessor<T extends ProtocolElement> implements
		ProtocolElementProcessor<T> {

	@Override
	public final void process(ProtocolElement input,
			ConfigClientProcessorContext context) { // do nothing
	}

	@Override
	public final void setDelegator(
			ConfigClientProcessorDelegator<ProtocolElement> delegator) { // do nothing
	}

}
