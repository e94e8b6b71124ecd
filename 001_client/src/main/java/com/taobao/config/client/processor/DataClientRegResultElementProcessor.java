/*
 * Routes a server's registration result to the local publisher or subscriber it names. The
 * element's runtime subtype picks which registrar is searched by client ID. A missing client or an
 * unrecognised subtype is logged and dropped. Otherwise the client is told whether registration
 * succeeded. The two empty publisher and subscriber result subclasses inherit this method, so the
 * hub's name-based lookup reaches it for both result types.
 */
package com.taobao.config.client.processor;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.DefaultDataClient;
import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.common.protocol.DataClientRegResultElement;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.PublisherRegResultElement;
import com.taobao.config.common.protocol.SubscriberRegResultElement;

import com.taobao.middleware.logger.Logger;

public class DataClientRegResultElementProcessor extends ProtocolElementProcessor {

    // ##################
    // #### Logging ####
    // ##################

    private static final Logger logger = ConfigClientLogger.getLogger(DataClientRegResultElementProcessor.class);

    @Override
    void process(final ProtocolElement element, final ProtocolPackage protocolPackage) {

        DataClientRegResultElement rre = (DataClientRegResultElement) element;

        String dataId = rre.dataId;
        String clientId = rre.clientId;
        Error error = rre.error;

        final DefaultDataClient client;

        // Determine whether this is a publisher or subscriber by its class
        if (rre instanceof PublisherRegResultElement) {
            // The lookup uses only the client ID; the data ID appears only in the log message.
            client = PublisherRegistrar.find(clientId);
            // Check if we have the client cached
            if (client == null) {
                logger.error("%s", "[Internal] Publisher in register result can not be found locally! (Data ID: " + dataId
                             + ", Publisher ID: " + clientId + ")");
                return; // Stop processing
            }
        } else if (rre instanceof SubscriberRegResultElement) {
            client = SubscriberRegistrar.find(clientId);
            // Check if we have the client cached
            if (client == null) {
                logger.error("%s", "[Internal] Subscriber in register result can not be found locally! (Data ID: " + dataId
                             + ", Subscriber ID: " + clientId + ")");
                return; // Stop processing
            }
        } else {
            // Reached for any registration result that is neither the publisher nor the subscriber
            // subtype.
            logger.error("%s", "[Protocol] Unknown data client register result for " + rre);
            return; // Stop processing
        }

        // Report the result
        client.handleRegisterResult(error == null, error);

    }

}
