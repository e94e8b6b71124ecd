/*
 * Runs the client's diagnostic services, its plug-in entry points and cluster metadata against one
 * config server that is started locally for the whole class. Tests that read registration state
 * first call publishAndSubscribe. It blocks until the subscriber has been pushed the datum, so the
 * services have something to report. Each test uses its own data ids, so the registrations of one
 * test don't disturb the checks of another.
 */
package com.taobao.config.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taobao.config.client.ConfigClientManager;
import com.taobao.config.client.LocalAttribute;
import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.client.PublisherRegistration;
import com.taobao.config.client.SubscriberDataObserver;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.client.SubscriberRegistration;
import com.taobao.config.client.experimental.ClusterMetaData;
import com.taobao.config.client.experimental.ClusterMetaDataManager;
import com.taobao.config.client.experimental.ClusterMetaDataObserver;
import com.taobao.config.client.pandolet.ConfigClientPandolet;
import com.taobao.config.stub.StandInConfigServer;

/**
 * The diagnostic services, the plug-in and cluster metadata against the stand-in server.
 */
public class OperationsTest {
    static StandInConfigServer server;
    static String address;

    @BeforeClass
    public static void startServer() throws Exception {
        // The address is built from the port getPort reports, not from the constructor argument,
        // so the tests follow wherever the server listens.
        server = new StandInConfigServer(0).start();
        address = "127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Publishes the datum and waits until a subscriber of the data id has it. */
    static void publishAndSubscribe(String dataId, String datum) throws InterruptedException {
        PublisherRegistration<String> pubReg = new PublisherRegistration<String>("ops-p", dataId);
        // Points this registration at the local server; the subscriber below gets the same
        // attribute, so both meet on one server.
        pubReg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, address);
        PublisherRegistrar.register(pubReg).publish(datum);
        SubscriberRegistration subReg = new SubscriberRegistration("ops-s", dataId);
        subReg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, address);
        // The observer only queues each push, and the test thread waits on this blocking queue.
        final BlockingQueue<List<Object>> pushes = new LinkedBlockingQueue<List<Object>>();
        SubscriberRegistrar.register(subReg).setDataObserver(new SubscriberDataObserver() {
            public void handleData(String dataId, List<Object> data) {
                pushes.offer(data);
            }
        });
        // Each poll waits up to 20 seconds, and pushes that lack the datum are skipped; if nothing
        // arrives in time, poll returns null and the contains call throws, which fails the test
        // instead of looping forever.
        while (!pushes.poll(20, TimeUnit.SECONDS).contains(datum)) {
        }
    }

    @Test
    public void healthIsUpWithTheServerAndDownWithout() throws Exception {
        // The health status follows the initial server list: it is UP with the local server and
        // DOWN with port 1 on loopback, where nothing is expected to listen.
        ConfigClientManager.setInitialServerList(Arrays.asList(address));
        assertEquals("UP", ConfigClientService.getHealthStatus());
        ConfigClientManager.setInitialServerList(Arrays.asList("127.0.0.1:1"));
        assertEquals("DOWN", ConfigClientService.getHealthStatus());
    }

    @Test
    public void subDataIsThePushedDataAsJson() throws Exception {
        publishAndSubscribe("ops.data", "datum");
        // Whitespace is removed so that only the JSON content counts, not its layout; the
        // registrations set no group, and they are read here under DEFAULT_GROUP.
        assertEquals("[\"datum\"]", ConfigClientService.getSubData("ops.data", "DEFAULT_GROUP", null).replaceAll("\\s", ""));
        assertEquals("1", ConfigClientService.getSubDataCount("ops.data", "DEFAULT_GROUP", ""));
        // For a data id with no subscriber, the data is an empty string and the count is the word
        // empty, not 0.
        assertEquals("", ConfigClientService.getSubData("unknown.data", "DEFAULT_GROUP", null));
        assertEquals("empty", ConfigClientService.getSubDataCount("unknown.data", "DEFAULT_GROUP", null));
        // The plug-in's subData gives the same text as the service for the same data id and group.
        assertEquals(ConfigClientService.getSubData("ops.data", "DEFAULT_GROUP", null),
            new ConfigClientPandolet().subData("ops.data", "DEFAULT_GROUP"));
    }

    @Test
    public void pubAndSubInfoListTheRegistrations() throws Exception {
        publishAndSubscribe("info.data", "x");
        String pubInfo = ConfigClientService.getAllPubInfo();
        // Entries are matched by substring because other tests may have left registrations; the
        // failure message shows the whole listing.
        assertTrue(pubInfo, pubInfo.contains("D:info.data G:DEFAULT_GROUP"));
        // The descriptive listings add the tenant, and for publishers also a U field, which is
        // null here.
        assertTrue(ConfigClientService.getAllPubInfoDesc().contains("D:info.data G:DEFAULT_GROUP T:DEFAULT_TENANT U:null"));
        assertTrue(ConfigClientService.getAllsubInfo().contains("D:info.data G:DEFAULT_GROUP"));
        assertTrue(ConfigClientService.getAllsubInfoDesc().contains("D:info.data G:DEFAULT_GROUP T:DEFAULT_TENANT"));
        assertTrue(ConfigClientService.getClientConnections().contains(address));
        assertEquals(pubInfo, new ConfigClientPandolet().pubInfo());
    }

    @Test
    public void clusterMetaDataOfOneClientIsSeenByAnother() throws Exception {
        // no client name, and the registrar's next data id is not the one published on
        ClusterMetaDataManager.ClusterMetaDataRegistrar writer = ClusterMetaDataManager.register()
            .withLocalAttribute("!Server", address);
        // The handle returned first stays bound to cluster.data: its datum is set only after the
        // registrar has been asked for cluster.other, and the reader still receives it.
        ClusterMetaData<String> written = writer.forData("cluster.data");
        writer.forData("cluster.other");
        written.setLocalDatum("a-active");
        ClusterMetaData<String> seen = ClusterMetaDataManager.register().asNamedClient("node-b")
            .withLocalAttribute("!Server", "localhost:" + server.getPort()).forData("cluster.data");
        final BlockingQueue<Collection<String>> updates = new LinkedBlockingQueue<Collection<String>>();
        seen.observeWith(new ClusterMetaDataObserver<String>() {
            public void update(ClusterMetaData<String> clusterMetaData, Collection<String> newData) {
                updates.offer(newData);
            }
        });
        // Same wait as in publishAndSubscribe: updates without the datum are skipped, and a 20
        // second timeout ends in a failing null.
        while (!updates.poll(20, TimeUnit.SECONDS).contains("a-active")) {
        }
        // Exactly one value is seen, the writer's datum, with nothing from cluster.other.
        assertEquals(Arrays.asList("a-active"), seen.values());
        assertEquals("a-active", seen.iterator().next());
    }
}
