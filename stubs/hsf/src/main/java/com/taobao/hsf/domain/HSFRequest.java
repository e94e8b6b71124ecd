/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.domain;

import java.util.HashMap;
import java.util.Map;

/** A call of one method, with the properties that travel with it. */
public class HSFRequest {
    private final String              methodKey;
    private final Map<String, Object> requestProps = new HashMap<String, Object>();

    public HSFRequest(String methodKey) {
        this.methodKey = methodKey;
    }

    public String getMethodKey() {
        return methodKey;
    }

    public void setRequestProps(String key, Object value) {
        requestProps.put(key, value);
    }

    public Object getRequestProp(String key) {
        return requestProps.get(key);
    }
}
