/*
 * Delivers a pushed data set to the local subscribers it is addressed to. process first resolves
 * the target client IDs, falling back to every local subscriber of the data ID when the list is
 * absent or empty. It then decodes the payload, whether gzip or plain, and finds each subscriber
 * with a short retry. If the package carries an attribute named !SpasAccessKey, each target gets a
 * permission event instead of data. Otherwise the data is saved to the local cache and passed to
 * each subscriber together with its revision.
 */
package com.taobao.config.client.processor;

import com.taobao.config.client.CachePersist;
import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.DefaultSubscriber;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.client.ZipUtil;
import com.taobao.config.client.exception.ExcEvent;
import com.taobao.config.client.exception.ExcEventDispatch;
import com.taobao.config.client.exception.ExcType;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.AttributeElement;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.taobao.middleware.logger.Logger;

public class UserDataElementProcessor extends ProtocolElementProcessor {

    // ##################
    // #### Logging ####
    // ##################

    private static final Logger logger = ConfigClientLogger.getLogger(UserDataElementProcessor.class);
    /**
     * Maximum number of characters of the first string datum written to the log; longer strings
     * are cut and followed by an ellipsis.
     */
    private static final int DATUM_LOG_TRUNCATION_SIZE = 256;

    @Override
    void process(final ProtocolElement element, final ProtocolPackage protocolPackage) {
        final UserDataElement due = (UserDataElement) element;
        final String dataId = due.dataId;
        final Revision revision = due.revision;
        List<Object> data = null;

        // Validate client ID.
        // Note: The clientIds array may be empty to indicate
        // the receiving subscriber ID list is omitted.
        String[] clientIds = processClientId(due.clientIds, dataId);

        // Validate the data in the protocol element.
        boolean isGzip = ZipUtil.isZipContent(protocolPackage);
        // A decoding failure drops the whole element, so no subscriber is updated or sent an
        // event.
        try {
            data = getDataList(isGzip, dataId, revision, due);
        } catch (IOException e) {
            logger.info("[Data-received] but zip format error, dataId=" + due.dataId + ", clientIds="
                        + due.clientIds);
            return;
        }
        // A null data list is rejected here. An empty but non-null list passes and is delivered as
        // an empty update.
        if (revision == null || dataId == null || data == null) {
            logger.error("%s", "[Protocol] Protocol error in parsing UserDataElement!");
            return;
        }

        List<DefaultSubscriber> subs = getSubscribers(clientIds, dataId);

        // The check covers the whole package and runs once before the loop, so every subscriber
        // gets the same outcome.
        boolean isSpasAccess = checkProtocolElement(protocolPackage);

        for (DefaultSubscriber sub : subs) {
        	// On failure each subscriber gets its own SUB_PERMISSION event, keyed by its
        	// registration's data ID, group and tenant.
        	if (!isSpasAccess) {
        		String errStr = "[Data-received] spas-authentication-failed! dataId:" + dataId + " revision:"
        				+ revision;
        		logger.error("%s", errStr);
        		ExcEventDispatch.fireEvent(new ExcEvent(sub.getRegistration().getDataId(), sub
        				.getRegistration().getGroup(), sub.getRegistration().getTenant(),
        				ExcType.SUB_PERMISSION, errStr));
        	} else {
                // save notify data
                CachePersist.save(dataId, sub.getRegistration().getGroup(), sub.getRegistration().getTenant(), data,
                    sub.getServerListManager().getEnv());
                // The cache is written before the subscriber is updated, and the same list is
                // saved under each subscriber's group, tenant and environment.
                sub.update(revision, data, null);
        	}
        }
    }

    /**
     * Returns false if any attribute element in the package is named !SpasAccessKey. It returns
     * true otherwise, including for a package with no attributes.
     */
    static boolean checkProtocolElement(ProtocolPackage protocolPackage) {
        boolean isSpasAccess = true;
        for (ProtocolElement item : protocolPackage) {
            if (item instanceof AttributeElement) {
                AttributeElement attriItem = (AttributeElement) item;
                if (attriItem.getName().equals("!SpasAccessKey")) {
                    isSpasAccess = false;
                }
            }
        }
        return isSpasAccess;
    }

