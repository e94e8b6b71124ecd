/*
 * Carries one data id's data for subscribers that use ip groups: each publisher's datums and
 * instance meta, plus, by ip group, the datums added and removed. The sender constructs it, calls
 * addPublisherData once per publisher and setIncData for the increments. The receiver walks
 * getPubInfoIds and reads each publisher's meta, size and data. Datums are stored wrapped as
 * Swizzle, and each data getter unwraps them through UserDataElement.extractShelteredData on a
 * fresh copy, so reading never changes what is stored.
 */
package com.taobao.config.common.protocol;

import com.taobao.config.common.Revision;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data for subscribers that named ip groups: each publisher's data with the meta of its instance
 * (the keys appName, machineGroup, site, unit and ipGroup), and by ip group what was added and
 * removed since the last push to the subscriber.
 */
public class UserDataGroupElement implements ProtocolElement {

    public String      dataId;

    public Revision    revision;

    public String[]    clientIds;

    // 每个发布者的数据是否为压缩的JSON
    public boolean     zip;

    /**
     * Insertion-ordered, so getPubInfoIds yields publishers in the order they were added; an id
     * that is added again keeps its first position.
     */
    private Map<String /* pubInfoId */, List<Swizzle>>         data     = new LinkedHashMap<String, List<Swizzle>>();

    private Map<String /* pubInfoId */, Map<String, String>>   metaData = new HashMap<String, Map<String, String>>();

    private Map<String /* ipGroup */, List<Swizzle>>           addData    = new HashMap<String, List<Swizzle>>();

    private Map<String /* ipGroup */, List<Swizzle>>           reduceData = new HashMap<String, List<Swizzle>>();

    public UserDataGroupElement(String dataId, Revision rev) {
        if (dataId == null) {
            throw new IllegalArgumentException("dataId can't be null");
        }
        this.dataId = dataId;
        this.revision = rev != null ? rev : Revision.UNINITIALIZED_REVISION;
    }

    /**
     * Adding an id again replaces both its meta and its datums.
     */
    public void addPublisherData(String pubInfoId, Map<String, String> meta, List<?> datums) {
        this.metaData.put(pubInfoId, meta);
        this.data.put(pubInfoId, swizzles(datums));
    }

    /**
     * Both maps must be non-null; their groups are added to what is already held, and a group
     * given again replaces its earlier list.
     */
    public void setIncData(Map<String, List<Object>> add, Map<String, List<Object>> reduce) {
        for (Map.Entry<String, List<Object>> entry : add.entrySet()) {
            this.addData.put(entry.getKey(), swizzles(entry.getValue()));
        }
        for (Map.Entry<String, List<Object>> entry : reduce.entrySet()) {
            this.reduceData.put(entry.getKey(), swizzles(entry.getValue()));
        }
    }

    /**
     * A datum that is already a Swizzle is kept as it is, so nothing gets wrapped twice; every
     * other datum gets a new Swizzle.
     */
    private static List<Swizzle> swizzles(List<?> datums) {
        List<Swizzle> list = new LinkedList<Swizzle>();
        for (Object datum : datums) {
            list.add(datum instanceof Swizzle ? (Swizzle) datum : new Swizzle(datum));
        }
        return list;
    }

    public Set<String> getPubInfoIds() {
        return this.data.keySet();
    }

    public Map<String, String> getMetaData(String pubInfoId) {
        return this.metaData.get(pubInfoId);
    }

    /**
     * Counts the stored entries; for an id that was never added, get returns null and the call
     * throws.
     */
    public int size(String pubInfoId) {
        return this.data.get(pubInfoId).size();
    }

    public List<Object> getActualData(String pubInfoId) {
        // Copied first because extractShelteredData rewrites the list it is given.
        List<Object> list = new ArrayList<Object>(this.data.get(pubInfoId));
        UserDataElement.extractShelteredData(list);
        return list;
    }

    public Map<String, List<Object>> getActualAddData() {
        return actual(this.addData);
    }

    public Map<String, List<Object>> getActualReduceData() {
        return actual(this.reduceData);
    }

    /**
     * Builds a new map of new lists on every call, so callers may change the result freely.
     */
    private static Map<String, List<Object>> actual(Map<String, List<Swizzle>> byGroup) {
        Map<String, List<Object>> map = new HashMap<String, List<Object>>();
        for (Map.Entry<String, List<Swizzle>> entry : byGroup.entrySet()) {
            List<Object> list = new ArrayList<Object>(entry.getValue());
            UserDataElement.extractShelteredData(list);
            map.put(entry.getKey(), list);
        }
        return map;
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_USER_DATA_GROUP;
    }

    private static final long serialVersionUID = 1L;
}
