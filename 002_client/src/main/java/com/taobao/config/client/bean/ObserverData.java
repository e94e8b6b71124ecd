/*
 * Wraps one pushed datum together with the meta of the instance that published it. The datum is
 * fixed at construction, while the five meta fields stay null until setBaseData copies them from a
 * string map; the getters and toString only read these fields.
 */
package com.taobao.config.client.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One datum pushed to a subscriber, with the meta of the instance that published it.
 */
public class ObserverData implements Serializable {
    /**
     * Fixed version id for Java serialization; serializing an instance also needs the held data
     * object to be serializable at runtime.
     */
    private static final long serialVersionUID = 1L;

    private final Object data;
    private String appName;
    private String machineGroup;
    private String site;
    private String unit;
    private String ipGroup;

    public ObserverData(Object data) {
        this.data = data;
    }

    /**
     * Takes the meta from the keys appName, machineGroup, site, unit and ipGroup.
     */
    public void setBaseData(Map<String, String> baseDataMap) {
        // A null map throws NullPointerException; each call overwrites all five fields, so an
        // absent key resets its field to null.
        this.appName = baseDataMap.get("appName");
        this.machineGroup = baseDataMap.get("machineGroup");
        this.site = baseDataMap.get("site");
        this.unit = baseDataMap.get("unit");
        this.ipGroup = baseDataMap.get("ipGroup");
    }

    public String getAppName() {
        return appName;
    }

    public String getMachineGroup() {
        return machineGroup;
    }

    public String getSite() {
        return site;
    }

    public String getUnit() {
        return unit;
    }

    public String getIpGroup() {
        return ipGroup;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ObserverData[appName=" + appName + ", machineGroup=" + machineGroup + ", site=" + site
               + ", unit=" + unit + ", ipGroup=" + ipGroup + ", data=" + data + "]";
    }
}
