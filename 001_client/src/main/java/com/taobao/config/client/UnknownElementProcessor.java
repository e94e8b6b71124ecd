/*
 * Handles protocol elements that no other processor claims. An iterable element is unpacked and
 * each child that is itself a protocol element goes back through the delegator for its own
 * processor. A non-iterable element is only logged at debug level, and children that are not
 * protocol elements are skipped.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;

class UnknownElementProcessor extends AbstractElementProcessor<ProtocolElement> {

	UnknownElementProcessor(
			ConfigClientProcessor.ConfigClientProcessorDelegator<ProtocolElement> delegator) {
		this.setDelegator(delegator);
	}

	@Override
	void doProcess(ProtocolElement element, ProtocolElementProcessorContext context) {

		if (!(element instanceof Iterable)) {
			log.debug("[Protocol] Unrecognized protocol element: "
					+ element.getClass());
			return;
		}

		for (Object child : (Iterable<?>) element) {
			if (child instanceof ProtocolElement) {
				this.delegate((ProtocolElement) child, context);
			}
		}
	}

}
