/*
 * Runs against one config server with configclient.root set to a JUnit temporary folder before any
 * registration of this class. The first test fills a snapshot through a live subscriber and reads
 * it back through a second one whose server is down. The second test creates the failover trigger
 * file, waits for failover mode and checks that publishing is held until the file is removed. The
 * third runs the status dump's worker at once by reflection and looks for its lines in the status
 * log.
 */
package com.taobao.config.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.taobao.config.stub.StandInConfigServer;
import com.taobao.middleware.logger.support.LoggerHelper;

/**
 * Snapshots, the failover trigger file and the status dump, in a temporary client home folder.
 */
public class LocalStateTest {
    @ClassRule
    public static TemporaryFolder home = new TemporaryFolder();

    static StandInConfigServer server;
    static String address;

    @BeforeClass
    public static void startServer() throws Exception {
        // Gives the client this class's own home folder, set before the server starts and before
        // any registration here.
        System.setProperty("configclient.root", home.getRoot().getPath());
        server = new StandInConfigServer(0).start();
        address = "127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    static SubscriberRegistration subReg(String name, String dataId, String server) {
        SubscriberRegistration reg = new SubscriberRegistration(name, dataId);
        reg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, server);
        return reg;
    }

    @Test
    public void subscriberWithoutServerStartsFromTheLastSnapshot() throws Exception {
        // The publisher and the first subscriber both use the live server; the second subscriber's
        // read depends on this one having received "saved".
        PublisherRegistrar.register(PubSubTest.<String> pubReg("snap-p", "snap.data", address)).publish("saved");
        PubSubTest.Pushes pushes = new PubSubTest.Pushes();
        SubscriberRegistrar.register(subReg("snap-s1", "snap.data", address)).setDataObserver(pushes);
        // Waiting for the push ensures the client has received "saved" for snap.data before the
        // down subscriber is registered.
        pushes.next(1);

        // nothing listens on port 1
        Subscriber down = SubscriberRegistrar.register(subReg("snap-s2", "snap.data", "127.0.0.1:1"));
        final BlockingQueue<List<Object>> initial = new LinkedBlockingQueue<List<Object>>();
        // NewDataObserver keeps local data apart from pushes: the snapshot must arrive through
        // onInitialLocalData, and handleData fails the test if it is handed over as a push.
        down.setDataObserver(new SubscriberDataObserver.NewDataObserver() {
            public void onInitialLocalData(List<Object> data) {
                initial.offer(data);
            }

            public void handleData(String dataId, List<Object> data) {
                throw new AssertionError("snapshot handed on as a push");
            }
        });
        // poll returns null after one second, so a missing snapshot fails this equality instead of
        // hanging.
        assertEquals(Arrays.<Object> asList("saved"), initial.poll(1, TimeUnit.SECONDS));
        // peekData of the down subscriber holds the snapshot's data as well.
        assertEquals(Arrays.<Object> asList("saved"), down.peekData());
    }

    @Test
    public void triggerFilePausesSendingUntilRemoved() throws Exception {
        Publisher<String> pub = PublisherRegistrar.register(PubSubTest.<String> pubReg("fo-p", "failover.data", address));
        PubSubTest.Pushes pushes = new PubSubTest.Pushes();
        SubscriberRegistrar.register(subReg("fo-s", "failover.data", address)).setDataObserver(pushes);
        pub.publish("before");
        pushes.next(1);

        // Creating the trigger file is what moves RunMode to failover; the finally deletes it even
        // when an assertion fails.
        File trigger = new File(LocalConfigInfo.FAILOVER_TRIGGER_PATH);
        assertTrue(trigger.createNewFile());
        try {
            // Polls up to 50 times at 100 ms, 5 seconds in all, for the switch to failover mode.
            for (int i = 0; i < 50 && !RunMode.isFailoverMode(); i++) {
                Thread.sleep(100);
            }
            assertTrue(RunMode.isFailoverMode());
            pub.publish("during");
            // In failover mode the datum published is not pushed within 4 seconds.
            assertNull(pushes.queue.poll(4, TimeUnit.SECONDS));
        } finally {
            trigger.delete();
        }
        // Once the file is gone, the held "during" datum is pushed and the mode returns to normal.
        assertEquals(Arrays.<Object> asList("during"), pushes.next(1));
        assertTrue(RunMode.isNormalMode());
    }

    @Test
    public void statusDumpWritesPublisherAndSubscriberLines() throws Exception {
        // nanoTime makes the data id unique, so the log lines found can only come from this test.
        String dataId = "dump.data." + System.nanoTime();
        PublisherRegistrar.register(PubSubTest.<String> pubReg("dump-p", dataId, address)).publish("d");
        PubSubTest.Pushes pushes = new PubSubTest.Pushes();
        SubscriberRegistrar.register(subReg("dump-s", dataId, address)).setDataObserver(pushes);
        pushes.next(1);

        // The initial list names the server as localhost, which is what the servers= check below
        // looks for.
        ConfigClientManager.setInitialServerList(Arrays.asList("localhost:" + server.getPort()));
        // runs the dump's worker now instead of waiting for its 30-minute timer
        Constructor<?> worker = Class.forName(DumpServiceStatus.class.getName() + "$DumpWorker")
            .getDeclaredConstructor(DumpServiceStatus.class);
        // setAccessible lets the constructor be called whatever its access; it takes the outer
        // DumpServiceStatus instance.
        worker.setAccessible(true);
        ((Runnable) worker.newInstance(DumpServiceStatus.getInstance())).run();

        String log = new String(Files.readAllBytes(new File(LoggerHelper.getLogpath(), "config-client-status.log").toPath()),
            Charset.forName("UTF-8"));
        // The publisher line carries data id and group; the subscriber line adds tenant, the
        // fields false and 1, and the env, all at default values.
        assertTrue(log, log.contains("|cspublisher|" + dataId + "|DEFAULT_GROUP|"));
        assertTrue(log, log.contains("|cssubscriber|" + dataId + "|DEFAULT_GROUP|DEFAULT_TENANT|false|1|DEFAULT_ENV|"));
        assertTrue(log, log.contains("servers=[localhost:" + server.getPort() + "]"));
    }
}
