package com.taobao.config.client;

import com.taobao.config.client.utils.StringUtils;
import com.taobao.middleware.logger.Logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Config client data publisher registrar.
 */
public class PublisherRegistrar {
  /*
   * This will initialize this package.
   */
  static {
    // Forces the Initialization static block to run before any publisher is registered.
    new Initialization();
  }

  /*
   * Registered publishers by client ID.
   */
  protected static final Map<String, DefaultPublisher<?>> clients;

  static {
    clients = new ConcurrentHashMap<String, DefaultPublisher<?>>();
  }

  /**
   * Register a data publisher to specified data ID and group name with a specified client name.
   * <p/>
   * An enabled publisher with the same data ID, group and server or center is reused. If creating
   * the publisher fails the method will return <code>null</code>.
   * 
   * @param registration publisher's information
   * @return a <code>Publisher</code> instance on success. Return a <code>null</code> otherwise.
   * @throws IllegalArgumentException if the input is null.
   */
  public static synchronized <T extends Serializable> Publisher<T> register(PublisherRegistration<T> registration) {
    // The method is synchronized so the reuse check and the creation of a new publisher happen
    // atomically.
    if (null == registration)
      throw new IllegalArgumentException("registration is null");

    String dataId = registration.getDataId();
    String groupId = registration.getGroup();
    String clientId = registration.getClientId();

    // reuse existing publisher
    DefaultPublisher<T> publisher = (DefaultPublisher<T>) findExisting(registration);
    if (null != publisher) {
      log.info("########## [reuse-publisher] " + publisher);
      return publisher;
    }

    log.info("[Registrar] Register new publisher. dataId=" + dataId + ", groupId=" + groupId + ", clientId="
        + clientId);

    // If the constructor throws, publisher stays null, so null is returned and nothing is stored.
    try {
      publisher = new DefaultPublisher<T>(registration);
      // Keyed by client ID, so a later publisher with the same client ID replaces the earlier
      // entry.
      clients.put(clientId, publisher);
    } catch (Exception e) {
      log.error("%s", "[Internal] Exception in registering subscriber: ", e);
    }

    return publisher;
  }

  /**
   * Unregister a data publisher.
   * 
   * @param publisher a client previously in registered state
   * @return Return <code>true</code> on success.
   * @throws java.lang.IllegalArgumentException if the input is null.
   */
  public static boolean unregister(Publisher<?> publisher) {
    if (null == publisher)
      throw new IllegalArgumentException("publisher is null");

    log.info("[Registrar] Unregister " + publisher.getRegistration());

    // Only DefaultPublisher can be unregistered. Any other implementation fails the cast, which is
    // caught and reported as false.
    try {
      ((DefaultPublisher<?>) publisher).unregister();
      return true;
    } catch (Exception e) {
      log.error("%s", "[Internal] Exception in unregistering subscriber: ", e);
      return false;
    }
  }

  /**
   * Search for a pub by client ID from memory.
   */
  public static DefaultPublisher<?> find(String clientId) {
    return clients.get(clientId);
  }

  /**
   * Remove the data publisher from memory.
   */
  static synchronized boolean remove(Publisher<?> publisher) {
    // Removal goes by client ID alone.
    return clients.remove(publisher.getClientId()) != null;
  }

  
  /**
   * The registered publishers, as a live view.
   */
  public static Collection<DefaultPublisher<?>> AllPublishers() {
    return clients.values();
  }

  // find from exists registration
  static DefaultPublisher<?> findExisting(PublisherRegistration<?> preg) {
    String dataId = preg.getDataId();
    String groupId =preg.getGroup();
    String server = (String)preg.getLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER);
    String center = (String)preg.getLocalAttribute(LocalAttribute.ATTRIBUTE_CENTER);
    
    for (DefaultPublisher<?> publisher : clients.values()) {
      String p_dataId = publisher.getDataId();
      String p_groupId = publisher.getRegistration().getGroup();
      String p_server = (String)publisher.getRegistration().getLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER);
      String p_center = (String)publisher.getRegistration().getLocalAttribute(LocalAttribute.ATTRIBUTE_CENTER);
      
      // Disabled publishers are never reused.
      if(!publisher.isEnable()) continue;
      if(!p_dataId.equals(dataId)) continue;
      if(!p_groupId.equals(groupId)) continue;
      
      // search, because the server and center is exclusive so null check
      if(center!=null&&p_center!=null&&p_center.equals(center)) return publisher;
      // Servers are compared only when neither side has a center, null-safely, so two
      // registrations without a server both match. One side with a center and the other without
      // never match.
      if(center==null&&p_center==null&&StringUtils.equals(p_server, server)) return publisher;
    }
    
    return null;
  }
  
  public static Iterator<DefaultPublisher<?>> publisherIterator() {
    // Iterates the concurrent map, so registrations during iteration do not throw
    // ConcurrentModificationException.
    return clients.values().iterator();
  }

  /**
   * Logger.
   */
  static final Logger log = ConfigClientLogger.getLogger(PublisherRegistrar.class);

}
