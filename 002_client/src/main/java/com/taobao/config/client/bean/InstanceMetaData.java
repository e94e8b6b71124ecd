/*
 * Describes where a client instance runs, as five immutable strings set once in construction. The
 * shorter constructors fill the trailing fields with null, and getConnectKey folds all five into
 * one '#'-joined string that decides connection sharing and is also what toString prints.
 */
package com.taobao.config.client.bean;

import com.taobao.config.client.utils.StringUtils;

/**
 * Where a client instance runs: its application, machine group, site, unit and ip group.
 */
public class InstanceMetaData {
    private final String appName;
    private final String machineGroup;
    private final String site;
    private final String unit;
    private final String ipGroup;

    /**
     * Any argument may be null; nothing is checked or trimmed here.
     */
    public InstanceMetaData(String appname, String machineGroup, String site, String unit, String ipGroup) {
        this.appName = appname;
        this.machineGroup = machineGroup;
        this.site = site;
        this.unit = unit;
        this.ipGroup = ipGroup;
    }

    public InstanceMetaData(String appname) {
        this(appname, null, null, null, null);
    }

    public InstanceMetaData(String appname, String machineGroup, String site, String unit) {
        this(appname, machineGroup, site, unit, null);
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

    @Override
    public String toString() {
        return "InstanceMetaData[" + getConnectKey() + "]";
    }

    /**
     * The fields joined with '#'; instances with equal keys share their server connections.
     */
    public String getConnectKey() {
        // Field order is part of the key, so reordering changes every key; for example ("app",
        // "mg", "s", "u", "g") gives "app#mg#s#u#g".
        return StringUtils.join(new Object[] { appName, machineGroup, site, unit, ipGroup }, '#');
    }
}
