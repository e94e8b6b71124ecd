/*
 * Base for handlers of one kind of received protocol element. Each handler gets the element, the
 * package it came in and the worker context.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.middleware.logger.Logger;

abstract class ProtocolElementProcessor {
  abstract void process(ProtocolElement element, ProtocolPackage pp, ProcessorContext context);

  static final Logger log = ConfigClientLogger.getLogger(ProtocolElementProcessor.class);
}
