/*
 * Carries the background worker into each protocol element processor call.
 */
package com.taobao.config.client;

class ProcessorContext {

  ProcessorContext(ConfigClientWorker worker) {
    this.worker = worker;
  }

  protected final ConfigClientWorker worker;
}
