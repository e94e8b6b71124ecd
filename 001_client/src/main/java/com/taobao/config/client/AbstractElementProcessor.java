package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;

import org.apache.log4j.Logger;

/**
 * Adapts the untyped process call to the typed doProcess; the cast is unchecked, so a processor
 * registered for the wrong element type fails at its first use of the element.
 */
abstract class AbstractElementProcessor<T extends ProtocolElement>
		implements ProtocolElementProcessor<T> {
	
	/**
	 * Implementation of the processing logic.
	 * 
	 * **TO BE IMPLEMENTED BY SUBCLASS**
	 * 
	 * @param element The ProtocolElement to be processed.
	 * @param context The ProtocolElementProcessorContext.
	 */
	abstract void doProcess(T element, ProtocolElementProcessorContext context);
	
	public final void process(ProtocolElement input, ConfigClientProcessorContext context) {
		this.doProcess((T)input, (ProtocolElementProcessorContext)context);		
	}
	
	/**
	 * Delegate the processing of element t context to the next
	 * ProtocolElementProcessor in chain.
	 * @param element the ProtocolElement to be delegate
	 * @param context the context
	 */
	protected void delegate(ProtocolElement element,
			ProtocolElementProcessorContext context) {
		// Without an injected delegator the element is dropped after a fatal log rather than
		// failing the caller.
		if (delegator == null) {
			log.fatal("[Internal] Delegator of ProtocolElementProcessor was not injected correctly.");
			return;
		}
		delegator.delegate(element, context);
	}

	public void setDelegator(ConfigClientProcessor.ConfigClientProcessorDelegator<ProtocolElement> delegator) {
		this.delegator = delegator;
	}
	
	private ConfigClientProcessor.ConfigClientProcessorDelegator<ProtocolElement> delegator = null;
	protected static final Logger log = ConfigClientLogger.logger();
}
