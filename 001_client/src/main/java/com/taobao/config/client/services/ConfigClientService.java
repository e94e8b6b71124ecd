/*
 * Read-only diagnostics and a few setting toggles over the config client's process-wide
 * registries. Each query method walks one static registry, such as ConnectionProxy.ALL_CONNECTION,
 * PublisherRegistrar or SubscriberRegistrar, builds a list or map of plain strings or data, and
 * serializes it with TransmitUtils. The per-subscriber lookups share one pattern: a blank tenant
 * becomes "DEFAULT_TENANT", and the first DefaultSubscriber whose dataId, group and tenant all
 * match is used. When nothing matches, a sentinel string is returned ("" or "empty"). getEnvByIp
 * resolves an environment name locally or from the address server over HTTP.
 */
package com.taobao.config.client.services;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.ConfigClientSetting;
import com.taobao.config.client.ConnectionProxy;
import com.taobao.config.client.DefaultPublisher;
import com.taobao.config.client.DefaultSubscriber;
import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.client.ServerListManager;
import com.taobao.config.client.Subscriber;
import com.taobao.config.client.SubscriberDataObserver;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.client.SubscriberRegistration;
import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.client.exception.ConfigClientException;
import com.taobao.config.client.http.HttpResult;
import com.taobao.config.client.utils.HttpUtils;
import com.taobao.config.client.utils.StringUtils;
import com.taobao.config.common.protocol.utils.TransmitUtils;
import com.taobao.middleware.logger.Logger;
import com.taobao.remoting.Connection;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Diagnostic helpers that expose the client's runtime state, mostly as JSON.
 */
public class ConfigClientService {
    private static final Logger log = ConfigClientLogger.getLogger(ConfigClientService.class);

    /**
     * 活跃的链接
     */
    public static String getClientConnections() {
        List<String> connectionStrList = new ArrayList<String>();
        for (Connection connection : ConnectionProxy.ALL_CONNECTION.keySet()) {
            String localAddress = connection.getClient().getConnection().getLocalAddress();
            int localPort = connection.getClient().getConnection().getLocalPort();
            String remoteAddress = connection.getClient().getConnection().getRemoteAddress();
            int remotePort = connection.getClient().getConnection().getRemotePort();
            connectionStrList.add(localAddress + ":" + localPort + " " + remoteAddress + ":" + remotePort);
        }
        return TransmitUtils.toJSON(connectionStrList);
    }

    /**
     * Lists every registered publisher as "D:<dataId> G:<group>". The registrar's own iteration
     * order is kept.
     */
    public static String getAllPubInfo() {
        List<String> pubDataIds = new ArrayList<String>();
        Iterator<DefaultPublisher<?>> iterator = PublisherRegistrar.AllPublishers().iterator();
        while (iterator.hasNext()) {
            DefaultPublisher<?> pub = iterator.next();
            String dataId = pub.getRegistration().getDataId();
            String groupName = pub.getRegistration().getGroup();

            pubDataIds.add("D:" + dataId + " G:" + groupName);
        }
        return TransmitUtils.toJSON(pubDataIds);
    }

    /**
     * Same walk as getAllPubInfo, but each entry also carries the tenant (T:) and the datum id
     * (U:).
     */
    public static String getAllPubInfoDesc() {
        List<String> pubDataIds = new ArrayList<String>();
        Iterator<DefaultPublisher<?>> iterator = PublisherRegistrar.AllPublishers().iterator();
        while (iterator.hasNext()) {
            DefaultPublisher<?> pub = iterator.next();
            String dataId = pub.getRegistration().getDataId();
            String groupName = pub.getRegistration().getGroup();
            String tenantId = pub.getRegistration().getTenant();
            String datumId = pub.getRegistration().getDatumId();
            pubDataIds.add("D:" + dataId + " G:" + groupName + " T:" + tenantId + " U:" + datumId);
        }
        return TransmitUtils.toJSON(pubDataIds);
    }

    /**
     * Lists every subscriber known to SubscriberRegistrar.getSubs() as "D:<dataId> G:<group>",
     * whatever its concrete type.
     */
    public static String getAllsubInfo() {
        List<String> subDataInfoList = new ArrayList<String>();
        for (Subscriber sub : SubscriberRegistrar.getSubs()) {
            subDataInfoList.add("D:" + sub.getRegistration().getDataId() + " G:" + sub.getRegistration().getGroup());
        }
        return TransmitUtils.toJSON(subDataInfoList);
    }

    public static String getAllsubInfoDesc() {
        List<String> subDataInfoList = new ArrayList<String>();
        for (Subscriber sub : SubscriberRegistrar.getSubs()) {
            subDataInfoList.add("D:" + sub.getRegistration().getDataId() + " G:" + sub.getRegistration().getGroup() + " T:" + sub.getRegistration().getTenant());
        }
        return TransmitUtils.toJSON(subDataInfoList);
    }


