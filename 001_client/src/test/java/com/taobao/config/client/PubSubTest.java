package com.taobao.config.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.client.exception.ExcEvent;
import com.taobao.config.client.exception.ExcListener;
import com.taobao.config.client.exception.ExcType;
import com.taobao.config.client.processor.ElementProcessorHub;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.AttributeElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataElement;
import com.taobao.config.stub.StandInConfigServer;
import com.taobao.remoting.Connection;

/**
 * Publish and subscribe through the registrars against the stand-in server on loopback.
 */
public class PubSubTest {
    static StandInConfigServer server;
    static String address;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInConfigServer(0).start();
        address = "127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Pins the registration to the server started for this class.
     */
    static <T extends java.io.Serializable> PublisherRegistration<T> pubReg(String name, String dataId) {
        return pubReg(name, dataId, address);
    }

    /** Publishers of one data id and group share a connection per !Server value. */
    static <T extends java.io.Serializable> PublisherRegistration<T> pubReg(String name, String dataId, String server) {
        PublisherRegistration<T> reg = new PublisherRegistration<T>(name, dataId);
        reg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, server);
        return reg;
    }

    static SubscriberRegistration subReg(String name, String dataId) {
        SubscriberRegistration reg = new SubscriberRegistration(name, dataId);
        reg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, address);
        return reg;
    }

    /** Observer that queues each push. */
    static class Pushes implements SubscriberDataObserver {
        /**
         * Each push is copied before queueing, so later changes to the list handed over do not
         * alter what a test reads.
         */
        final BlockingQueue<List<Object>> queue = new LinkedBlockingQueue<List<Object>>();

        public void handleData(String dataId, List<Object> data) {
            queue.offer(new ArrayList<Object>(data));
        }

        /** The next push that has the given size, skipping older ones. */
        List<Object> next(int size) throws InterruptedException {
            // One 20-second deadline covers all polls; each poll waits only the time left, and
            // once none is left poll returns at once, so an empty queue ends in the
            // AssertionError.
            long end = System.currentTimeMillis() + 20000;
            for (List<Object> data; (data = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
                // A push of another size, such as an earlier one sent before every publisher was
                // seen, is dropped and the loop keeps waiting.
                if (data.size() == size) {
                    return data;
                }
            }
            throw new AssertionError("no push of " + size + " items");
        }
    }

    @Test
    public void publishThenSubscribeThenUnpublish() throws Exception {
        Publisher<String> p1 = PublisherRegistrar.register(PubSubTest.<String> pubReg("p1", "pubsub.data"));
        // localhost reaches the same server through a !Server value different from p1's, so p2 is
        // not merged with p1.
        Publisher<String> p2 = PublisherRegistrar.register(PubSubTest.<String> pubReg("p2", "pubsub.data",
            "localhost:" + server.getPort()));
        p1.publish("one");
        p2.publish("two");

        Subscriber sub = SubscriberRegistrar.register(subReg("s1", "pubsub.data"));
        Pushes pushes = new Pushes();
        sub.setDataObserver(pushes);
        Subscription subscription = sub.getSubscription();
        // next(2) waits for the first push that carries two data; containsAll then checks they are
        // both publishers' data.
        List<Object> both = pushes.next(2);
        assertTrue(both.containsAll(Arrays.asList("one", "two")));
        List<Object> waited;
        // waitNext may hand back an earlier state with fewer data, so it is called until one
        // carries both; a null result fails the test.
        do {
            waited = subscription.waitNext(20000);
            assertNotNull(waited);
        } while (waited.size() < 2);
        assertTrue(sub.peekData().containsAll(Arrays.asList("one", "two")));

        // Removing p1 must lead to a push of just "two", and peekData then agrees with it.
        assertTrue(PublisherRegistrar.unregister(p1));
        assertEquals(Arrays.<Object> asList("two"), pushes.next(1));
        assertEquals(Arrays.<Object> asList("two"), sub.peekData());
        SubscriberRegistrar.unregister(sub);
        PublisherRegistrar.unregister(p2);
    }

    @Test
    public void unsubscribedObserverHearsNoMore() throws Exception {
        Publisher<String> pub = PublisherRegistrar.register(PubSubTest.<String> pubReg("p3", "unsub.data"));
        Subscriber sub = SubscriberRegistrar.register(subReg("s3", "unsub.data"));
        Pushes pushes = new Pushes();
        sub.setDataObserver(pushes);
        pub.publish("a");
        pushes.next(1);
        // After unregister the old observer should hear nothing: a fresh subscriber seeing "b"
        // shows b was sent out, and only then are 500 ms of silence on the old queue checked.
        SubscriberRegistrar.unregister(sub);
        pub.publish("b");
        Subscriber other = SubscriberRegistrar.register(subReg("s4", "unsub.data"));
        assertEquals("b", waitFor(other, "b"));
        assertNull(pushes.queue.poll(500, TimeUnit.MILLISECONDS));
        PublisherRegistrar.unregister(pub);
        SubscriberRegistrar.unregister(other);
    }

    private static String waitFor(Subscriber sub, String value) throws InterruptedException {
        // Up to 200 reads of peekData 100 ms apart, 20 seconds in all; returns null if the value
        // never shows.
        for (int i = 0; i < 200; i++) {
            List<Object> data = sub.peekData();
            if (data != null && data.contains(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void droppedConnectionIsReplacedAndItsPublisherRegistersAgain() throws Exception {
        // nanoTime keeps the data id apart from other tests and runs, so only this test's two
        // publishers feed it.
        String dataId = "drop.data." + System.nanoTime();
        Publisher<String> stays = PublisherRegistrar.register(PubSubTest.<String> pubReg("p8", dataId));
        Publisher<String> drops = PublisherRegistrar.register(PubSubTest.<String> pubReg("p9", dataId,
            "localhost:" + server.getPort() + ";"));
        stays.publish("stays");
        drops.publish("drops");
        // both acked, so no ack is in flight on the connection that is destroyed
        for (int i = 0; i < 200 && !(isDone(stays) && isDone(drops)); i++) {
            Thread.sleep(100);
        }
        // Polls up to 200 times at 100 ms before asserting both publishers are done.
        assertTrue(isDone(stays) && isDone(drops));
        ServerListManager dropping = ((DefaultPublisher<?>) drops).getServerListManager();
        List<Connection> destroyed = new ArrayList<Connection>();
        // Every connection owned by p9's manager is destroyed through its client; at least one
        // must have been found.
        for (Map.Entry<Connection, ServerListManager> entry : ConnectionProxy.ALL_CONNECTION.entrySet()) {
            if (entry.getValue() == dropping) {
                destroyed.add(entry.getKey());
                entry.getKey().getClient().destroy();
            }
        }
        assertTrue(destroyed.size() > 0);
        Connection replacement = null;
        // A replacement is a connection of the same manager that is not in the destroyed list; it
        // is looked for every 100 ms for up to 20 seconds.
        for (int i = 0; i < 200 && replacement == null; i++) {
            Thread.sleep(100);
            for (Map.Entry<Connection, ServerListManager> entry : ConnectionProxy.ALL_CONNECTION.entrySet()) {
                if (entry.getValue() == dropping && !destroyed.contains(entry.getKey())) {
                    replacement = entry.getKey();
                }
            }
        }
        assertNotNull(replacement);
        // A new subscriber reading "drops" shows p9 registered its datum again over the
        // replacement, and "stays" shows p8's datum was kept.
        Subscriber sub = SubscriberRegistrar.register(subReg("s8", dataId));
        assertEquals("drops", waitFor(sub, "drops"));
        assertTrue(sub.peekData().contains("stays"));
    }

    private static boolean isDone(Publisher<?> pub) {
        return ((DefaultPublisher<?>) pub).isDone();
    }

    /** Observer that queues each grouped push: the groups, what was added and what was removed. */
    static class GroupedPushes extends SubIncDataObserver {
        final BlockingQueue<List<Map<String, ?>>> queue = new LinkedBlockingQueue<List<Map<String, ?>>>();

        /**
         * Queues the three maps as one list: index 0 holds the groups, 1 the added data and 2 the
         * removed data.
         */
        public void handleDataWithMeta(String dataId, Map<String, List<ObserverData>> data,
                                       Map<String, List<Object>> addData, Map<String, List<Object>> removeData) {
            queue.offer(Arrays.<Map<String, ?>> asList(data, addData, removeData));
        }
    }

    @Test
    public void subscriberWithIpGroupsGetsMetaAndIncrements() throws Exception {
        String dataId = "grouped.data." + System.nanoTime();
        // Three spellings of the same server give each of the three publishers its own !Server
        // value.
        String[] servers = { address, "localhost:" + server.getPort(), "localhost:" + server.getPort() + ";" };
        List<Publisher<String>> pubs = new ArrayList<Publisher<String>>();
        for (int i = 0; i < 3; i++) {
            PublisherRegistration<String> reg = pubReg("gp" + i, dataId, servers[i]);
            // Publisher 0 goes to ip group g1; publishers 1 and 2 go to g2.
            reg.setInstanceMetaData(new InstanceMetaData("app-" + i, "mg", "site", "unit", i == 0 ? "g1" : "g2"));
            pubs.add(PublisherRegistrar.<String> register(reg));
            pubs.get(i).publish("d" + i);
        }
        SubscriberRegistration reg = subReg("gs", dataId);
        // Subscribing to g1 and g2 makes pushes arrive grouped by ip group, with meta on each
        // datum.
        reg.setSubIpGroupList(Arrays.asList("g1", "g2"));
        DefaultSubscriber sub = (DefaultSubscriber) SubscriberRegistrar.register(reg);
        GroupedPushes pushes = new GroupedPushes();
        sub.setDataObserver(pushes);

        List<Map<String, ?>> push;
        // Earlier pushes may hold only some publishers; the loop waits until both groups exist and
        // g2 holds both of its data.
        do {
            push = pushes.queue.poll(20, TimeUnit.SECONDS);
        } while (push.get(0).size() < 2 || ((List<?>) push.get(0).get("g2")).size() < 2);
        ObserverData first = ((List<ObserverData>) push.get(0).get("g1")).get(0);
        assertEquals("d0 app-0 g1", first.getData() + " " + first.getAppName() + " " + first.getIpGroup());
        // peekData flattens the groups, so it holds all three data.
        assertEquals(3, sub.peekData().size());

        // Removing publisher 2 should produce a push whose removed map lists d2 under g2; pushes
        // with nothing removed are skipped.
        PublisherRegistrar.unregister(pubs.get(2));
        do {
            push = pushes.queue.poll(20, TimeUnit.SECONDS);
        } while (push.get(2) == null || push.get(2).isEmpty());
        assertEquals("{g2=[d2]}", push.get(2).toString());

        // a subscriber whose server is down starts from the -withMeta snapshot, once it is written
        Map<String, List<ObserverData>> saved = null;
        // Polls the -withMeta snapshot up to 100 times at 50 ms until it shows both groups with g2
        // down to one datum, the state after the removal.
        for (int i = 0; i < 100 && (saved == null || saved.size() < 2 || saved.get("g2").size() > 1); i++) {
            Thread.sleep(50);
            saved = CachePersist.initialDataWithMeta(dataId, null, "DEFAULT_ENV");
        }
        SubscriberRegistration down = subReg("gs-down", dataId);
        // Overrides !Server with port 1, so this subscriber can only start from the snapshot.
        down.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, "127.0.0.1:1");
        // Its data with meta comes from the snapshot: g1 holds d0 of app-0, and g2 holds d1 of
        // app-1.
        saved = ((DefaultSubscriber) SubscriberRegistrar.register(down)).peekDataWithMeta();
        assertEquals("d0 app-0", saved.get("g1").get(0).getData() + " " + saved.get("g1").get(0).getAppName());
        assertEquals("d1 app-1", saved.get("g2").get(0).getData() + " " + saved.get("g2").get(0).getAppName());
    }

    @Test
    public void refusedPublishGivesPermissionEvent() throws Exception {
        // The server is told to refuse refused.data, so the publish below is expected to reach the
        // listener as a PUB_PERMISSION event.
        server.refuse("refused.data");
        Publisher<String> pub = PublisherRegistrar.register(PubSubTest.<String> pubReg("p5", "refused.data"));
        final BlockingQueue<ExcEvent> events = new LinkedBlockingQueue<ExcEvent>();
        pub.addExcListener(new ExcListener() {
            public void onEvent(ExcEvent e) {
                events.offer(e);
            }
        });
        pub.publish("x");
        ExcEvent event = events.poll(20, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(ExcType.PUB_PERMISSION, event.getExcType());
    }

    @Test
    public void pushFailingAuthenticationIsNeitherDeliveredNorSaved() throws Exception {
        String dataId = "spas.data." + System.nanoTime();
        Subscriber sub = SubscriberRegistrar.register(subReg("s10", dataId));
        final BlockingQueue<ExcEvent> events = new LinkedBlockingQueue<ExcEvent>();
        sub.addExcListener(new ExcListener() {
            public void onEvent(ExcEvent e) {
                events.offer(e);
            }
        });
        // Builds a push as the server would, a user data element at revision 1, with an access-key
        // attribute that is expected to be rejected, and feeds it straight to the processor hub.
        ProtocolPackage pp = new ProtocolPackage();
        UserDataElement push = new UserDataElement(dataId, new Revision(1));
        push.addDatum("unauthorised");
        pp.addElement(push);
        pp.addElement(new AttributeElement(AttributeElement.ATTRIBUTE_SPAS_ACCESSKEY, "refused"));
        new ElementProcessorHub().processMessage(push, pp);
        assertEquals(ExcType.SUB_PERMISSION, events.poll(20, TimeUnit.SECONDS).getExcType());
        // The snapshot may be absent or hold other data, but it must not hold the rejected datum.
        List<Object> saved = CachePersist.initialData(dataId, null, "DEFAULT_ENV");
        assertTrue(String.valueOf(saved), saved == null || !saved.contains("unauthorised"));
        SubscriberRegistrar.unregister(sub);
    }

    @Test
    public void sameRegistrationIsReusedAndNullIsRefused() {
        // Two registrations with the same data id and server but different names yield the same
        // publisher; subscribers are reused the same way, and a null registration throws
        // IllegalArgumentException.
        Publisher<String> a = PublisherRegistrar.register(PubSubTest.<String> pubReg("p6", "reuse.data"));
        Publisher<String> b = PublisherRegistrar.register(PubSubTest.<String> pubReg("p7", "reuse.data"));
        assertSame(a, b);
        Subscriber s = SubscriberRegistrar.register(subReg("s6", "reuse.data"));
        assertSame(s, SubscriberRegistrar.register(subReg("s7", "reuse.data")));
        try {
            PublisherRegistrar.register(null);
            throw new AssertionError("null registration accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            SubscriberRegistrar.register(null);
            throw new AssertionError("null registration accepted");
        } catch (IllegalArgumentException expected) {
        }
        PublisherRegistrar.unregister(a);
        SubscriberRegistrar.unregister(s);
    }
}