    /**
     * Resolves IDs to subscribers, skipping blank IDs and IDs still unknown after the retries.
     * Result order follows the ID array, and an ID listed twice is added twice.
     */
    static List<DefaultSubscriber> getSubscribers(String[] clientIds, String dataId) {
        List<DefaultSubscriber> subs = new ArrayList<DefaultSubscriber>();
        // Now we're going to send the result to all the specified
        // local subscribers.
        for (String clientId : clientIds) {
            if (clientId == null || clientId.length() <= 0) {
                logger.error("%s", "[Protocol] Null or empty client ID in UserDataElement.");
                continue;
            }
            DefaultSubscriber sub = null;
            final int MAX_RETRY = 3;
            int failCount = 0;

            // Makes up to three lookups and pauses 10 ms after each miss, about 30 ms worst case
            // per ID, so a subscriber registered just after the push arrives can still be found.
            while (sub == null && failCount < MAX_RETRY) {
                sub = SubscriberRegistrar.find(clientId);

                if (sub == null) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        logger.error("%s", e.toString(), e);
                        // Interruption restores the flag but the loop continues; later sleeps then
                        // throw at once, so the remaining retries run without a pause.
                        Thread.currentThread().interrupt();
                    }
                }
                failCount++;
            }
            if (sub == null) {
                logger.warn("########## [subscriber-not-found] (DataID: " + dataId + ", ClientID:" + clientId
                            + ")");
            } else {
                subs.add(sub);
            }
        }
        return subs;
    }

    /**
     * A null or empty ID list is replaced by the IDs of every subscriber registered locally for
     * the data ID; a non-empty array is returned unchanged.
     */
    static String[] processClientId(String[] clientIds, String dataId) {
        // Client ID list can be not null, but empty in some cases.
        if (clientIds != null && clientIds.length == 0) {
            logger.error("%s", "[Protocol] Empty client ID list in UserDataElement, try searching clients locally.");
            clientIds = null;
        }
        // We need to figure out which clients should be notified.
        if (clientIds == null) {
            // Identify subscribers of this particular data ID and call them
            List<DefaultSubscriber> subsToCall = SubscriberRegistrar.findByDataId(dataId);

            // With no local subscribers for the data ID, this is an empty array and nothing is
            // delivered.
            clientIds = new String[subsToCall.size()];
            int i = 0;
            for (DefaultSubscriber sub : subsToCall) {
                clientIds[i++] = sub.getClientId();
            }
            return clientIds;
        } else {
            return clientIds;
        }
    }

    /**
     * Decodes the payload and logs a summary. A null or empty list is returned unchanged for
     * process to judge, and gzip decoding errors are thrown to the caller.
     */
    private List<Object> getDataList(boolean isGzip, String dataId, Revision revision,UserDataElement due) throws IOException {
    	List<Object> data = null;
        if (isGzip) {
        	try{
        		data = ZipUtil.getPushDataFromZipContent(due);
        	}catch(IOException e){
        		throw e;
        	}
        	
        } else {
        	data = due.getActualData();
        }
        
        if (data == null || data.size() < 1) {
            // Note: always display data ID and revision to display some info.
            logger.info("[Data-received] (ID: " + dataId + ", Revision: " + revision + ", Empty)");
            return data;
        } else {
            // Compares the decoded count with the count the element reports; for example, 3
            // reported and 2 decoded logs a possible drop but still delivers the 2.
            if (data.size() != due.size()) {
                logger.info("[Internal] Some unrecognized or corrupted data may be dropped. (Reported: "
                            + due.size() + ", Actual: " + data.size() + ")");
            }
        }

        // Log the first piece of data in the set.
        Object firstDatum = data.get(0);

        if (firstDatum instanceof String) {
            String s = (String) firstDatum;
            // For a 300-character string, the log shows its first 256 characters followed by "
            // ...".
            String displayString = s.length() > DATUM_LOG_TRUNCATION_SIZE ? s
                .substring(0, DATUM_LOG_TRUNCATION_SIZE) + " ..." : s;

            logger.info("[Data-received] (ID: " + dataId + ", Revision: " + revision + ", Count: "
                        + data.size() + ", gzip=" + isGzip + ", String[0]: " + displayString + ")");
        } else {
            // For non-string data, only the class name of the first item is logged, and the gzip
            // flag is left out of this line.
            logger.info("[Data-received] (ID: " + dataId + ", Revision: " + revision + ", Count: "
                        + data.size() + ", Class[0]: " + firstDatum.getClass().getSimpleName() + ")");
        }
        return data;
    }
}