    /**
     * Adds cache diagnostics that only DefaultSubscriber exposes: the need-cache flag, the last
     * update time and the ignore count.
     */
    public static String getAllsubInfoAsyncCache() {
        List<String> subDataInfoList = new ArrayList<String>();
        for (Subscriber sub : SubscriberRegistrar.getSubs()) {
            // Other Subscriber implementations have none of these getters, so they are left out
            // rather than cast.
            if (!(sub instanceof DefaultSubscriber)) {
                continue;
            }
            DefaultSubscriber defaultSubscriber = (DefaultSubscriber) sub;
            subDataInfoList.add("D:" + sub.getRegistration().getDataId() + " G:" + sub.getRegistration().getGroup() +
                    " T:" + sub.getRegistration().getTenant() +
                    " IsNeedCache:" + defaultSubscriber.getIsNeedCache() +
                    " LUT:" + defaultSubscriber.getLastUpdateTime() +
                    " ITimes:" + defaultSubscriber.getIgnoreTimes());
        }
        return TransmitUtils.toJSON(subDataInfoList);
    }

    /**
     * Returns the matching subscriber's current data as JSON, or "" when no subscriber matches.
     */
    public static String getSubData(String dataId, String groupName, String tenantId) {
        // A blank tenant is treated as "DEFAULT_TENANT", so callers that omit the tenant still
        // find subscribers registered under that name. The same rule is applied in every
        // tenant-aware lookup below.
        if (StringUtils.isBlank(tenantId)) {
            tenantId = "DEFAULT_TENANT";
        }
        for (DefaultSubscriber sub : SubscriberRegistrar.AllDefaultSubs()) {
            // The first subscriber in registrar order that matches all three keys wins, and the
            // loop stops there.
            if (sub.getRegistration().getDataId().equals(dataId)
                    && sub.getRegistration().getGroup().equals(groupName)
                    && sub.getRegistration().getTenant().equals(tenantId)
                    ) {
                return TransmitUtils.toJSON(sub.getData());
            }
        }
        return "";
    }

    /**
     * Three distinct results let a caller tell the cases apart: a count such as "3", "null" when
     * the subscriber exists but holds no data yet, and "empty" when no subscriber matches.
     */
    public static String getSubDataCount(String dataId, String groupName, String tenantId) {
        if (StringUtils.isBlank(tenantId)) {
            tenantId = "DEFAULT_TENANT";
        }
        for (DefaultSubscriber sub : SubscriberRegistrar.AllDefaultSubs()) {
            if (sub.getRegistration().getDataId().equals(dataId)
                    && sub.getRegistration().getGroup().equals(groupName)
                    && sub.getRegistration().getTenant().equals(tenantId)
                    ) {
                List<Object> data = sub.getData();
                return data != null ? data.size() + "" : "null";
            }
        }
        return "empty";
    }

    /**
     * Filters the matching subscriber's data down to the elements that contain key as a substring.
     * For example, data ["a=1","b=2"] with key "a=" yields ["a=1"].
     */
    public static String getSubDataSearch(String dataId, String groupName, String tenantId, String key) {
        if (StringUtils.isBlank(tenantId)) {
            tenantId = "DEFAULT_TENANT";
        }
        for (DefaultSubscriber sub : SubscriberRegistrar.AllDefaultSubs()) {
            if (sub.getRegistration().getDataId().equals(dataId)
                    && sub.getRegistration().getGroup().equals(groupName)
                    && sub.getRegistration().getTenant().equals(tenantId)
                    ) {
                List<Object> data = sub.getData();
                if (data == null) {
                    return "null";
                }
                // A blank key means no filtering, so the whole data list is returned.
                if (StringUtils.isBlank(key)) {
                    return TransmitUtils.toJSON(data);
                }
                List<Object> resultData = new ArrayList<Object>();
                for (Object object : data) {
                    // Every element is cast to String, so this search only works for subscribers
                    // whose data items are strings.
                    String d = (String) object;
                    if (d.contains(key)) {
                        resultData.add(object);
                    }
                }
                return TransmitUtils.toJSON(resultData);
            }
        }
        return "empty";
    }

    /**
     * Two-argument form that looks under the "DEFAULT_TENANT" tenant.
     */
    public static String getSubObserverData(String dataId, String groupName) {
        return getSubObserverData(dataId, groupName, "DEFAULT_TENANT");
    }

