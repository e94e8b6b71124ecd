/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.invocation.filter;

import com.taobao.hsf.invocation.Invocation;
import com.taobao.hsf.invocation.InvocationHandler;
import com.taobao.hsf.invocation.RPCResult;
import com.taobao.hsf.util.concurrent.ListenableFuture;

/** A filter on the provider's side of a call. */
public interface ServerFilter {

    ListenableFuture<RPCResult> invoke(InvocationHandler next, Invocation invocation) throws Throwable;

    void onResponse(Invocation invocation, RPCResult result);
}
