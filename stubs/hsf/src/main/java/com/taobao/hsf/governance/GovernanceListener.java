/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.governance;

/** Hears the content of a config each time it changes. */
public interface GovernanceListener {

    void receiveConfigInfo(String configInfo);

    void process(String dataId, String content);
}
