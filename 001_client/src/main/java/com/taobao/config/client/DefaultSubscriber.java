/*
 * Keeps one subscription's latest data snapshot and delivers it to the observers registered on it.
 * The constructor builds the registration request, seeds the snapshot from the local cache
 * (grouped data first, then the plain list, else empty) and signals the worker. addPackage then
 * puts a revision element and, until registered, the registration request into outgoing protocol
 * packages. update replaces the snapshot, raises dataPushCount and hands the subscriber to
 * ConfigClientNotifier, and setWeightValue raises weightPushCount. signalObservers reads and
 * clears both counters, sends to each observer by its type, and finally resets the add/reduce
 * maps.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.client.exception.ExcEventDispatch;
import com.taobao.config.client.exception.ExcListener;
import com.taobao.config.client.exception.ExcRole;
import com.taobao.config.client.metrics.ConfigClientMetricsManager;
import com.taobao.config.client.metrics.MetricsStatisticsType;
import com.taobao.config.client.utils.MapUtils;
import com.taobao.config.client.utils.StringUtils;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.SubscriberRegReqPacket;
import com.taobao.config.common.protocol.SubscriberVerRevElement;
import com.taobao.middleware.logger.Logger;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link Subscriber}的默认实现。
 */
public class DefaultSubscriber extends DefaultDataClient implements Subscriber {

    /**
     * Replaced as a whole by setWeightValue, never changed in place, so the volatile reference
     * gives other threads either the old map or the new one; starts as an empty map.
     */
    private volatile Map<String, Double> weightValue = new HashMap<String, Double>();

    /**
     * 获取权重数据
     * 
     * @return 权重数据
     */
    public Map<String, Double> getWeightValue() {
        return weightValue;
    }

    /**
     * 设置权重数据
     * 
     * @param weightValue 权重数据
     * @return 权重数据是否发生变化
     */
    public boolean setWeightValue(Map<String, Double> weightValue) {
        // Map.equals compares contents, so pushing a map with the same entries leaves the
        // reference and counter untouched and returns false.
        if (!this.weightValue.equals(weightValue)) {
            // The reference is swapped before the counter is raised; signalObservers reads and
            // clears it to decide whether to deliver weights at all.
            this.weightValue = weightValue;
            weightPushCount.incrementAndGet();
            return true;
        }
        return false;
    }

