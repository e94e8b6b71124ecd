package com.taobao.config.client;

import com.taobao.config.common.protocol.AttributeElement;

import java.util.List;

/**
 * Registration of a subscriber: its name, the data id it subscribes and, optionally, the ip
 * groups it wants data of.
 */
public class SubscriberRegistration extends DataClientRegistration {

    private boolean cacheable = true;
    private List<String> subIpGroupList;

    public SubscriberRegistration(String subscriberName, String dataId) {
        super(subscriberName, dataId, null);
    }

    /**
     * Whether the pushed data is saved to local snapshots.
     */
    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setSubIpGroupList(List<String> subIpGroupList) {
        this.subIpGroupList = subIpGroupList;
        setAttribute(AttributeElement.ATTRIBUTE_SUB_IPGROUPS, getSubIpGroups());
    }

    /**
     * The ip groups joined with ',', or null when none is set.
     */
    public String getSubIpGroups() {
        if (subIpGroupList == null || subIpGroupList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String ipGroup : subIpGroupList) {
            sb.append(sb.length() == 0 ? "" : ",").append(ipGroup);
        }
        return sb.toString();
    }

    public String getSubscriberName() {
        return getClientName();
    }

    @Override
    public String toString() {
        return "Subscriber \"" + getClientId() + "\" [Data ID: " + getDataId() + "][Group: " + getGroup()
               + "][Tenant: " + getTenant() + "]";
    }
}
