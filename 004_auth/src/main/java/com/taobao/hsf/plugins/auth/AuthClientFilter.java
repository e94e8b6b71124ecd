/*
 * Client-side filter that stamps each outgoing request with the calling application's name under
 * the auth app-id key, where the server filter reads it to apply access rules. The framework
 * injects the application model and service metadata, and invoke needs the service metadata to be
 * set before any call. A failure to stamp the name never stops the call.
 */
package com.taobao.hsf.plugins.auth;

import com.taobao.hsf.ApplicationModelAware;
import com.taobao.hsf.ServiceMetadataAware;
import com.taobao.hsf.annotation.Order;
import com.taobao.hsf.domain.HSFRequest;
import com.taobao.hsf.invocation.Invocation;
import com.taobao.hsf.invocation.InvocationHandler;
import com.taobao.hsf.invocation.RPCResult;
import com.taobao.hsf.invocation.filter.ClientFilter;
import com.taobao.hsf.logger.LoggerInit;
import com.taobao.hsf.model.ApplicationModel;
import com.taobao.hsf.model.metadata.ServiceMetadata;
import com.taobao.hsf.plugins.auth.rule.AuthConstants;
import com.taobao.hsf.util.concurrent.ListenableFuture;
import com.taobao.middleware.logger.Logger;
import com.taobao.middleware.logger.support.LoggerHelper;

@Order(100)
public class AuthClientFilter implements ClientFilter, ApplicationModelAware, ServiceMetadataAware {

    private static final Logger LOGGER = LoggerInit.LOGGER;
    private ApplicationModel applicationModel;
    private ServiceMetadata serviceMetadata;

    @Override
    public ListenableFuture<RPCResult> invoke(InvocationHandler next, Invocation invocation) throws Throwable {
        try {
            // 将当前应用名塞入到请求
            HSFRequest hsfRequest = invocation.getHsfRequest();
            hsfRequest.setRequestProps(AuthConstants.MICRO_SERVICE_AUTH_APPID, serviceMetadata.getApplicationModel().getName());
        } catch (Exception e) {
            String errorStr = LoggerHelper.getErrorCodeStr("HSF", "HSF-0081", "HSF", "rule credential error.");
            LOGGER.error("HSF-0081", errorStr, e);
        }

        return next.invoke(invocation);
    }

    @Override
    public void onResponse(Invocation invocation, RPCResult result) {
    }

    @Override
    public void setApplicationModel(ApplicationModel applicationModel) {
        this.applicationModel = applicationModel;
    }


    @Override
    public void setServiceMetadata(ServiceMetadata serviceMetadata) {
        this.serviceMetadata = serviceMetadata;
    }
}