    @Override
    public List<Object> peekData() {
        // Null when the snapshot has no plain list, for example when it was built from grouped
        // data; otherwise a read-only view, and any failure while wrapping is also reported as
        // null.
        if (data.getData() == null) {
            return null;
        }
        try {
            return Collections.unmodifiableList(data.getData());
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Same contract as peekData, for the data grouped by ipGroup with metadata.
     */
    public Map<String, List<ObserverData>> peekDataWithMeta() {
        if (data.getObserverDataGroups() == null) {
            return null;
        }
        try {
            return Collections.unmodifiableMap(data.getObserverDataGroups());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public SubscriberRegistration getRegistration() {
        // The cast holds because the only constructor takes a SubscriberRegistration and passes it
        // to super.
        return (SubscriberRegistration) registration;
    }

    public DefaultSubscriber(SubscriberRegistration registration) {
        super(registration);
        
        // Built once from the registration ids; addPackage adds this same packet to every outgoing
        // package until the subscriber is registered.
        this.regRequest = new SubscriberRegReqPacket(registration.getDataId(), registration.getClientId(),
                registration.getDatumId());
        
        // 请求中添加local attributes属性集合.
        for (Map.Entry<String /* name */, Serializable /* value */> attribute : registration.getAllAttributes()) {
            // Every attribute of the registration is copied into the request, so the attributes
            // must be set before the subscriber is constructed.
            this.regRequest.setAttribute(attribute.getKey(), attribute.getValue());
        }
        this.observers = new CopyOnWriteArrayList<SubscriberDataObserver>();

        // 读取本地缓存的初始数据
        List<Object> initial =
                CachePersist.initialData(this.getDataId(), getRegistration().getGroup(), getRegistration().getTenant(), serverMgr.getEnv());
        // Both cache forms are read, but only one of them seeds the snapshot.
        Map<String /* ipGroup */, List<ObserverData>> initialWithMeta =
                CachePersist.initialDataWithMeta(this.getDataId(), this.getRegistration().getGroup(),
                    this.getRegistration().getTenant(), this.serverMgr.getEnv());
        // Grouped cached data takes precedence: when the cache holds both forms, the snapshot is
        // built from the grouped map alone.
        if (!MapUtils.isEmptyValue(initialWithMeta)) {
            // UNINITIALIZED_REVISION marks a snapshot that came from the cache; setDataObserver
            // checks it to call onInitialLocalData instead of handleData.
            data =
                    new RevisedData(Revision.UNINITIALIZED_REVISION, initialWithMeta, null, null);
            log.info("[init-subscriber] " + this + ", initial dataWithMeta, dataMsg=" + this.getDataMsg(initialWithMeta));
        }
        else if (null != initial && !initial.isEmpty()) {
            data =
                    new RevisedData(initial, Revision.UNINITIALIZED_REVISION);
            log.info("[init-subscriber] " + this + ", initial data, dataSize=" + initial.size());
        } else {
            // 初始化没有数据文件，设置为空
            data =
                    new RevisedData(null, Revision.UNINITIALIZED_REVISION, null);
            log.info("[init-subscriber] no init data file. " + this );
        }
        // Matched by the decrement in unregister, which happens only when setDisable returns true.
        this.serverMgr.incrementSubCount();
        // Runs after data is set, so the worker never sees a subscriber with no snapshot; the
        // registration request is still pending at this point.
        signalWorker();
    }

    public synchronized void unregister() {
        // The count is lowered only when setDisable returns true.
        boolean unregister = super.setDisable();
        if (unregister) {
            this.serverMgr.decrementSubCount();
        }
    }

    /**
     * addIfAbsent stops a duplicate observer from being added, and the current snapshot is
     * replayed to the new observer at once. An observer that is a SubMetaDataObserver or
     * SubIncDataObserver gets the grouped data first and is then skipped in the plain-data branch;
     * a NewDataObserver with a cache-seeded snapshot gets onInitialLocalData instead of
     * handleData.
     */
    @Override
    public synchronized void setDataObserver(SubscriberDataObserver observer) {
        // 添加receiver，根据receiver类型将消息发送对应的observer
        observers.addIfAbsent(observer);

        if (observer instanceof SubMetaDataObserver && null != data.getObserverDataGroups()) {
            ((SubMetaDataObserver) observer).handleDataWithMeta(this.getDataId(), data.getObserverDataGroups());
        }
        if (observer instanceof SubIncDataObserver && null != data.getObserverDataGroups()) {
            ((SubIncDataObserver) observer).handleDataWithMeta(this.getDataId(), data.getObserverDataGroups(), data.getAddDataMap(), data
                .getReduceDataMap());
        }
        if (null != data.getData()) {
            // Example: just after construction from a cached list the revision is
            // UNINITIALIZED_REVISION, so a NewDataObserver gets onInitialLocalData; once update
            // has stored a server revision, it gets handleData like any other observer.
            if (observer instanceof SubscriberDataObserver.NewDataObserver && data.getRevision().equals(Revision.UNINITIALIZED_REVISION)) {
                ((SubscriberDataObserver.NewDataObserver) observer).onInitialLocalData(data.getData());
            } else {
                // Checked before SubWeightDataObserver, so an observer of both types gets the data
                // together with a read-only view of the current weights.
                if (observer instanceof WeightDataObserver) {
                    Map<String, Double> readOnlyMapView = Collections.unmodifiableMap(weightValue);
                    ((WeightDataObserver) observer).handleData(this.getDataId(), data.getData(), readOnlyMapView);
                } else if (observer instanceof SubWeightDataObserver) {
                    ((SubWeightDataObserver) observer).handleData(this.getDataId(), data.getData());
                } else if (observer instanceof SubMetaDataObserver || observer instanceof SubIncDataObserver) {
                    // SubMetaDataObserver和SubIncDataObserver的方法已经提前调用过了，故忽略
                } else {
                    // 如果没有注册NewDataObserver中的onInitialLocalData方法，在初始化时会调用handleData方法，所以增加兼容处理
                    observer.handleData(this.getDataId(), data.getData());
                }
            }
        }
    }

    @Override
    @Deprecated
    public SubscriberDataObserver getDataObserver() {
        // Returns the first observer that was added, or null when none are.
        return observers.isEmpty() ? null : observers.get(0);
    }

    @Override
    public synchronized Subscription getSubscription() {
        // Each call registers a new DefaultSubscription as an observer, so it receives the current
        // snapshot at once and later pushes through signalObservers.
        DefaultSubscription observer = new DefaultSubscription();
        this.setDataObserver(observer);
        return observer;
    }

    @Override
    ServerListManager initServerManager() {
        // "!Center" takes precedence over "!Server", and when both are blank the default manager
        // for "sub" is used; each value must be a String or the cast fails.
        String server = (String) registration.getLocalAttribute("!Server");
        String center = (String) registration.getLocalAttribute("!Center");
        InstanceMetaData instanceMetaData = registration.getInstanceMetaData();
        if (StringUtils.isNotBlank(center)) {
            return ServerListManagerFactory.getServerListManager("!Center", center, "sub", instanceMetaData);
        }
        if (StringUtils.isNotBlank(server)) {
            return ServerListManagerFactory.getServerListManager("!Server", server, "sub", instanceMetaData);
        }
        return ServerListManagerFactory.getDefaultServerListManager("sub", instanceMetaData);
    }

    @Override
    synchronized boolean isSynchronized() {
        // True only when the subscriber is enabled, registered and has no revision check pending.
        boolean flag = isEnable();
        return flag && isRegistered() && !this.isVersionRev();
    }

    @Override
    public void addPackage(ProtocolPackage protocolPackage) {
        // When cleanUpIfNecessary returns true, nothing is added to the package.
        if (this.cleanUpIfNecessary()) {
            return;
        }

        // The element carries the revision of the current snapshot, and the flag is cleared once
        // it is added, so each resetVersion call leads to a single revision element.
        if (this.isVersionRev()) {
            SubscriberVerRevElement subVerRevElement =
                    new SubscriberVerRevElement(this.registration.getDataId(), this.registration.getGroup(), this.registration.getClientId(),
                        this.registration.getDatumId(), this.revision());
            protocolPackage.addElement(subVerRevElement);
            versionRev.set(false);
            log.info("[Subscriber-Verion-Revision] Revision=" + subVerRevElement.revision + ", " + this.registration);
        }

        // The request is added again to every package until isRegistered becomes true.
        if (!this.isRegistered()) {
            protocolPackage.addElement(this.regRequest);
            log.info("[Deliver] " + this.registration);
            return;
        }
    }

    public void update(Revision revision, List<Object> datas, Map<String, List<ObserverData>> observerDatas) {
        // A full replacement: no add/reduce maps, and the subscribers are always notified.
        update(revision, datas, observerDatas, null, null, false);
    }

    public void update(Revision revision, List<Object> datas, Map<String/* ipGroup */, List<ObserverData>> observerDatas,
            Map<String/* ipGroup */, List<Object>> addDataMap, Map<String/* ipGroup */, List<Object>> reduceDataMap, boolean isOnlyUpdateRev) {
        // unregister设置disable之后仍然收到的推送数据直接忽略
        if (isDisable()) {
            return;
        }
        // The grouped form is used only when there is no plain list and the grouped map is
        // present; in every other case the plain form is used, and when both are null the snapshot
        // holds a null list and the log shows count=0.
        if (datas == null && observerDatas != null ) {
            data = new RevisedData(revision, observerDatas, addDataMap, reduceDataMap);
            // The snapshot and its revision are replaced, but the counter is not raised and
            // observers are not notified; only an EMPTY_INC_NO_NOTIFY metric is recorded.
            if (isOnlyUpdateRev) {
                log.info("########## [subscriber-update] " + this + ", dataWithMeta revision=" + data.getRevision() + ", observerDatas="
                        + this.getDataMsg(observerDatas) + ", isOnlyUpdateRev");
                ConfigClientMetricsManager.invokerSuccess(MetricsStatisticsType.EMPTY_INC_NO_NOTIFY, 0L, null);
                return;
            }
            log.info("########## [subscriber-update] " + this + ", dataWithMeta revision=" + data.getRevision() + ", observerDatas="
                    + this.getDataMsg(observerDatas));
        } else {
            data = new RevisedData(datas, revision);
            int size = null == datas ? 0 : datas.size();
            log.info("########## [subscriber-update] " + this + ", revision=" + data.getRevision() + ", count=" + size);
        }
        // The counter is raised before notifying so that signalObservers finds it set; several
        // updates before one notification are merged into one delivery.
        dataPushCount.incrementAndGet();
        this.notifyObServer();
    }

    public void notifyObServer() {
        // A disabled subscriber only logs an error, and the raised counter stays set.
        if (isEnable()) {
            ConfigClientNotifier.notify(this);
        } else {
            log.error("%s", "[subscriber] disable subscriber received push data.");
        }
    }

    /**
     * Example: three updates before one notification raise this to 3; signalObservers reads it
     * once as true, delivers the latest snapshot once and resets it to 0.
     */
    private AtomicInteger dataPushCount = new AtomicInteger();
    /**
     * Raised by setWeightValue only when the weights actually change.
     */
    private AtomicInteger weightPushCount = new AtomicInteger();

    void signalObservers() {
        // With nothing to deliver, the method returns without clearing the counters, so they stay
        // set for the next call that finds data.
        if (data.getData() == null && data.getObserverDataGroups() == null) {
            return;
        }
        // Both counters are read and cleared once per notification, before the data is read;
        // pushes arriving after this point are delivered on the next call.
        boolean isDataPush = this.isNeedDataPushAndClear();
        boolean isWeightPush = this.isNeedWeightPushAndClear();
        List<Object> readOnlyDataView = null;
        // The flags and the list view come from the snapshot held at this point; the reads of data
        // inside the loop go through the volatile field again.
        boolean isDataNotNull = data.getData() != null;
        boolean isObserverDataNotNull = data.getObserverDataGroups() != null;
        if (isDataNotNull) {
            readOnlyDataView = Collections.unmodifiableList(data.getData());
        }
        // Built for WeightDataObserver; the weight-push path below wraps weightValue again.
        Map<String, Double> readOnlyWeightMapView = Collections.unmodifiableMap(weightValue);

        StringBuilder notifierLogSb = new StringBuilder();
        notifierLogSb.append("[Notifier] Notify " + this.toString());
        notifierLogSb.append(", rev=" + data.getRevision());
        notifierLogSb.append(", dataPushCount=" + dataPushCount);
        notifierLogSb.append(", weightPushCount=" + weightPushCount);
        notifierLogSb.append(", observers.size=" + observers.size());
        notifierLogSb.append(isDataNotNull ? "" : "data is null");
        notifierLogSb.append(isObserverDataNotNull ? "" : "ObserverData is null");
        notifierLogSb.append(", isDataPush=" + isDataPush);
        notifierLogSb.append(", isWeightPush=" + isWeightPush);

        log.info(notifierLogSb.toString());

        // For each observer, weights are sent before data. The else-if chain picks the first
        // matching type in this order: WeightDataObserver, SubIncDataObserver,
        // SubMetaDataObserver, SubWeightDataObserver, then plain. So an observer that is both
        // incremental and meta gets only the incremental call.
        for (SubscriberDataObserver observer : observers) {
            try {
                // Weights are sent whenever they changed since the last notification, even if no
                // data push is pending.
                if (isWeightPush && observer instanceof SubWeightDataObserver) {
                    log.info("[Notifier-weight-detail] Notify " + this + ", rev=" + data.getRevision() + ",size="
                            + (weightValue != null ? String.valueOf(weightValue.size()) : "null"));
                    ((SubWeightDataObserver) observer).handleWeight(this.getDataId(), Collections.unmodifiableMap(weightValue));
                }

                if (isDataPush) {
                    // When the snapshot has no plain list, a WeightDataObserver falls through to
                    // the later branches and usually gets nothing.
                    if (observer instanceof WeightDataObserver && isDataNotNull) {
                        ((WeightDataObserver) observer).handleData(this.getDataId(), readOnlyDataView, readOnlyWeightMapView);
                    } else if (observer instanceof SubIncDataObserver && isObserverDataNotNull) {
                        Map<String, List<ObserverData>> observerDataMap =
                                Collections.unmodifiableMap(data.getObserverDataGroups());
                        String dataDetailMsg = this.getDataMsg(observerDataMap);
                        String incLog = this.getIncLog(data);
                        log.info("[Notifier-dataGroup-detail] Notify isInc " + this + ", rev="
                                + data.getRevision() + ", dataDetailMsg=" + dataDetailMsg
                                + (null != incLog ? ("," + incLog) : "") + ", subIpGroups="
                                + this.getRegistration().getSubIpGroups());
                        ((SubIncDataObserver) observer).handleDataWithMeta(this.getDataId(), observerDataMap, data.getAddDataMap(),
                            data.getReduceDataMap());
                    } else if (observer instanceof SubMetaDataObserver && isObserverDataNotNull) {
                        Map<String, List<ObserverData>> observerDataMap =
                                Collections.unmodifiableMap(data.getObserverDataGroups());
                        String dataDetailMsg = this.getDataMsg(observerDataMap);
                        log.info("[Notifier-dataGroup-detail] Notify " + this + ", rev="
                                + data.getRevision() + ", dataDetailMsg=" + dataDetailMsg + ", subIpGroups="
                                + this.getRegistration().getSubIpGroups());
                        ((SubMetaDataObserver) observer).handleDataWithMeta(this.getDataId(), observerDataMap);
                    } else if (observer instanceof SubWeightDataObserver) {
                        // A SubWeightDataObserver gets the plain list only; its weights come
                        // through handleWeight above.
                        if (isDataNotNull) {
                            log.info("[Notifier-data-detail] Notify " + this + ", rev=" + data.getRevision() + ",size="
                                    + (data.getData() != null ? String.valueOf(data.getData().size()) : "null"));
                            observer.handleData(this.getDataId(), Collections.unmodifiableList(data.getData()));
                        }
                    } else {
                        if (isDataNotNull) {
                            observer.handleData(this.getDataId(), readOnlyDataView);
                        }
                    }
                }
            } catch (Throwable t) {
                // An observer's exception is logged and the loop goes on, so one failing observer
                // does not stop delivery to the others.
                log.warn(
                    "Exception in data observer of subscriber " + registration.getClientName() + " for data "
                            + registration.getDataId() + ": ", t);
            }
        }
        // 通知完毕，清空增量数据
        data.resetIncData();
    }

    /**
     * Returns null when either map is null, an empty string when both are empty, and otherwise a
     * summary; example: add {g1=[a,b]} with reduce {} gives "incAd{g1=2}, incRe{}, ".
     */
    public String getIncLog(RevisedData data) {
        Map<String/* ipGroup */, List<Object>> addDataMap = data.getAddDataMap();
        Map<String/* ipGroup */, List<Object>> reduceDataMap = data.getReduceDataMap();
        if (null == addDataMap || null == reduceDataMap) {
            return null;
        } else if (addDataMap.isEmpty() && reduceDataMap.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("incAd");
            this.getDataMapStr(addDataMap, sb);
            sb.append(", incRe");
            this.getDataMapStr(reduceDataMap, sb);
            sb.append(", ");
            return sb.toString();
        }
    }

    /**
     * t counts the entries left, so no separator follows the last one; an entry whose list is null
     * writes nothing but still gets a separator, so {g1=null, g2=[x]} gives "{, g2=1}".
     */
    private void getDataMapStr(Map<String/* ipGroup */, List<Object>> dataMap, StringBuilder sb) {
        sb.append("{");
        int t = dataMap.size();
        for (Map.Entry<String/* ipGroup */, List<Object>> entry : dataMap.entrySet()) {
            String ipGroup = entry.getKey();
            List<Object> swizzleList = entry.getValue();
            if (null != swizzleList) {
                sb.append(ipGroup);
                sb.append("=");
                sb.append(swizzleList.size());
            }
            if (--t != 0) {
                sb.append(", ");
            }
        }
        sb.append("}");
    }

    /**
     * Example: {g1 with 3 items, g2 with a null list} gives "[(g1,3)(g2,null)]", with no separator
     * between groups, and a null map gives "[null]".
     */
    private String getDataMsg(Map<String/* ipGroup */, List<ObserverData>> observerDataMap) {
        StringBuilder dataDetailMsg = new StringBuilder("[");
        if (observerDataMap != null ) {
            for (Map.Entry<String/* ipGroup */, List<ObserverData>> entry : observerDataMap.entrySet()) {
                String ipGroup = entry.getKey();
                List<ObserverData> observerDataList = entry.getValue();
                dataDetailMsg.append("(");
                dataDetailMsg.append(ipGroup);
                dataDetailMsg.append(",");
                dataDetailMsg.append(observerDataList != null ? observerDataList.size() : "null");
                dataDetailMsg.append(")");
            }
        } else {
            dataDetailMsg.append("null");
        }
        dataDetailMsg.append("]");
        return dataDetailMsg.toString();
    }

    /**
     * Reads and clears the counter in one atomic swap, so no increment is cleared unseen.
     */
    private boolean isNeedDataPushAndClear() {
        boolean isDataPush = false;
        if (dataPushCount.getAndSet(0) > 0) {
            isDataPush = true;
        }
        return isDataPush;
    }

    /**
     * Same atomic read-and-clear as for data pushes, applied to weight changes.
     */
    private boolean isNeedWeightPushAndClear() {
        boolean isWeightPush = false;
        if (weightPushCount.getAndSet(0) > 0) {
            isWeightPush = true;
        }
        return isWeightPush;
    }

    public Revision revision() {
        return data.getRevision();
    }

    public boolean isSpasVerifySuccess() {
        return spasVerifySuccess;
    }

    public void setSpasVerifySuccess(boolean spasVerifySuccess) {
        this.spasVerifySuccess = spasVerifySuccess;
    }

    /**
     * Zero when the snapshot has no plain list, including when it holds only grouped data.
     */
    public int dataSize() {
        return data.getData() == null ? 0 : data.getData().size();
    }

    /**
     * Returns the shared flag itself, so callers read and change it in place.
     */
    public AtomicBoolean getIsNeedCache() {
        return isNeedCache;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getIgnoreTimes() {
        return ignoreTimes;
    }

    /**
     * A plain int counter, reset to 0 by resetIgnoreTimes.
     */
    public void addIgnoreTimes() {
        this.ignoreTimes++;
    }

    public void resetIgnoreTimes() {
        this.ignoreTimes = 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text such as "Subscriber (dataId, group, clientId, tenant, subIpGroups) in
        // env=..." and is used in every log line of this class.
        sb.append("Subscriber (" + registration.getDataId() + ", " + registration.getGroup() + ", "
                + this.getClientId());
        sb.append(", " + registration.getTenant());
        sb.append(", " + this.getRegistration().getSubIpGroups());
        sb.append(") in env=" + this.getEnv());
        return sb.toString();
    }

    public String getEnv() {
        // The environment comes from the server list manager picked by initServerManager.
        return this.getServerListManager().getEnv();
    }

    public List<Object> getData() {
        return data.getData();
    }

    public Map<String /* ipGroup */, List<ObserverData>> getObserverDataGroups() {
        return data.getObserverDataGroups();
    }

    protected final static Logger log = ConfigClientLogger.getLogger(DefaultSubscriber.class);

    private final SubscriberRegReqPacket regRequest;

    /**
     * Replaced as a whole by the constructor and by update; readers always go through this
     * volatile field to get the latest snapshot.
     */
    volatile private RevisedData data;
    private boolean spasVerifySuccess = false;
    private AtomicBoolean isNeedCache = new AtomicBoolean(false); // 是否需要缓存
    private long lastUpdateTime = 0L;
    private int ignoreTimes = 0;

    /**
     * CopyOnWriteArrayList lets signalObservers iterate over a stable copy while setDataObserver
     * adds observers, without ConcurrentModificationException.
     */
    protected final CopyOnWriteArrayList<SubscriberDataObserver> observers;

    /**
     * Set by resetVersion and cleared by addPackage after a revision element has been added.
     */
    final AtomicBoolean versionRev = new AtomicBoolean(false);

    protected boolean isVersionRev() {
        return versionRev.get();
    }

    // 标记需要进行版本校正，并唤醒worker
    public synchronized void resetVersion() {
        // The flag is set before the worker is signalled, so the next addPackage sees it and adds
        // the current revision.
        this.versionRev.set(true);
        signalWorker();
    }

    @Override
    public void addExcListener(ExcListener listener){
        // The listener is registered under this subscription's dataId, group and tenant with the
        // SUB role.
        ExcEventDispatch.addListener(this.getRegistration().getDataId(), this.getRegistration().getGroup(), this.getRegistration().getTenant(), ExcRole.SUB, listener);
    }
}
