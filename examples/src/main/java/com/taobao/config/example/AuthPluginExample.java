package com.taobao.config.example;

import com.taobao.hsf.domain.HSFRequest;
import com.taobao.hsf.governance.GovernanceService;
import com.taobao.hsf.invocation.Invocation;
import com.taobao.hsf.invocation.InvocationHandler;
import com.taobao.hsf.invocation.RPCResult;
import com.taobao.hsf.model.ApplicationModel;
import com.taobao.hsf.model.metadata.ServiceMetadata;
import com.taobao.hsf.plugins.auth.AuthApplicationComponent;
import com.taobao.hsf.plugins.auth.AuthClientFilter;
import com.taobao.hsf.plugins.auth.AuthServerFilter;
import com.taobao.hsf.util.HSFServiceContainer;
import com.taobao.hsf.util.concurrent.ListenableFuture;

/**
 * Does the RPC framework's part for the auth plug-in: starts it for a provider application, hands
 * it a white-list rule through the governance service, and runs a call of an allowed and of a
 * refused consumer through the client filter and the server filter, printing the outcome.
 */
public class AuthPluginExample {

    public static void main(String[] args) throws Throwable {
        // The component starts first. With the shown GovernanceService, a listener added later
        // would still get the stored rule at once.
        new AuthApplicationComponent().init(new ApplicationModel("provider-app"));
        String rule = "{\"protocol\":\"HSF\",\"status\":1,\"enable\":true,"
                      + "\"authRule\":[{\"method\":{\"name\":\"sayHello\"},\"black\":false,\"appIds\":[\"allowed-app\"]}]}";
        // This is a white list for sayHello only, so allowed-app gets through and other-app is
        // refused.
        HSFServiceContainer.getInstance(GovernanceService.class).setConfig("provider-app.AUTH", "HSF", rule);
        System.out.println("rule: " + rule);
        call("allowed-app");
        call("other-app");
    }

    static void call(final String consumer) throws Throwable {
        // The client filter stamps the consumer's app id, and the inner handler passes the call
        // straight to the server filter in place of a network hop.
        final AuthServerFilter serverFilter = new AuthServerFilter();
        final InvocationHandler provider = new InvocationHandler() {
            public ListenableFuture<RPCResult> invoke(Invocation invocation) {
                // This is reached only when the server filter lets the call through. null stands
                // for no result.
                System.out.println(consumer + " -> sayHello: allowed");
                return null;
            }
        };
        AuthClientFilter clientFilter = new AuthClientFilter();
        clientFilter.setServiceMetadata(new ServiceMetadata(new ApplicationModel(consumer)));
        try {
            clientFilter.invoke(new InvocationHandler() {
                public ListenableFuture<RPCResult> invoke(Invocation invocation) throws Throwable {
                    return serverFilter.invoke(provider, invocation);
                }
            }, new Invocation(new HSFRequest("sayHello")));
        } catch (RuntimeException e) {
            // A refusal arrives as a RuntimeException, and its message is printed.
            System.out.println(consumer + " -> sayHello: refused, " + e.getMessage());
        }
    }
}
