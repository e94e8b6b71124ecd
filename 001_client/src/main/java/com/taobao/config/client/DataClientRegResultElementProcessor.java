/*
 * Applies a server's registration result to one local publisher or subscriber. The client ID is
 * looked up in the registrar that matches the element's subtype, and the outcome is passed to that
 * client. Results whose client or subtype cannot be matched are logged and dropped.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.DataClientRegResultElement;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.PublisherRegResultElement;
import com.taobao.config.common.protocol.SubscriberRegResultElement;

/**
 * Data client (pub & sub) registeration result processor.
 * 
 */
class DataClientRegResultElementProcessor extends ProtocolElementProcessor {

	@Override
	void process(ProtocolElement item, ProtocolPackage pkg, ProcessorContext context) {
		DataClientRegResultElement element = (DataClientRegResultElement) item;
		String dataId = element.dataId;
		String clientId = element.clientId;
		Error error = element.error; // NOTE: NULL error indicates successful.
		DefaultDataClient client = null;
		// The element's subtype picks the registrar, so publisher and subscriber IDs are looked up
		// separately.
		if (item instanceof PublisherRegResultElement) {
			client = PublisherRegistrar.find(clientId);
			// An unknown ID is logged and the result dropped, so no local client is told.
			if (client == null) {
				log.error("%s", "[Internal] Publisher in register result can not be found locally! "
						+ "(Data ID: " + dataId + ", Publisher ID: " + clientId + ")");
				return;
			}
		} else if (item instanceof SubscriberRegResultElement) {
			client = SubscriberRegistrar.find(clientId);
			if (client == null) {
				log.error("%s", "[Internal] Subscriber in register result can not be found locally! "
						+ "(Data ID: " + dataId + ", Subscriber ID: " + clientId + ")");
				return;
			}
		} else {
			// Any other result subtype is only logged.
			log.error("%s", "[Protocol] Unknown data client register result for " + element);
			return;
		}

		// The flag and the error are passed together, so a null error gives (true, null).
		client.handleRegisterResult(error == null, error);
	}

}
