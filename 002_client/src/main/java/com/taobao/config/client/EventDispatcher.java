package com.taobao.config.client;

import com.taobao.middleware.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each fired event to the listeners interested in its class, on the firing thread.
 */
public class EventDispatcher {

    /**
     * Base of the events; each subclass is one event type.
     */
    public static abstract class Event {
    }

    /**
     * A listener names the event types it takes and handles them.
     */
    public static abstract class EventListener {
        public abstract List<Class<? extends Event>> interest();
        public abstract void onEvent(Event event);
    }

    protected static Logger log = ConfigClientLogger.getLogger(EventDispatcher.class);

    private static final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    /**
     * A listener that throws is logged and the others still hear the event.
     */
    public static void fireEvent(Event event) {
        for (EventListener listener : listeners) {
            if (listener.interest().contains(event.getClass())) {
                try {
                    listener.onEvent(event);
                } catch (Exception e) {
                    log.error("%s", "[EventDispatcher] listener failed on " + event.getClass().getSimpleName(), e);
                }
            }
        }
    }

    public static void addEventListener(EventListener listener) {
        listeners.add(listener);
    }
}
