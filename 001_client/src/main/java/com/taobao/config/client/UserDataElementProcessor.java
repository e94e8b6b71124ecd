/*
 * Handles pushed user data. It unpacks the payload, gzip-decoding it when the package is marked as
 * zipped, and logs a short summary of what arrived. It then delivers the data to each target
 * subscriber. The target client IDs come from the element; when they are absent or empty, every
 * local subscriber with the same data ID is used instead. For each subscriber found in the
 * registrar, the data is first saved through CachePersist under the data ID and that subscriber's
 * group, and is then passed to update together with the revision.
 */
package com.taobao.config.client;

import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataElement;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

class UserDataElementProcessor extends ProtocolElementProcessor {
    /**
     * Maximum number of characters of the first string datum written to the log. For example, a
     * 200-character string is logged as its first 128 characters followed by " ...".
     */
    private static final int DATUM_LOG_TRUNCATION_SIZE = 128;

    @Override
    public void process(ProtocolElement item, ProtocolPackage pp, ProcessorContext context) {
        UserDataElement element = (UserDataElement) item;

        Revision revision = element.revision;
        String dataId = element.dataId;
        String[] clientIds = element.clientIds;

        List<Object> data = null;

        // Compression is decided once for the whole package, not for each element.
        boolean isGzip = ZipUtil.isZipContent(pp);
        if (isGzip) {
            try {
                // On a decoding failure the element is dropped and no subscriber is updated.
                data = ZipUtil.getPushDataFromZipContent(element);
            } catch (IOException e) {
                log.info("[Data-received] but zip format error, dataId=" + element.dataId
                         + ", clientIds=" + Arrays.toString(element.clientIds));
                return;
            }
        } else {
            data = element.getActualData();
        }
        if (data != null && data.size() >= 1) {

            // The count mismatch is only reported for uncompressed content, and the data is
            // delivered either way.
            if (data.size() != element.size() && !isGzip) {
                log.info("[Internal] Some unrecognized or corrupted data may be dropped. (Reported: "
                         + element.size() + ", Actual: " + data.size() + ")");
            }

            // Only the first item's type decides the log format.
            Object sample = data.get(0);
            if (sample instanceof String) {
                String slug = (String) sample;
                if (slug.length() > DATUM_LOG_TRUNCATION_SIZE) {
                    slug = slug.substring(0, DATUM_LOG_TRUNCATION_SIZE) + " ...";
                }
                log.info("[Data-received] (ID: " + dataId + ", Revision: " + revision + ", Count: "
                         + data.size() + ", gzip=" + isGzip + ", String[0]: " + slug + ")");
            } else {
                log.info("[Data-received] (ID: " + dataId + ", Revision: " + revision + ", Count: "
                         + data.size() + ", Class[0]: " + sample.getClass().getSimpleName() + ")");
            }

        } else {
            log.info("[Data-received] (ID: " + dataId + ", Revision: " + revision + ", Empty)");
        }

        // Because this check comes after the logging, a malformed element is still logged as
        // received before it is rejected. An empty but non-null list passes the check and is
        // delivered.
        if (revision == null || dataId == null || data == null) {
            log.error("%s", "[Protocol] Protocol error in parsing UserDataElement!");
            return;
        }

        // An empty array is treated like a missing one and falls back to looking up local
        // subscribers.
        if (clientIds != null && clientIds.length == 0) {

            log.error("%s",
                "[Protocol] Empty client ID list in UserDataElement, try searching clients locally.");
            clientIds = null;
        }

        if (clientIds == null) {

            // If no local subscriber has this data ID, clientIds becomes zero-length and the loop
            // below does nothing.
            List<DefaultSubscriber> subscribers = SubscriberRegistrar.findByDataId(dataId);

            clientIds = new String[subscribers.size()];
            int i = 0;
            for (DefaultSubscriber subscriber : subscribers) {
                clientIds[i++] = subscriber.getClientId();
            }
        }

        // Overwritten for each client, so each save uses the group of the subscriber currently
        // being handled.
        String groupId = null;
        for (String clientId : clientIds) {

            if (clientId == null || clientId.length() <= 0) {
                log.error("%s", "[Protocol] Null or empty client ID in UserDataElement.");
                continue;
            }

            DefaultSubscriber subscriber = null;
            int failCount = 0;
            // Tries the lookup up to 3 times with a 10 ms sleep after each miss, which gives a
            // subscriber still being registered about 30 ms to appear.
            while (null == subscriber && failCount < 3) {
                subscriber = SubscriberRegistrar.find(clientId);
                if (subscriber == null) {

                    failCount++;
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        // Failed to sleep for a while; an interrupt stays set for the caller
                        log.error("%s", e.toString(), e);
                        // With the flag set again, the next Thread.sleep throws at once, so the
                        // remaining retries run without any delay.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            if (null != subscriber) {
                groupId = subscriber.getRegistration().getGroup();
                // 持久化数据
                CachePersist.save(dataId, groupId, data);
                subscriber.update(revision, data);
            } else {
                log.warn("########## [subscriber-not-found] (DataID: " + dataId + ", ClientID:"
                         + clientId + ")");
            }
        }
    }

}
