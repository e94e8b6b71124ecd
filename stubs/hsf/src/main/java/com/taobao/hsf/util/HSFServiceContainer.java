/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.util;

import java.util.HashMap;
import java.util.Map;

/** One instance of each service type, made with its no-argument constructor when first asked for. */
public class HSFServiceContainer {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    public static synchronized <T> T getInstance(Class<T> type) {
        if (!INSTANCES.containsKey(type)) {
            try {
                INSTANCES.put(type, type.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("cannot make a " + type.getName(), e);
            }
        }
        return type.cast(INSTANCES.get(type));
    }
}
