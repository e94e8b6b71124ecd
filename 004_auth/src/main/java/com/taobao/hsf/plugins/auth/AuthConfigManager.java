/*
 * Registers a governance-service listener for the application's auth rule, stored under the data
 * id "<app>.AUTH" in group HSF.
 */
package com.taobao.hsf.plugins.auth;

import com.taobao.hsf.governance.GovernanceService;
import com.taobao.hsf.logger.LoggerInit;
import com.taobao.hsf.model.ApplicationModel;
import com.taobao.hsf.util.HSFServiceContainer;
import com.taobao.middleware.logger.Logger;

public class AuthConfigManager {

    private static Logger LOGGER_CONFIG = LoggerInit.LOGGER_CONFIG;

    private volatile static String GROUP = "HSF";
    public static boolean init = false;

    public static String debug = "";

    /**
     * Synchronized, so concurrent callers register one at a time, and each call adds a new
     * listener bound to the given model. init becomes true before the subscription, and debug
     * reads "success" only after getConfig returns.
     */
    public synchronized static void subscribeAppRule(ApplicationModel applicationModel, String app) {
        init = true;
        AuthConfigManagerListener listener = new AuthConfigManagerListener(applicationModel);
        String dataId = app + ".AUTH";
        GovernanceService governanceService = HSFServiceContainer.getInstance(GovernanceService.class);
        governanceService.getConfig(dataId, dataId, "HSF", listener, "[QosConfig]");
        debug = "success";
    }

}
