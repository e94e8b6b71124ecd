/*
 * Checks client rules that need no running server. The port-1 addresses serve only as keys or as
 * targets that nothing answers, and the snapshot tests work on CachePersist files directly.
 * Pooling is checked by the identity of the managers the factory returns. Snapshot rolling and
 * meta round trips are checked by reading back what CachePersist saved. Publish checks are tested
 * by the exception each bad argument throws. The length limit is shared static state and is put
 * back in a finally.
 */
package com.taobao.config.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.bean.ObserverData;

/**
 * The rules under publish and subscribe: server list pooling, snapshots and publish checks.
 */
public class ClientRulesTest {

    @Test
    public void serverListManagersArePooledByServerAndCenter() {
        ServerListManager a = ServerListManagerFactory.getServerListManager("!Server", "127.0.0.1:1;127.0.0.1:2", "pub", null);
        // Surrounding spaces and the sub role instead of pub still return the same manager, so
        // neither affects the pooling key.
        assertSame(a, ServerListManagerFactory.getServerListManager("!Server", " 127.0.0.1:1;127.0.0.1:2 ", "sub", null));
        assertEquals(Arrays.asList("127.0.0.1:1", "127.0.0.1:2"), a.queryServerlist());
        assertNotSame(a, ServerListManagerFactory.getServerListManager("!Server", "127.0.0.1:3", "pub", null));
        InstanceMetaData meta = new InstanceMetaData("app", "mg", "site", "unit");
        // Instance meta data yields a separate manager even for the same servers.
        assertNotSame(a, ServerListManagerFactory.getServerListManager("!Server", "127.0.0.1:1;127.0.0.1:2", "pub", meta));
        ServerListManager center = ServerListManagerFactory.getServerListManager("!Center", "east", "pub", null);
        assertEquals("east", center.getEnv());
        // The expected address url for center east: serverlist- plus the center name, with
        // nofix=1.
        assertEquals("http://127.0.0.1:1/configserver/serverlist-east?nofix=1", ServerListManager.addressServerUrl("east"));
        try {
            // Only !Server and !Center are accepted; any other attribute name throws
            // IllegalArgumentException.
            ServerListManagerFactory.getServerListManager("!Other", "x", "pub", null);
            fail("unknown attribute accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anEmptyListNeverClearsTheKnownOne() {
        ServerListManager mgr = new ServerListManager(Arrays.asList("127.0.0.1:1"), null);
        // An empty update is ignored, so the manager keeps a server to use; a non-empty list that
        // differs replaces the old one.
        mgr.updateIfChanged(new ArrayList<String>());
        assertEquals(Arrays.asList("127.0.0.1:1"), mgr.queryServerlist());
        mgr.updateIfChanged(Arrays.asList("127.0.0.1:2"));
        assertEquals(Arrays.asList("127.0.0.1:2"), mgr.queryServerlist());
    }

    @Test
    public void snapshotRollKeepsTheNewestEight() throws Exception {
        long now = System.currentTimeMillis();
        // Ten rounds: each save writes the live snapshot, which is then renamed to live.i and
        // dated (10 - i) minutes back, so .0 is oldest at now minus 10 minutes and .9 newest at
        // now minus 1 minute.
        for (int i = 0; i < 10; i++) {
            CachePersist.save("roll.data", "G", "T", Arrays.asList("v" + i), "ROLL_ENV");
            File live = CachePersist.latestSnapshot("roll.data", "G", "T", "ROLL_ENV", false);
            File copy = new File(live.getPath() + "." + i);
            assertTrue(live.renameTo(copy));
            copy.setLastModified(now - (10 - i) * 60000L);
        }
        // Keeping the newest 8 of those 10 must remove exactly .0 and .1, the two oldest by
        // modification time, as the loop below checks.
        CachePersist.RollSnapshotTask.keepLatest8("roll.data", "G", "T", "ROLL_ENV", null);
        List<File> kept = CachePersist.getSnapshots("roll.data", "G", "T", "ROLL_ENV", false);
        assertEquals(8, kept.size());
        for (File file : kept) {
            assertTrue(file.getName(), !file.getName().endsWith(".0") && !file.getName().endsWith(".1"));
        }
    }

    @Test
    public void snapshotWithMetaKeepsQuotesAndLineBreaks() {
        // Quotes, CR LF and a backslash all need escaping in JSON, so the round trip shows save
        // escapes them and the read restores the datum unchanged.
        String datum = "say \"hi\"\r\n\\ bye";
        CachePersist.save("quote.data", "G", "T", Collections.singletonMap("g", Arrays.asList(new ObserverData(datum))),
            "QUOTE_ENV");
        Map<String, List<ObserverData>> back = CachePersist.initialDataWithMeta("quote.data", "G", "T", "QUOTE_ENV");
        assertEquals(datum, back.get("g").get(0).getData());
    }

    @Test
    public void publishChecksItsArgument() {
        PublisherRegistration<Serializable> reg = new PublisherRegistration<Serializable>("checker", "rules.publish");
        reg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, "127.0.0.1:1");
        Publisher<Serializable> pub = PublisherRegistrar.register(reg);
        try {
            pub.publish(null);
            fail("null published");
        } catch (IllegalArgumentException expected) {
        }
        // The limit is static and shared by every publisher, so its old value is saved and put
        // back in finally.
        int max = ConfigClientPerfCtrl.dataContentLengthMax;
        ConfigClientPerfCtrl.setDataContentLengthMax(3);
        try {
            pub.publish("four");
            fail("too long a string published");
        } catch (IllegalArgumentException expected) {
        } finally {
            ConfigClientPerfCtrl.setDataContentLengthMax(max);
        }
        try {
            // A list holding a plain Object cannot be serialized; publish throws a
            // RuntimeException with the message "Not serializable datum".
            pub.publish(new ArrayList<Object>(Arrays.asList(new Object())));
            fail("unserializable datum published");
        } catch (RuntimeException expected) {
            assertEquals("Not serializable datum", expected.getMessage());
        }
        // A valid datum does not throw, even though nothing answers on port 1.
        pub.publish("ok");
        PublisherRegistrar.unregister(pub);
        // After unregister the same publisher object refuses to publish with
        // IllegalStateException.
        try {
            pub.publish("again");
            fail("unregistered publisher reused");
        } catch (IllegalStateException expected) {
        }
    }
}
