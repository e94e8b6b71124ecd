/*
 * One access rule for a service or method: a list of consumer app ids, read as a blacklist or a
 * whitelist depending on the black flag.
 */
package com.taobao.hsf.plugins.auth.rule;

import java.util.ArrayList;
import java.util.List;

public class ServiceRule {
    private String serviceName = null;
    /**
     * Defaults to blacklist mode, so a rule with an empty list lets every caller through.
     */
    private boolean black = true;
    private boolean needAuth = true;


    private List<String> consumerAppIdList = new ArrayList<String>();
    private List<String> ipList = new ArrayList<String>();

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public List<String> getConsumerAppIdList() {
        return consumerAppIdList;
    }


    public void setConsumerAppIdList(List<String> consumerAppIdList) {
        this.consumerAppIdList = consumerAppIdList;
    }

    //黑名单，如果在规则内，则不通过，白名单，如果不在规则内，则不通过
    public boolean couldPass(String consumerAppId) {
        // Example with the list [a]: as a whitelist (black false), "a" passes and "b" fails; as a
        // blacklist, "a" fails and "b" passes. A null id passes a blacklist and fails a whitelist
        // unless the list holds null.
        if ((consumerAppIdList.contains(consumerAppId)) && !black) {
            return true;
        }
        if ((!consumerAppIdList.contains(consumerAppId)) && black) {
            return true;
        }
        return false;
    }


    @Override
    public String toString() {
        return "ServiceRule{" +
                "serviceName='" + serviceName + '\'' +
                ", black=" + black +
                ", needAuth=" + needAuth +
                ", consumerAppIdList=" + consumerAppIdList +
                ", ipList=" + ipList +
                '}';
    }
}
