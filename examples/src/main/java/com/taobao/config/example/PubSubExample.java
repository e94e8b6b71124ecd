package com.taobao.config.example;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.taobao.config.client.LocalAttribute;
import com.taobao.config.client.Publisher;
import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.client.PublisherRegistration;
import com.taobao.config.client.Subscriber;
import com.taobao.config.client.SubscriberDataObserver;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.client.SubscriberRegistration;

/**
 * Publishes two values from two publishers on one data id, prints what a subscriber receives,
 * unpublishes one and prints the update. Argument: the config server as host:port.
 */
public class PubSubExample {

    public static void main(String[] args) throws Exception {
        // The default port 9600 is the same one ConfigServerURL assumes for a bare host.
        String server = args.length > 0 ? args[0] : "127.0.0.1:9600";
        String dataId = "example.service";

        final BlockingQueue<List<Object>> received = new LinkedBlockingQueue<List<Object>>();
        SubscriberRegistration subReg = new SubscriberRegistration("example-subscriber", dataId);
        // The subscriber is pinned to the given server rather than one found through the address
        // server.
        subReg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, server);
        Subscriber subscriber = SubscriberRegistrar.register(subReg);
        subscriber.setDataObserver(new SubscriberDataObserver() {
            public void handleData(String dataId, List<Object> data) {
                received.offer(data);
            }
        });

        // publishers of one data id and group share one per server address, so the second
        // publisher names the server by another address
        Publisher<String> first = publisher("publisher-1", dataId, server);
        Publisher<String> second = publisher("publisher-2", dataId, server + ";");
        first.publish("host-a:8080");
        second.publish("host-b:8080");
        // Pushes that hold only one of the two values are skipped until both have arrived.
        System.out.println("received: " + waitFor(received, 2));

        PublisherRegistrar.unregister(first);
        // This waits for the push that drops back to one value once publisher-1 is gone.
        System.out.println("after unpublishing publisher-1: " + waitFor(received, 1));
        System.exit(0);
    }

    static Publisher<String> publisher(String name, String dataId, String server) {
        PublisherRegistration<String> reg = new PublisherRegistration<String>(name, dataId);
        reg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, server);
        return PublisherRegistrar.register(reg);
    }

    /** The next push with the given number of data, within 30 seconds. */
    static List<Object> waitFor(BlockingQueue<List<Object>> received, int size) throws InterruptedException {
        List<Object> data;
        do {
            // The 30 seconds count per poll, so each push of another size starts the wait again.
            data = received.poll(30, TimeUnit.SECONDS);
            // null means the poll timed out.
            if (data == null) {
                throw new IllegalStateException("no data from the server");
            }
        } while (data.size() != size);
        return data;
    }
}