    /**
     * Returns the matching subscriber's observer data groups, serialized as a JSON object keyed by
     * group name. Returns "" when there is no match.
     */
    public static String getSubObserverData(String dataId, String groupName, String tenantId) {
        if (StringUtils.isBlank(tenantId)) {
            tenantId = "DEFAULT_TENANT";
        }
        for (DefaultSubscriber sub : SubscriberRegistrar.AllDefaultSubs()) {
            if (sub.getRegistration().getDataId().equals(dataId)
                    && sub.getRegistration().getGroup().equals(groupName)
                    && sub.getRegistration().getTenant().equals(tenantId)
                    ) {
                return TransmitUtils.toJsonFromMap(sub.getObserverDataGroups());
            }
        }
        return "";
    }

    /**
     * Builds a copy of the observer data groups that keeps only the entries whose string data
     * contains key. For example, a group holding data "x1" and "y2" with key "x" maps to a list
     * with just the "x1" entry. A blank key keeps every entry whose data is not null. Returns
     * "empty" when no subscriber matches.
     */
    public static String getSubObserverDataSearch(String dataId, String groupName, String tenantId, String key) {
        if (StringUtils.isBlank(tenantId)) {
            tenantId = "DEFAULT_TENANT";
        }
        for (DefaultSubscriber sub : SubscriberRegistrar.AllDefaultSubs()) {
            if (sub.getRegistration().getDataId().equals(dataId)
                    && sub.getRegistration().getGroup().equals(groupName)
                    && sub.getRegistration().getTenant().equals(tenantId)
                    ) {
                Map<String, List<ObserverData>> stringListMap = sub.getObserverDataGroups();
                Map<String, List<ObserverData>> resultMap = new HashMap<String, List<ObserverData>>();
                for (Map.Entry<String, List<ObserverData>> entry : stringListMap.entrySet()) {
                    List<ObserverData> observerDataList = entry.getValue();
                    // A group whose list is null is left out of the result entirely. A group whose
                    // items are all filtered out still appears, with an empty list.
                    if (observerDataList == null) {
                        continue;
                    }
                    List<ObserverData> resultList = new ArrayList<ObserverData>();
                    for (ObserverData observerData : observerDataList) {
                        // Observer data is cast to String, and items with null data are dropped
                        // even when the key is blank.
                        String data = (String) observerData.getData();
                        if (data == null) {
                            continue;
                        }
                        if (StringUtils.isBlank(key) || data.contains(key)) {
                            resultList.add(observerData);
                        }
                    }
                    resultMap.put(entry.getKey(), resultList);
                }
                return TransmitUtils.toJsonFromMap(resultMap);
            }
        }
        return "empty";
    }

    /**
     * Maps each observer group name to the size of its list, or to null when the list is null. For
     * example, {"g1":[a,b],"g2":null} becomes {"g1":2,"g2":null}. Returns "" when no subscriber
     * matches.
     */
    public static String getSubObserverDataCount(String dataId, String groupName, String tenantId) {
        if (StringUtils.isBlank(tenantId)) {
            tenantId = "DEFAULT_TENANT";
        }
        for (DefaultSubscriber sub : SubscriberRegistrar.AllDefaultSubs()) {
            if (sub.getRegistration().getDataId().equals(dataId)
                    && sub.getRegistration().getGroup().equals(groupName)
                    && sub.getRegistration().getTenant().equals(tenantId)
                    ) {
                Map<String, List<ObserverData>> stringListMap = sub.getObserverDataGroups();
                Map<String, Integer> resultMap = new HashMap<String, Integer>();
                for (Map.Entry<String, List<ObserverData>> entry : stringListMap.entrySet()) {
                    resultMap.put(entry.getKey(), entry.getValue() != null ?
                            entry.getValue().size() : null);
                }
                return TransmitUtils.toJsonFromMap(resultMap);
            }
        }
        return "";
    }

    /**
     * Unlike the other lookups, this one matches on dataId and group only. The tenant is ignored,
     * so the first subscriber with that pair in any tenant is used.
     */
    public static String getWeightValue(String dataId, String groupName) {
        for (DefaultSubscriber sub : SubscriberRegistrar.AllDefaultSubs()) {
            if (sub.getRegistration().getDataId().equals(dataId)
                    && sub.getRegistration().getGroup().equals(groupName)
                    ) {
                return TransmitUtils.toJsonFromMap(sub.getWeightValue());
            }
        }
        return "";
    }

