/*
 * Defines the scopes a config client can work in: global, unit or zone.
 */
package com.taobao.config.client.services;

public class ConfigClientConstants {
    public enum SCOPE {
        global, unit, zone
    }
}
