/*
 * Reads a pushed group element one publisher at a time, unzipping when the element is flagged and
 * filing each datum under the ip group named in that publisher's meta. The single ordered group
 * map built here goes to every subscriber matched by client ids and data id, together with the
 * element's add and reduce increments. If the package fails the authentication check, each
 * subscriber gets a permission event instead, and nothing is updated or saved.
 */
package com.taobao.config.client.processor;

import com.taobao.config.client.CachePersist;
import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.ConfigClientSetting;
import com.taobao.config.client.DefaultSubscriber;
import com.taobao.config.client.LocalConfigInfo;
import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.client.exception.ExcEvent;
import com.taobao.config.client.exception.ExcEventDispatch;
import com.taobao.config.client.exception.ExcType;
import com.taobao.config.client.utils.ZipUtil;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataGroupElement;
import com.taobao.middleware.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <处理UserDataGroupElement>
 * 
 */
public class UserDataGroupElementProcessor extends ProtocolElementProcessor {

    private static final Logger logger = ConfigClientLogger.getLogger(UserDataGroupElementProcessor.class);

    /**
     * Groups each publisher's data by the ip group of its instance, hands the groups and the
     * increments to the subscribers, and saves them as the -withMeta snapshot, at once or, with
     * the timed cache, on the timer's next round.
     */
    @Override
    protected void process(ProtocolElement element, ProtocolPackage pp) {
        final UserDataGroupElement ude = (UserDataGroupElement) element;
        final String dataId = ude.dataId;
        String[] clientIds = UserDataElementProcessor.processClientId(ude.clientIds, dataId);

        // Insertion order follows the first publisher of each ip group; this one map is passed to
        // every subscriber and to each save.
        Map<String /* ipGroup */, List<ObserverData>> groups = new LinkedHashMap<String, List<ObserverData>>();
        try {
            for (String pubInfoId : ude.getPubInfoIds()) {
                // A false result only logs; whatever data that publisher did yield stays in its
                // group.
                if (!getDataList(pubInfoId, groups, ude)) {
                    logger.info("[Internal] Some unrecognized or corrupted data may be dropped. (DataID: " + dataId
                                + ", pubInfoId: " + pubInfoId + ")");
                }
            }
        } catch (IOException e) {
            // A zip error from any publisher drops the whole push: no subscriber is updated, not
            // even with the groups already built.
            logger.info("[Data-received] but zip format error, dataId=" + dataId + ", clientIds=" + ude.clientIds);
            return;
        }
        Map<String, List<Object>> addData = ude.getActualAddData();
        Map<String, List<Object>> reduceData = ude.getActualReduceData();
        boolean isEmptyInc = isEmptyInc(reduceData, addData);
        logger.info("[Data-received] (ID: " + dataId + ", Revision: " + ude.revision + ", Publishers: "
                    + ude.getPubInfoIds().size() + ", gzip=" + ude.zip + ", emptyInc=" + isEmptyInc + ")");

        // Checked once for the package; on failure every matched subscriber gets its own
        // SUB_PERMISSION event carrying its group and tenant.
        boolean isSpasAccess = UserDataElementProcessor.checkProtocolElement(pp);
        for (DefaultSubscriber sub : UserDataElementProcessor.getSubscribers(clientIds, dataId)) {
            if (!isSpasAccess) {
                String errStr = "[Data-received] spas-authentication-failed! dataId:" + dataId + " revision:"
                                + ude.revision;
                logger.error("%s", errStr);
                ExcEventDispatch.fireEvent(new ExcEvent(dataId, sub.getRegistration().getGroup(), sub
                    .getRegistration().getTenant(), ExcType.SUB_PERMISSION, errStr));
                continue;
            }
            sub.update(ude.revision, null, groups, addData, reduceData, isEmptyInc);
            // With the timed cache, the write is deferred by stamping the time and raising the
            // flag; otherwise the snapshot is saved once per subscriber in this loop.
            if (ConfigClientSetting.isTimerCachePersist()) {
                sub.setLastUpdateTime(System.currentTimeMillis());
                sub.getIsNeedCache().set(true);
            } else {
                CachePersist.save(dataId, sub.getRegistration().getGroup(), sub.getRegistration().getTenant(), groups,
                    sub.getEnv());
            }
        }
    }

    /**
     * Adds the data of one publisher to its ip group (the default group when its instance named
     * none), each datum with the publisher's meta. Returns false when some of its data could not
     * be read.
     */
    public boolean getDataList(String pubInfoId, Map<String, List<ObserverData>> allDataMap, UserDataGroupElement ude)
            throws IOException {
        List<Object> data = ude.getActualData(pubInfoId);
        // Counted before unzipping: if the element reports 3 data for the publisher but only 2 are
        // read, the result is false, yet the 2 are still grouped.
        boolean complete = data.size() == ude.size(pubInfoId);
        if (ude.zip && !data.isEmpty()) {
            data = ZipUtil.getPushDataFromZipContent(data);
        }
        Map<String, String> meta = ude.getMetaData(pubInfoId);
        // A null meta map and a meta without ipGroup both fall back to the default group.
        String ipGroup = meta != null && meta.get("ipGroup") != null ? meta.get("ipGroup") : LocalConfigInfo.DEFAULT_IPGROUP;
        List<ObserverData> group = allDataMap.get(ipGroup);
        // The group is created even when the publisher has no data, so its ip group appears with
        // an empty list.
        if (group == null) {
            group = new ArrayList<ObserverData>();
            allDataMap.put(ipGroup, group);
        }
        for (Object datum : data) {
            ObserverData observerData = new ObserverData(datum);
            if (meta != null) {
                observerData.setBaseData(meta);
            }
            group.add(observerData);
        }
        return complete;
    }

    /**
     * True when the push carries increments and neither removed (old) nor added (new) data holds
     * a datum: only the revision changed.
     */
    public static boolean isEmptyInc(Map<String, List<Object>> oldData, Map<String, List<Object>> newData) {
        // A null map means no increment of that kind was sent; for example, add data null with
        // reduce data empty gives false.
        if (oldData == null || newData == null) {
            return false;
        }
        // Null lists count as empty, so reduce data {a=[], b=null} with add data {} gives true.
        for (List<Object> list : oldData.values()) {
            if (list != null && !list.isEmpty()) {
                return false;
            }
        }
        for (List<Object> list : newData.values()) {
            if (list != null && !list.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
