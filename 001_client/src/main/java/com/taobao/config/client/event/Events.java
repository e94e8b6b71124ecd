/*
 * Event types for EventDispatcher: a field-less run-mode-change marker, and an event carrying the
 * Subscriber it was constructed with.
 */
package com.taobao.config.client.event;

import com.taobao.config.client.Subscriber;

public class Events {

    public static class RunModeChangeEvent extends EventDispatcher.Event {
    }

    public static class AddSubscriberEvent extends EventDispatcher.Event {

        public final Subscriber subscriber;

        public AddSubscriberEvent(Subscriber sub) {
            this.subscriber = sub;
        }
    }

}
