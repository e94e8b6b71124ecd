/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.invocation;

import com.taobao.hsf.domain.HSFRequest;

/** One call on its way through the filters. */
public class Invocation {
    private final HSFRequest hsfRequest;

    public Invocation(HSFRequest hsfRequest) {
        this.hsfRequest = hsfRequest;
    }

    public HSFRequest getHsfRequest() {
        return hsfRequest;
    }
}
