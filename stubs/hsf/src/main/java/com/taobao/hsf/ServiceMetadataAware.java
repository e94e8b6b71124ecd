/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf;

import com.taobao.hsf.model.metadata.ServiceMetadata;

public interface ServiceMetadataAware {

    void setServiceMetadata(ServiceMetadata serviceMetadata);
}
