/*
 * Registers a publisher and a subscriber on one data id, then blocks until the subscriber's
 * observer has pushed a list with exactly one item, so the pandolet is called only after the
 * client holds data. After that, it fills the arguments of each @Service method from a request
 * map, keyed by each parameter's @Parameter name. The main thread and the observer's callback
 * share only the `received` queue.
 */
package com.taobao.config.example;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.taobao.config.client.PublisherRegistrar;
import com.taobao.config.client.PublisherRegistration;
import com.taobao.config.client.SubscriberDataObserver;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.client.SubscriberRegistration;
import com.taobao.config.client.pandolet.ConfigClientPandolet;
import com.taobao.pandora.pandolet.annotation.Parameter;
import com.taobao.pandora.pandolet.annotation.Service;

/**
 * Does the container's part for the config client's plug-in: with one publisher and one
 * subscriber registered, finds each @Service method of the pandolet by its annotation, calls it
 * with the parameters a request would carry, and prints the result. The client finds the server
 * through the address server (address.server.domain, address.server.port).
 */
public class PandoletExample {

    public static void main(String[] args) throws Exception {
        String dataId = "example.pandolet";
        // Publishes the one value that the subscriber below waits for.
        PublisherRegistrar.register(new PublisherRegistration<String>("pandolet-publisher", dataId)).publish("host-a:8080");
        final BlockingQueue<List<Object>> received = new LinkedBlockingQueue<List<Object>>();
        SubscriberRegistrar.register(new SubscriberRegistration("pandolet-subscriber", dataId))
            .setDataObserver(new SubscriberDataObserver() {
                public void handleData(String dataId, List<Object> data) {
                    // The queue is unbounded, so `offer` never blocks the client's callback
                    // thread; the main thread takes the pushes from it.
                    received.offer(data);
                }
            });
        // Skips any push whose size is not 1, and throws IllegalStateException when no push
        // arrives within 30 seconds.
        PubSubExample.waitFor(received, 1);

        Map<String, String> request = new HashMap<String, String>();
        request.put("dataId", dataId);
        request.put("groupName", "DEFAULT_GROUP");
        ConfigClientPandolet pandolet = new ConfigClientPandolet();
        // `getMethods` also returns inherited public methods, in no fixed order, so the printed
        // lines may come in any order.
        for (Method method : ConfigClientPandolet.class.getMethods()) {
            if (method.getAnnotation(Service.class) == null) {
                continue;
            }
            // A parameter with no @Parameter, or one whose name is not in `request`, stays null.
            // For example, a parameter tagged dataId gets "example.pandolet".
            Object[] parameters = new Object[method.getParameterTypes().length];
            for (int i = 0; i < parameters.length; i++) {
                for (Annotation annotation : method.getParameterAnnotations()[i]) {
                    if (annotation instanceof Parameter) {
                        parameters[i] = request.get(((Parameter) annotation).name());
                    }
                }
            }
            // If the method throws, `invoke` wraps the exception in InvocationTargetException,
            // which ends main before the remaining methods run.
            System.out.println(pandolet.getName() + "." + method.getName() + ": " + method.invoke(pandolet, parameters));
        }
        // Ends the JVM even if threads of the client are still running.
        System.exit(0);
    }
}
