/*
 * Dispatches each incoming protocol element to a processor chosen by the element's runtime class.
 * processMessage asks getMessageProcessor, which first checks a per-class cache and otherwise
 * loads a class named after the element by convention, falling back to a shared unknown-element
 * processor. Every processor it resolves is cached. Processors receive a delegator that calls
 * processMessage again, so a processor can hand nested or follow-up elements back through the same
 * dispatch. The cache is a plain HashMap with no locking.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A class descendant to manage all message processors of a request or response.
 */
class ConfigClientProcessorManager {

	void processMessage(final ProtocolElement input,
			final ConfigClientProcessorContext context) {
		ProtocolElementProcessor<? extends ProtocolElement> processor = null;
		processor = getMessageProcessor(input);
		// NullElementProcessor instances would do nothing anyway; skipping them here also
		// suppresses the debug log for element types marked as unhandled.
		if (processor != null && !(processor instanceof NullElementProcessor)) {
			log.debug("[Message] Processing " + input.getClass().getSimpleName()); //$NON-NLS-1$
			processor.process(input, context);
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends ProtocolElement> //
	ProtocolElementProcessor<? extends ProtocolElement> getMessageProcessor(T input) {

		Class<? extends ProtocolElement> inputClass = input.getClass();
		ProtocolElementProcessor<? extends ProtocolElement> processor = this.messageProcessors
				.get(inputClass);
		if (processor != null)
			return processor;

		// Unregistered message type: Lookup for a processor by naming convention
		String className = this.getClass().getPackage().getName()
				+ '.' + input.getClass().getSimpleName() + "Processor"; //$NON-NLS-1$
		// The name is this class's package plus the element's simple name plus "Processor", e.g.
		// an InvalidElement resolves to com.taobao.config.client.InvalidElementProcessor. The
		// do/while(false) gives the catch blocks a break target.
		do {
			try {
				Class<?> clazz = Class.forName(className);
				Object instance = clazz.newInstance();
				// If the class exists but is not a ProtocolElementProcessor, processor stays null
				// and nothing is cached, so the reflective lookup repeats for the next element of
				// that type.
				if (instance instanceof ProtocolElementProcessor) {
					processor = (ProtocolElementProcessor<? extends ProtocolElement>) instance;
					((ProtocolElementProcessor<ProtocolElement>) processor)
							.setDelegator(this.messageDelegator);
				}
			} catch (ClassNotFoundException e) {
				// A missing class, or one without an accessible no-argument constructor, maps to
				// the unknown processor, which is then cached like any other.
				processor = this.unknownProcessor;
				break;
			} catch (InstantiationException e) {
				processor = this.unknownProcessor;
				break;
			} catch (IllegalAccessException e) {
				processor = this.unknownProcessor;
				break;
			}
		} while (false);

		if (processor != null)
			this.messageProcessors.put(inputClass, processor);

		return processor;
	}

	// Type safe handy class for processor lookups by element class
	private static class ProcessorStore<E, I extends ConfigClientProcessor<? extends E>> {

		void put(Class<? extends E> clazz, I processor) {
			this.processors.put(clazz, processor);
		}

		I get(Class<? extends E> clazz) {
			return this.processors.get(clazz);
		}

		private final Map<Class<? extends E>, I> processors = new HashMap<Class<? extends E>, I>();
	}

	private final ProcessorStore<ProtocolElement, ProtocolElementProcessor<? extends ProtocolElement>> messageProcessors = new ProcessorStore<ProtocolElement, ProtocolElementProcessor<? extends ProtocolElement>>();

	/**
	 * Lets processors feed elements back into processMessage. It is declared before
	 * unknownProcessor because field initializers run in textual order, and the unknown processor
	 * captures this reference when it is constructed.
	 */
	private final ConfigClientProcessor.ConfigClientProcessorDelegator<ProtocolElement> messageDelegator = new ConfigClientProcessor.ConfigClientProcessorDelegator<ProtocolElement>() {

		@Override
		public void delegate(ProtocolElement element,
				ConfigClientProcessorContext context) {
			processMessage(element, context);
		}

	};

	private final UnknownElementProcessor unknownProcessor = new UnknownElementProcessor(
			this.messageDelegator);

	// Logging
	private static final Logger log = ConfigClientLogger.logger();

}
