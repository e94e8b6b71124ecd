package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.common.Revision;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data a subscriber holds, with its revision: a plain list, data grouped by ip group with
 * the publishers' meta, or both; grouped data also carries what the last push added and removed.
 * Holders replace it as a whole instead of changing it.
 */
class RevisedData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Object> data;
    private final Revision revision;
    private final Map<String, List<ObserverData>> observerDataGroups;
    private Map<String, List<Object>> addDataMap;
    private Map<String, List<Object>> reduceDataMap;

    public RevisedData(List<Object> data, Revision snapshot) {
        this(data, snapshot, null);
    }

    public RevisedData(List<Object> data, Revision snapshot, Map<String, List<ObserverData>> instGroups) {
        this.data = data;
        this.revision = snapshot;
        this.observerDataGroups = instGroups;
    }

    /**
     * Grouped data; its plain list is the data of all groups.
     */
    public RevisedData(Revision snapshot, Map<String, List<ObserverData>> dataGroups,
                       Map<String, List<Object>> addDataMap, Map<String, List<Object>> reduceDataMap) {
        this(flatten(dataGroups), snapshot, dataGroups);
        this.addDataMap = addDataMap;
        this.reduceDataMap = reduceDataMap;
    }

    private static List<Object> flatten(Map<String, List<ObserverData>> dataGroups) {
        if (dataGroups == null) {
            return null;
        }
        List<Object> all = new ArrayList<Object>();
        for (List<ObserverData> group : dataGroups.values()) {
            if (group != null) {
                for (ObserverData item : group) {
                    all.add(item.getData());
                }
            }
        }
        return all;
    }

    public List<Object> getData() {
        return data;
    }

    public Map<String, List<ObserverData>> getObserverDataGroups() {
        return observerDataGroups;
    }

    public Map<String, List<Object>> getAddDataMap() {
        return addDataMap;
    }

    public Map<String, List<Object>> getReduceDataMap() {
        return reduceDataMap;
    }

    /**
     * Forgets what the last push added and removed, once the observers have heard it.
     */
    public void resetIncData() {
        this.addDataMap = null;
        this.reduceDataMap = null;
    }

    public Revision getRevision() {
        return revision;
    }

    @Override
    public String toString() {
        return "RevisedData(" + revision.getRevision() + ", " + data + ")";
    }
}
