/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.model.metadata;

import com.taobao.hsf.model.ApplicationModel;

/** A service as one application provides or consumes it. */
public class ServiceMetadata {
    private final ApplicationModel applicationModel;

    public ServiceMetadata(ApplicationModel applicationModel) {
        this.applicationModel = applicationModel;
    }

    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }
}
