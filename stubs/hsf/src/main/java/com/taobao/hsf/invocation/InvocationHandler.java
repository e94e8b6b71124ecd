/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.invocation;

import com.taobao.hsf.util.concurrent.ListenableFuture;

/** The next step of the chain: another filter, or the call itself. */
public interface InvocationHandler {

    ListenableFuture<RPCResult> invoke(Invocation invocation) throws Throwable;
}
