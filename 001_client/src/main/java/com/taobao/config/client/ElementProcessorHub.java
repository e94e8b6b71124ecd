package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.middleware.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes each protocol element to a processor found by naming convention and cached per element
 * class.
 */
class ElementProcessorHub {

  /**
   * Dispatch a protocol element in a protocol package to proper processor for
   * processing.
   * 
   * @param msg protocol element
   * @param pp protocol package
   * @param context holds a reference of the background worker instance
   */
  void processMessage(ProtocolElement msg, ProtocolPackage pp, ProcessorContext context) {
    ProtocolElementProcessor processor = getMessageProcessor(msg);
    if (processor != null) {
      log.debug("[Message] Processing " + msg.getClass().getSimpleName());
      processor.process(msg, pp, context);
    }
  }

  /**
   * Get a processor that can handle a specified message.
   * 
   * @param msg The message.
   * @return If found, return the processor instance.
   *         <p/>
   *         If not found, return <code>null</code>.
   */
  private ProtocolElementProcessor getMessageProcessor(ProtocolElement msg) {
    ProtocolElementProcessor processor = this.messageProcessors.get(msg.getClass());
    if (processor != null)
      return processor;

    // The processor must live in this package and be named after the element's simple name. For
    // example, PublisherRegResultElement resolves to PublisherRegResultElementProcessor.
    String className = getClass().getPackage().getName() + "." + msg.getClass().getSimpleName() + "Processor";
    try {
      Class<?> clazz = Class.forName(className);
      Object instance = clazz.newInstance();
      // If the class is not a ProtocolElementProcessor, null is returned and nothing is cached, so
      // the lookup runs again for every such element.
      if (instance instanceof ProtocolElementProcessor) {
        processor = (ProtocolElementProcessor) instance;
        this.messageProcessors.put(msg.getClass(), processor);
      }
      return processor;
    } catch (Exception e) {
      log.error("%s", "error create processor of type " + className + ", " + e.toString(), e);
      return null;
    }
  }

  /**
   * A message->processor map.
   */
  private final Map<Class<?>, ProtocolElementProcessor> messageProcessors = new HashMap<Class<?>, ProtocolElementProcessor>();

  private static final Logger log = ConfigClientLogger.getLogger(ElementProcessorHub.class);
}
