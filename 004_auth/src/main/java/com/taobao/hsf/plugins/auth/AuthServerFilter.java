/*
 * Server-side filter that enforces the shared ApplicationRule on each incoming call. It reads the
 * caller app id stamped by the client filter and the request's method key, then asks the rule
 * whether that pair may pass. It either forwards the call or rejects it. A disabled rule or an
 * unreadable request lets the call through.
 */
package com.taobao.hsf.plugins.auth;

import com.taobao.hsf.ServiceMetadataAware;
import com.taobao.hsf.annotation.Order;
import com.taobao.hsf.domain.HSFRequest;
import com.taobao.hsf.invocation.Invocation;
import com.taobao.hsf.invocation.InvocationHandler;
import com.taobao.hsf.invocation.RPCResult;
import com.taobao.hsf.invocation.filter.ServerFilter;
import com.taobao.hsf.logger.LoggerInit;
import com.taobao.hsf.model.metadata.ServiceMetadata;
import com.taobao.hsf.plugins.auth.rule.AuthConstants;
import com.taobao.hsf.util.concurrent.ListenableFuture;
import com.taobao.middleware.logger.Logger;

@Order(400)
public class AuthServerFilter implements ServerFilter, ServiceMetadataAware {

    private static final Logger LOGGER = LoggerInit.LOGGER;
    private ServiceMetadata serviceMetadata;

    @Override
    public ListenableFuture<RPCResult> invoke(InvocationHandler next, Invocation invocation) throws Throwable {

        //关闭或者没有规则
        if (!AuthConstants.applicationRule.isEnable()) {
            // A disabled rule skips all request reading and logging.
            return next.invoke(invocation);
        }

        StringBuffer sb = new StringBuffer("[ServiceAuth]");
        String consumerAppId = null;
        String simpleName = null;
        try {
            // 获取请求凭证
            HSFRequest request = invocation.getHsfRequest();
            // An app id that is no string is taken as none, and the rule decides.
            Object appId = request.getRequestProp(AuthConstants.MICRO_SERVICE_AUTH_APPID);
            consumerAppId = appId instanceof String ? (String) appId : null;
            simpleName = request.getMethodKey();
            //如果开启鉴权，则必须校验
            sb.append(" appId: " + consumerAppId);
            sb.append(" method: ").append(simpleName);
        } catch (Throwable e) {
            // 不应该出现异常的
            LOGGER.warn(sb.toString() + "meet throwable:{}", e);
            // A request whose props cannot be read is forwarded, not rejected.
            return next.invoke(invocation);
        }
        if (!AuthConstants.applicationRule.couldPass(consumerAppId, simpleName)) {
            sb.append(" Forbidden");
            LOGGER.warn(sb.toString());
            // The rejection is thrown before next is invoked, so the service never runs. The
            // message reads, for example, "[ServiceAuth] appId: null method: <key> Forbidden".
            throw new RuntimeException(sb.toString());
        }
        sb.append(" success");
        // Each allowed call is logged at info level.
        LOGGER.info(sb.toString());
        return next.invoke(invocation);
    }

    @Override
    public void onResponse(Invocation invocation, RPCResult result) {
    }

    @Override
    public void setServiceMetadata(ServiceMetadata serviceMetadata) {
        this.serviceMetadata = serviceMetadata;
    }
}
