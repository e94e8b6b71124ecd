/*
 * Events groups event types for EventDispatcher, and each type extends EventDispatcher.Event. Each
 * constructor, the outer one included, throws a RuntimeException that names its class and class
 * loader. No event object can therefore be built, and so none of these types can reach fireEvent.
 */
package com.taobao.config.client;

public class Events {
    public Events() {
        throw new RuntimeException(
                "com.taobao.config.client.Events was loaded by "
                        + Events.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
    /**
     * fireEvent compares event.getClass() by exact class, so a listener would have to list this
     * subclass itself in interest(). Listing only a parent class would not match.
     */
    public static class RunModeChangeEvent extends EventDispatcher.Event {
        public RunModeChangeEvent() {
            throw new RuntimeException(
                    "com.taobao.config.client.Events$RunModeChangeEvent was loaded by "
                            + RunModeChangeEvent.class.getClassLoader()
                            + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }
    /**
     * Like RunModeChangeEvent, this carries no data. Its type alone would tell a listener what
     * happened.
     */
    public static class ServerlistChangeEvent extends EventDispatcher.Event {
        public ServerlistChangeEvent() {
            throw new RuntimeException(
                    "com.taobao.config.client.Events$ServerlistChangeEvent was loaded by "
                            + ServerlistChangeEvent.class.getClassLoader()
                            + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }
    /**
     * This event would carry the subscriber it concerns, but the field is public and not final.
     */
    public static class AddSubscriberEvent extends EventDispatcher.Event {
        public DefaultSubscriber subscriber;
        /**
         * The constructor throws before the subscriber argument is stored, so the field is never
         * set from here.
         */
        public AddSubscriberEvent(DefaultSubscriber subscriber) {
            throw new RuntimeException(
                    "com.taobao.config.client.Events$AddSubscriberEvent was loaded by "
                            + AddSubscriberEvent.class.getClassLoader()
                            + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }
}
