/*
 * Subscribes the provider application to its own access rule at startup, passing the application
 * model and name to AuthConfigManager so that rule updates reach the shared ApplicationRule.
 */
package com.taobao.hsf.plugins.auth;

import com.taobao.hsf.ApplicationComponent;
import com.taobao.hsf.annotation.Order;
import com.taobao.hsf.annotation.Tag;
import com.taobao.hsf.logger.LoggerInit;
import com.taobao.hsf.model.ApplicationModel;
import com.taobao.middleware.logger.Logger;

@Tag("provider")
@Order(250)
public class AuthApplicationComponent implements ApplicationComponent {

    private static final Logger LOGGER = LoggerInit.LOGGER;

    @Override
    public void init(ApplicationModel applicationModel) {
        AuthConfigManager.subscribeAppRule(applicationModel, applicationModel.getName());
    }


    @Override
    public String name() {
        return null;
    }
}
