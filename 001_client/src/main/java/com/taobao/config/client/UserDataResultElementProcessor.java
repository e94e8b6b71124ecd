/*
 * Routes a data-result element to the publisher whose client ID it names. Elements that lack a
 * client ID or a revision are logged as protocol errors and dropped, and results for client IDs
 * that are not registered are ignored without any log entry.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataResultElement;

class UserDataResultElementProcessor extends ProtocolElementProcessor {
    @Override
    void process(ProtocolElement item, ProtocolPackage pp, ProcessorContext context) {
        UserDataResultElement element = (UserDataResultElement) item;
        String clientId = element.clientId;

        if (clientId == null || element.revision == null) {
            log.error("%s", "[Protocol] Protocol error in parsing UserDataElement!");
            return;
        }
        DefaultPublisher<?> client = PublisherRegistrar.find(clientId);
        if (null != client) {
            client.handleDataResult(element);
        }
    }
}
