/*
 * Hands a server's result for published data to the local publisher that sent it. An element
 * without a client ID or revision is logged as a protocol error and dropped. A result whose
 * publisher is no longer registered locally is ignored without any log.
 */
package com.taobao.config.client.processor;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.DefaultPublisher;
import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataResultElement;

import com.taobao.middleware.logger.Logger;

public class UserDataResultElementProcessor extends ProtocolElementProcessor {

    // ##################
    // #### Logging ####
    // ##################

    private static final Logger logger = ConfigClientLogger.getLogger(UserDataResultElementProcessor.class);

    @Override
    void process(final ProtocolElement element,
                        final ProtocolPackage protocolPackage) {
        final UserDataResultElement udre = (UserDataResultElement) element;
        final String clientId = udre.clientId;

        // handleDataResult receives the whole element, so the revision is checked here only to
        // reject incomplete elements.
        if (clientId == null || udre.revision == null) {
            logger.error("%s", "[Protocol] Protocol error in parsing UserDataElement!");
            return;
        }

        final DefaultPublisher<?> publisher = PublisherRegistrar.find(clientId);
        if(publisher != null)
        	publisher.handleDataResult(udre);
    }
}
