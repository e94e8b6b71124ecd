/*
 * Holds the current access rules keyed by service or method name, along with an enabled flag and a
 * protocol. All three are volatile, so request threads see the new rule set once updateRule swaps
 * it in. Lookups fall back to the wildcard entry, and any failure during a check lets the call
 * pass.
 */
package com.taobao.hsf.plugins.auth.rule;

import com.taobao.hsf.logger.LoggerInit;
import com.taobao.middleware.logger.Logger;

import java.util.concurrent.ConcurrentHashMap;

public class ApplicationRule {

    private volatile ConcurrentHashMap<String, ServiceRule> services = new ConcurrentHashMap<String, ServiceRule>();
    private volatile boolean enable = false;
    private volatile String protocol = "HSF";

    private static final Logger LOGGER = LoggerInit.LOGGER;


    public boolean isEnable() {
        return enable;
    }

    public String getProtocol() {
        return protocol;
    }

    //兜底原则，任何异常都必须通过
    public boolean couldPass(String consumerAppId, String method) {
        try {
            if (!enable) {
                return true;
            }
            // The exact name is tried first, then "*", and with neither the call passes. A null
            // method makes ConcurrentHashMap.get throw, and the catch below turns that into a
            // pass.
            ServiceRule serviceRule = services.get(method);
            if (serviceRule == null) {
                //回退到通配规则
                serviceRule = services.get(AuthConstants.ALL_SERVICE_NAME);
            }
            if (serviceRule == null) {
                return true;
            }

            LOGGER.info("[rule]:{}, consumerAppId:{}, method:{}", serviceRule, consumerAppId, method);

            return serviceRule.couldPass(consumerAppId);
        } catch (Throwable ignore) {
        }
        return true;
    }

    public boolean isNeedAuth() {
        return true;
    }


    /**
     * Builds a fresh map and publishes it in one assignment, so readers never see a half-filled
     * map. A later rule with the same name replaces an earlier one.
     */
    public void updateRule(MseServiceAuth mseServiceAuth) {
        ConcurrentHashMap<String, ServiceRule> tmpServices = new ConcurrentHashMap<String, ServiceRule>();
        //解析规则
        for (MseServiceAuth.AuthRule authRule : mseServiceAuth.getAuthRule()) {
            ServiceRule serviceRule = new ServiceRule();
            if (authRule.getAll() != null && authRule.getAll().booleanValue()) {
                serviceRule.setServiceName(AuthConstants.ALL_SERVICE_NAME);
            }
            // Later settings win: a path replaces a method name, which replaces the wildcard.
            if (authRule.getMethod() != null && authRule.getMethod().valid()) {
                serviceRule.setServiceName(authRule.getMethod().simpleName());
            }
            if (authRule.getPath() != null) {
                serviceRule.setServiceName(authRule.getPath());
            }

            serviceRule.setBlack(authRule.getBlack());
            for (String consumerAppId : authRule.getAppIds()) {
                serviceRule.getConsumerAppIdList().add(consumerAppId);
            }

            // A rule with no all flag, valid method or path keeps a null name. ConcurrentHashMap
            // rejects a null key, so put throws, the update stops and the previous rules stay.
            tmpServices.put(serviceRule.getServiceName(), serviceRule);
        }
        this.services = tmpServices;
        // Set once the rules are read, so a rule that fails to parse leaves the old state whole.
        this.enable = (mseServiceAuth.getStatus() == 1 && mseServiceAuth.getEnable());
        this.protocol = mseServiceAuth.getProtocol();
    }


    public ConcurrentHashMap<String, ServiceRule> getServices() {
        return services;
    }

    public void setServices(ConcurrentHashMap<String, ServiceRule> services) {
        this.services = services;
    }
}