    /**
     * Subscribes to a health-check data id and reports "UP" if data arrives in time.
     */
    public static String getHealthStatus() {
        // A one-shot latch is released by the first handleData callback, which signals that data
        // for the health-check id arrived.
        final CountDownLatch latch = new CountDownLatch(1);
        boolean isSuccess = false;
        SubscriberRegistration subR = new SubscriberRegistration(
                "ConfigClientHealthCheck", "ConfigClientHealthCheck");
        // A fresh subscriber is registered on every call and unregistered before returning, so
        // repeated probes do not accumulate registrations.
        Subscriber subscriber = SubscriberRegistrar.register(subR);
        subscriber.setDataObserver(new SubscriberDataObserver.NewDataObserver() {
            // Initial local data is deliberately ignored, so only data pushed through handleData
            // counts as healthy.
            @Override
            public void onInitialLocalData(List<Object> data) {

            }

            @Override
            public void handleData(String dataId, List<Object> data) {
                latch.countDown();
            }
        });
        try {
            // Waits at most 6000 ms. await returns false on timeout, and an interrupt leaves
            // isSuccess false, so both cases report "DOWN".
            isSuccess = latch.await(6000L,
                    TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SubscriberRegistrar.unregister(subscriber);
        return isSuccess ? "UP" : "DOWN";
    }

    /**
     * Groups the server lists by the address-server URL derived from each ServerListManager's
     * center. If two managers share a center, the later one in iteration order overwrites the
     * earlier.
     */
    public static String getAllEnvServerlist() {
        Map<String, List<String>> datas = new HashMap<String, List<String>>();
        for (ServerListManager serverListManager :
                ConnectionProxy.ALL_CONNECTION.values()) {
            datas.put(
                    ServerListManager.addressServerUrl(serverListManager.getCenter()),
                    serverListManager.queryServerlist()
            );
        }
        return TransmitUtils.toJsonFromMap(datas);
    }

    /**
     * Applies the flag, then reads it back. The result is true only when ConfigClientSetting
     * reports the requested value afterward.
     */
    public static boolean setNoCachePersist(boolean isNoCache) {
        log.info("[ConfigClientService] setNoCachePersist set " + isNoCache);
        ConfigClientSetting.setNotCachePersist(isNoCache);
        return isNoCache == ConfigClientSetting.isNotCachePersist();
    }

    /**
     * Same set-then-verify pattern as setNoCachePersist, applied to the snapshot roll flag.
     */
    public static boolean setNotRollSnapshot(boolean isNotRoll) {
        log.info("[ConfigClientService] setNotRollSnapshot set " + isNotRoll);
        ConfigClientSetting.setNotRollSnapshot(isNotRoll);
        return isNotRoll == ConfigClientSetting.isNotRollSnapshot();
    }

    public static final String localIp;

    static {
        String tmp = null;
        try {
            tmp = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            log.error("%s", "localIp Null", e);
        }
        localIp = tmp;
    }

    /**
     * Resolves the environment name for an IP. A null ip returns null. For the local host or
     * loopback, the MW_ENV environment variable is used, falling back to the MW_ENV system
     * property. Every other ip, or a local one with no MW_ENV set, goes to the address server.
     */
    public static String getEnvByIp(String ip) throws ConfigClientException {
        if (ip == null) {
            return null;
        }

        String middleWareEnv = null;
        // For any non-local ip, middleWareEnv stays null here, so the HTTP lookup below always
        // runs.
        if (ip.equals(localIp) || "127.0.0.1".equals(ip)) {
            middleWareEnv = System.getenv("MW_ENV");
            if (StringUtils.isBlank(middleWareEnv)) {
                middleWareEnv = System.getProperty("MW_ENV");
            }
        }
        if (StringUtils.isNotBlank(middleWareEnv)) {
            ConfigClientLogger.getLog().info("[getEnvByIp] localIp=" + localIp + ", middleWareEnv=" + middleWareEnv);
            return middleWareEnv;
        }

        final String  domain = ConfigClientSetting.getAddressServerDomain() + ":" + ConfigClientSetting.getAddressServerPort();
        final String url = "http://" + domain + "/env?clientIP=" + ip;
        try {

            HttpResult httpResult = HttpUtils.invokeURL(url);

            // Only status 200 is treated as success. The first line of the body is the environment
            // name, and an empty body yields "".
            if (200 == httpResult.code) {
                List<String> envs = HttpUtils.httpResultLines(httpResult);

                if (envs == null || envs.isEmpty()) {
                    ConfigClientLogger.getLog().warn("[getEnvByIp] empty exception, " + url);
                    return "";
                }

                return envs.get(0);
            } else {
                ConfigClientLogger.getLog().error("%s", "[getEnvByIp] failed to get Env from " + url + ", error code " + httpResult.code);
                // Any other status is logged and turned into a ConfigClientException whose code is
                // the HTTP status as a string.
                throw new ConfigClientException(String.valueOf(httpResult.code), "http invoke error code is" + httpResult.code);
            }
        } catch (IOException e) {
            ConfigClientLogger.getLog().warn("[getEnvByIp] exception, " + url + ", " + e.toString(), e);
            // I/O failures are wrapped with the fixed code "getEnvByIp-ioE", so callers see one
            // exception type for both failure paths.
            throw new ConfigClientException("getEnvByIp-ioE", "http invoke error ", e);
        }
    }
}
