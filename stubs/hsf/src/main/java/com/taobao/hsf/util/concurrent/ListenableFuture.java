/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.util.concurrent;

/** The pending result of a call; the plug-in only hands it on. */
public interface ListenableFuture<V> {
}
