/*
 * Receives auth rule text from the governance service and, when it is non-empty, parses it as JSON
 * into MseServiceAuth and installs it in the shared ApplicationRule.
 */
package com.taobao.hsf.plugins.auth;

import com.alibaba.fastjson.JSON;
import com.taobao.hsf.governance.GovernanceListener;
import com.taobao.hsf.logger.LoggerInit;
import com.taobao.hsf.model.ApplicationModel;
import com.taobao.hsf.plugins.auth.rule.AuthConstants;
import com.taobao.hsf.plugins.auth.rule.MseServiceAuth;
import com.taobao.middleware.logger.Logger;

import org.apache.commons.lang.StringUtils;

public class AuthConfigManagerListener implements GovernanceListener {

    private ApplicationModel applicationModel;
    private static final Logger LOGGER = LoggerInit.LOGGER;

    private static String debug = "";

    public AuthConfigManagerListener(ApplicationModel applicationModel) {
        this.applicationModel = applicationModel;
    }

    @Override
    public void receiveConfigInfo(String rule) {
        LOGGER.warn("micro service rule rule changed, {}", rule);
        try {
            MseServiceAuth mseServiceAuth = JSON.parseObject(rule, MseServiceAuth.class);
            // A rule for any other protocol is ignored, so the active rule stays as it was. Parse
            // or update errors are logged and swallowed, with the same result.
            if ("HSF".equals(mseServiceAuth.getProtocol())) {
                AuthConstants.applicationRule.updateRule(mseServiceAuth);
            }
        } catch (Throwable t) {
            LOGGER.error("Canary rule parse error: ", t.getMessage(), t);
        }
    }

    @Override
    public void process(String dataId, String rule) {
        // The raw text is kept even when it is empty. A null or empty rule leaves the current rule
        // unchanged.
        debug = rule;
        if (!StringUtils.isEmpty(rule)) {
            receiveConfigInfo(rule);
        }
    }
}
