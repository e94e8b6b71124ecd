/*
 * Process-wide auth rule instance, the request prop key for app ids, and the wildcard name.
 */
package com.taobao.hsf.plugins.auth.rule;

public class AuthConstants {

    public static ApplicationRule applicationRule = new ApplicationRule();


    public static final String MICRO_SERVICE_AUTH_APPID = "__micro.service.app.id__";

    public static final String ALL_SERVICE_NAME = "*";


}
