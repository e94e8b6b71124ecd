package com.taobao.config.client;

import com.taobao.middleware.logger.Logger;

import java.util.List;

/**
 * All entry points throw, so no events are dispatched or listeners kept through this class.
 */
public class EventDispatcher {
    
    public EventDispatcher() {
        throw new RuntimeException(
                "com.taobao.config.client.EventDispatcher was loaded by "
                        + EventDispatcher.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The base constructor throws, so every subclass such as those in Events also fails when it is
     * built.
     */
    public static abstract class Event {
        public Event() {
            throw new RuntimeException(
                    "com.taobao.config.client.EventDispatcher$Event was loaded by "
                            + Event.class.getClassLoader()
                            + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
        /**
         * Always throws; it never returns an empty list to mean "no implied events".
         */
        protected List<Event> implyEvents() {
            throw new RuntimeException(
                    "com.taobao.config.client.EventDispatcher$Event was loaded by "
                            + Event.class.getClassLoader()
                            + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }

    /**
     * Its constructor throws, so no concrete listener subclass can be built, even one that
     * implements both abstract methods.
     */
    public static abstract class EventListener {
        public EventListener() {
            throw new RuntimeException(
                    "com.taobao.config.client.EventDispatcher$EventListener was loaded by "
                            + EventListener.class.getClassLoader()
                            + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
        /**
         * Abstract, so implementing classes supply the list of event types they take.
         */
        public abstract List<Class<? extends Event>> interest();
        public abstract void onEvent(Event event);
    }

    /**
     * Never assigned in the shown code.
     */
    protected static Logger log;

    /**
     * Always throws; the event is not delivered and a null event is not checked.
     */
    public static void fireEvent(Event event) {
        throw new RuntimeException(
                "com.taobao.config.client.EventDispatcher was loaded by "
                        + EventDispatcher.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws; the listener is not added.
     */
    public static void addEventListener(EventListener listener) {
        throw new RuntimeException(
                "com.taobao.config.client.EventDispatcher was loaded by "
                        + EventDispatcher.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
