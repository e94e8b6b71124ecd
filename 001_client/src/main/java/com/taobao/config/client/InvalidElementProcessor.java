/*
 * Handles InvalidElement messages, which the processor manager finds by naming convention, by
 * logging the element's UID and cause at error level.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.InvalidElement;

class InvalidElementProcessor //
extends AbstractElementProcessor<InvalidElement> {

	@Override
	void doProcess(InvalidElement element, ProtocolElementProcessorContext context) {
		InvalidElement invalid = element;
		log.error("[Protocol] Invalid element (UID: "+invalid.uid()+") due to: "+invalid.getCause());
	}

}
