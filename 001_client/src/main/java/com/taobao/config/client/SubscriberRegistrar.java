/*
 * Keeps a process-wide registry of subscribers keyed by client ID, held in one static concurrent
 * map that every method shares. register reuses an existing subscriber that has the same data ID,
 * group and "!Server" local attribute; otherwise it creates a subscriber, stores it and fires an
 * add event. unregister tells the subscriber to unregister and then drops it from the map. find is
 * a single hash lookup, while the data-ID searches scan every registered value. Loading the class
 * constructs an Initialization object once, before any of these methods runs.
 */
package com.taobao.config.client;

import com.taobao.config.client.utils.StringUtils;
import com.taobao.middleware.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscriberRegistrar {

    final static Logger                        log     = ConfigClientLogger
                                                               .getLogger(SubscriberRegistrar.class);

    /**
     * Keyed by client ID. The concurrent map lets the unsynchronized lookups and iterations run
     * while register is adding entries.
     */
    final static Map<String, DefaultSubscriber> clients = new ConcurrentHashMap<String, DefaultSubscriber>();

    static {
        new Initialization();
    }

    /**
     * Synchronized, so the find-then-put sequence cannot interleave with another register call,
     * and two identical registrations end up sharing one subscriber. If the DefaultSubscriber
     * constructor throws, the exception is logged and null is returned.
     */
    public static synchronized Subscriber register(SubscriberRegistration cr) {
        if (null == cr) {
            throw new IllegalArgumentException("registration is null");
        }
        String dataId = cr.getDataId();
        String clientId = cr.getClientId();
        String groupId = cr.getGroup();
        String server = (String) cr.getLocalAttribute("!Server");
        String center = (String) cr.getLocalAttribute("!Center");
        DefaultSubscriber sub;
        // The reuse key leaves out the registration's client ID, so a reused subscriber keeps the
        // client ID it was first stored under.
        sub = SubscriberRegistrar.findByDataIdGroupId(dataId, groupId, server);
        if (null != sub) {
            log.info("########## [reuse-subscriber] " + sub);
            return sub;
        }
        try {
            sub = new DefaultSubscriber(cr);
            // "!Center" is only logged here and has no effect on the subscriber that is created.
            if (center != null) {
                log.info("########## [Illegal ATTRIBUTE_CENTER = " + center + "] " + sub);
            }
            // The subscriber is in the map before the add event fires, so anything that reacts to
            // the event can already find it by client ID.
            SubscriberRegistrar.clients.put(clientId, sub);
            EventDispatcher.fireEvent(new Events.AddSubscriberEvent(sub));
        } catch (Exception e) {
            log.error("%s", "[Internal] Exception in registering subscriber: ", e);
        }

        return sub;
    }

    /**
     * Returns false if any step throws, including the cast for a Subscriber that is not a
     * DefaultSubscriber. If unregister throws, the map entry is left in place.
     */
    public static boolean unregister(Subscriber sub) {
        if (null == sub)
            throw new IllegalArgumentException("subscriber is null");
        log.info("[Registrar] Unregister " + sub.getRegistration());
        boolean result = true;
        try {
            DefaultSubscriber defaultSub = (DefaultSubscriber) sub;
            defaultSub.unregister();
            SubscriberRegistrar.clients.remove(sub.getClientId());
        } catch (Exception e) {
            log.error("%s", "[Internal] Exception in unregistering subscriber: ", e);
            result = false;
        }
        return result;
    }

    public static Iterator<DefaultSubscriber> subscriberIterator() {
        return SubscriberRegistrar.clients.values().iterator();
    }

    public static DefaultSubscriber find(String clientID) {
        return SubscriberRegistrar.clients.get(clientID);
    }

    /**
     * Linear scan over all subscribers. Returns an empty list, never null, when nothing matches.
     */
    public static List<DefaultSubscriber> findByDataId(String dataID) {
        List<DefaultSubscriber> result = new LinkedList<DefaultSubscriber>();

        for (DefaultSubscriber subscriber : SubscriberRegistrar.clients.values()) {
            if (subscriber.getDataId().equals(dataID)) {
                result.add(subscriber);
            }
        }

        return result;
    }

    /**
     * Matches the group and then the "!Server" attribute. For example, with two "d"/"g"
     * subscribers whose servers are "s1" and "s2", a call with "s2" returns the second one.
     */
    static DefaultSubscriber findByDataIdGroupId(String dataID, String groupId, String server) {
        List<DefaultSubscriber> sameDataIdSubs = findByDataId(dataID);
        if (sameDataIdSubs.isEmpty()) {
            return null;
        } else {
            for (DefaultSubscriber sub : sameDataIdSubs) {
                if (sub.getRegistration().getGroup().equals(groupId)) {
                    if (StringUtils.equals(
                            (String) sub.getRegistration().getLocalAttribute("!Server"), server)) {
                        return sub;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only removes the map entry and does not call unregister on the subscriber. Returns whether
     * an entry existed.
     */
    static boolean remove(Subscriber r) {
        return SubscriberRegistrar.clients.remove(r.getClientId()) != null;
    }

    /**
     * The registered subscribers, as a live view.
     */
    public static Collection<DefaultSubscriber> AllDefaultSubs() {
        return clients.values();
    }

    /**
     * Returns a copy, so registrations made after the call do not appear in the list.
     */
    public static List<Subscriber> getSubs() {
        List<Subscriber> subs = new ArrayList<Subscriber>(clients.size());
        subs.addAll(clients.values());
        return subs;
    }

}
