/*
 * Drives the auth client and server filters the way the framework chains them. A consumer's call
 * passes its client filter, which hands it to the provider's server filter, and only an allowed
 * call reaches the provider handler. Rules are set as JSON through the governance service under
 * the provider app's AUTH key. Each rule-dependent test sets its own rules before calling, because
 * the service keeps the last rules from one test to the next.
 */
package com.taobao.hsf.plugins.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taobao.hsf.domain.HSFRequest;
import com.taobao.hsf.governance.GovernanceService;
import com.taobao.hsf.invocation.Invocation;
import com.taobao.hsf.invocation.InvocationHandler;
import com.taobao.hsf.invocation.RPCResult;
import com.taobao.hsf.model.ApplicationModel;
import com.taobao.hsf.model.metadata.ServiceMetadata;
import com.taobao.hsf.plugins.auth.rule.AuthConstants;
import com.taobao.hsf.util.HSFServiceContainer;
import com.taobao.hsf.util.concurrent.ListenableFuture;

/**
 * The filters as the framework calls them, with rules handed on by the governance service.
 */
public class AuthFiltersTest {

    @BeforeClass
    public static void startProvider() {
        // Initializes the auth component for provider-app, the app whose AUTH rules the tests set.
        new AuthApplicationComponent().init(new ApplicationModel("provider-app"));
    }

    static void rules(String json) {
        HSFServiceContainer.getInstance(GovernanceService.class).setConfig("provider-app.AUTH", "HSF", json);
    }

    /**
     * target is a JSON fragment that chooses what the rule covers, e.g. "all":true; the result is
     * one enabled rule with status 1 and a single app id, black or white as black says.
     */
    static String rule(String target, boolean black, String appId) {
        return "{\"protocol\":\"HSF\",\"status\":1,\"enable\":true,\"authRule\":[{" + target + ",\"black\":" + black
               + ",\"appIds\":[\"" + appId + "\"]}]}";
    }

    /** Runs a call of the consumer through its client filter and the provider's server filter. */
    static String call(String consumer, String method) throws Throwable {
        // Stays refused unless the provider handler runs; an array lets the anonymous handler
        // write it.
        final String[] reached = { "refused" };
        final AuthServerFilter serverFilter = new AuthServerFilter();
        final InvocationHandler provider = new InvocationHandler() {
            public ListenableFuture<RPCResult> invoke(Invocation invocation) {
                reached[0] = "allowed";
                return null;
            }
        };
        AuthClientFilter clientFilter = new AuthClientFilter();
        // The client filter takes the consumer's app name from this metadata.
        clientFilter.setServiceMetadata(new ServiceMetadata(new ApplicationModel(consumer)));
        try {
            // The client filter's next handler is the server filter, so one call passes both
            // filters in order.
            clientFilter.invoke(new InvocationHandler() {
                public ListenableFuture<RPCResult> invoke(Invocation invocation) throws Throwable {
                    return serverFilter.invoke(provider, invocation);
                }
            }, new Invocation(new HSFRequest(method)));
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(" Forbidden"));
        }
        return reached[0];
    }

    @Test
    public void clientFilterStampsTheConsumersAppId() throws Throwable {
        AuthClientFilter clientFilter = new AuthClientFilter();
        clientFilter.setServiceMetadata(new ServiceMetadata(new ApplicationModel("consumer-app")));
        HSFRequest request = new HSFRequest("sayHello");
        clientFilter.invoke(new InvocationHandler() {
            public ListenableFuture<RPCResult> invoke(Invocation invocation) {
                return null;
            }
        }, new Invocation(request));
        // The client filter stamps the consumer's app name into the request under the auth app id
        // key, which the server filter then checks.
        assertEquals("consumer-app", request.getRequestProp(AuthConstants.MICRO_SERVICE_AUTH_APPID));
    }

    @Test
    public void whiteListLetsOnlyListedAppsThrough() throws Throwable {
        rules(rule("\"all\":true", false, "good-app"));
        assertEquals("allowed", call("good-app", "sayHello"));
        assertEquals("refused", call("other-app", "sayHello"));
        HSFRequest request = new HSFRequest("sayHello");
        // With the white list still in force, an app id that is an Integer rather than a String is
        // refused; the next handler is null since the call is expected to stop in the filter.
        request.setRequestProps(AuthConstants.MICRO_SERVICE_AUTH_APPID, 42);
        try {
            new AuthServerFilter().invoke(null, new Invocation(request));
            throw new AssertionError("an app id that is no string was let through");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(" Forbidden"));
        }
    }

    @Test
    public void blackListRefusesListedApps() throws Throwable {
        rules(rule("\"all\":true", true, "bad-app"));
        assertEquals("refused", call("bad-app", "sayHello"));
        assertEquals("allowed", call("other-app", "sayHello"));
    }

    @Test
    public void disabledRulesLetEveryCallThrough() throws Throwable {
        // Rules with enable false, or with status 0, let even the black-listed app through.
        rules(rule("\"all\":true", true, "bad-app").replace("\"enable\":true", "\"enable\":false"));
        assertEquals("allowed", call("bad-app", "sayHello"));
        rules(rule("\"all\":true", true, "bad-app").replace("\"status\":1", "\"status\":0"));
        assertEquals("allowed", call("bad-app", "sayHello"));
    }

    @Test
    public void ruleUpdateReplacesThePreviousRules() throws Throwable {
        // A method rule covers only the method it names: sayHello is checked against the white
        // list, and sayBye passes.
        rules(rule("\"method\":{\"name\":\"sayHello\"}", false, "good-app"));
        assertEquals("refused", call("other-app", "sayHello"));
        assertEquals("allowed", call("other-app", "sayBye"));
        // New rules replace the old ones entirely: after this path rule, sayHello passes again and
        // sayBye is now restricted.
        rules(rule("\"path\":\"sayBye\"", false, "good-app"));
        assertEquals("allowed", call("other-app", "sayHello"));
        assertEquals("refused", call("other-app", "sayBye"));
    }
}
