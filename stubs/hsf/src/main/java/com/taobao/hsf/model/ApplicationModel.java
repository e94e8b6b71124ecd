/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.model;

/** An application the framework runs services of. */
public class ApplicationModel {
    private final String name;

    public ApplicationModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
