package com.taobao.config.client;

/**
 * <pre>
 * The configclient processing framework needs something to do the inter-processor communication.
 * </pre>
 *
 */
interface ConfigClientProcessorContext {

}
