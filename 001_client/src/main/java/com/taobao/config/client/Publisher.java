package com.taobao.config.client;

import java.io.Serializable;

/**
 * Config client side data publisher.
 * <p/>
 * Publish a Java serializable object to a data id in config server.
 */
public interface Publisher<T extends Serializable> extends DataClient {

  /**
   * Publishes a Serializable object to config server.
   * 
   * @param t data
   */
  void publish(T t);

  /**
   * Get this publisher's registration information.
   * 
   * @return publisher's registration information
   */
  public PublisherRegistration<T> getRegistration();
}
