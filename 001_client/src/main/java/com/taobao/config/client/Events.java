/*
 * Event types sent through the EventDispatcher: a bare run-mode change signal, and a
 * subscriber-added event that holds the new subscriber.
 */
package com.taobao.config.client;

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
