/*
 * Base for event handlers; each new instance registers itself with EventDispatcher, declares the
 * event classes it wants, and handles delivered events.
 */
package com.taobao.config.client.event;

import java.util.List;

public abstract class EventListener {

    public EventListener() {
        EventDispatcher.addEventListener(this);
    }

    public abstract List<Class<? extends EventDispatcher.Event>> interest();

    public abstract void onEvent(EventDispatcher.Event event);

}
