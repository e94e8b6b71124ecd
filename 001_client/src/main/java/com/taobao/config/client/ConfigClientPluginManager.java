/*
 * Holds the plugin chains of the config client. For each plugin base class there is a singly
 * linked list of PriorityNode objects ordered by priority, and pluginsMap holds its head. register
 * and unregister edit these lists under the class lock, while readers walk them without locking.
 * The getters hand out the head subscriber or publisher registrar, and protocol adaptors are built
 * from every factory that supports a version pair and cached per pair until the set of factories
 * changes. The static block installs the default registrars and the default adaptor factory.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.VersionElement;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
class ConfigClientPluginManager implements Priorities {
    static void registerSubscriberRegistrar(AbstractSubscriberRegistrar plugin,
                                            Priority priority) {
        register(AbstractSubscriberRegistrar.class, plugin, priority);
    }

    static void unregisterSubscriberRegistrar(AbstractSubscriberRegistrar plugin) {
        unregister(AbstractSubscriberRegistrar.class, plugin);
    }

    static void registerPublisherRegistrar(AbstractPublisherRegistrar plugin,
                                           Priority priority) {
        register(AbstractPublisherRegistrar.class, plugin, priority);
    }

    static void unregisterPublisherRegistrar(AbstractPublisherRegistrar plugin) {
        unregister(AbstractPublisherRegistrar.class, plugin);
    }

    /**
     * The adaptor cache is cleared before the factory list changes, so later lookups rebuild
     * adaptors from the new set of factories.
     */
    static void registerProtocolAdaptorFactory(
            AbstractProtocolAdaptorFactory plugin, Priority priority) {
        synchronized (protocolAdaptorCache) {
            protocolAdaptorCache.clear();
        }
        register(AbstractProtocolAdaptorFactory.class, plugin, priority);
    }

    static void unregisterProtocolAdaptorFactory(
            AbstractProtocolAdaptorFactory plugin) {
        synchronized (protocolAdaptorCache) {
            protocolAdaptorCache.clear();
        }
        unregister(AbstractProtocolAdaptorFactory.class, plugin);
    }

    static AbstractSubscriberRegistrar getSubscriberRegistrar() {
        // Returns the plugin at the head of the list. With no plugin registered for the class, the
        // node is null and this throws NullPointerException.
        return (AbstractSubscriberRegistrar) getPluginNodeByClass(
                AbstractSubscriberRegistrar.class).get();
    }

    static AbstractPublisherRegistrar getPublisherRegistrar() {
        return (AbstractPublisherRegistrar) getPluginNodeByClass(
                AbstractPublisherRegistrar.class).get();
    }

    /**
     * Key for the adaptor cache. equals and hashCode compare both versions by value and treat two
     * nulls as equal.
     */
    static class VersionPair {
        VersionElement version1;
        VersionElement version2;

        VersionPair(VersionElement v1, VersionElement v2) {
            this.version1 = v1;
            this.version2 = v2;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result
                    + ((version1 == null) ? 0 : version1.hashCode());
            result = prime * result
                    + ((version2 == null) ? 0 : version2.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            VersionPair other = (VersionPair) obj;
            if (version1 == null) {
                if (other.version1 != null)
                    return false;
            }
            else if (!version1.equals(other.version1))
                return false;
            if (version2 == null) {
                if (other.version2 != null)
                    return false;
            }
            else if (!version2.equals(other.version2))
                return false;
            return true;
        }
    }

    /**
     * Cached lookup, done entirely under the cache lock: the adaptor is built on the first request
     * for a pair and the stored one is returned afterwards. The cache is weak-keyed, so an entry
     * may be dropped once its VersionPair key is no longer strongly reachable.
     */
    static ProtocolAdaptor getProtocolAdaptor(VersionElement inVersion,
                                              VersionElement outVersion) {
        VersionPair versions = new VersionPair(inVersion, outVersion);

        synchronized (protocolAdaptorCache) {
            ProtocolAdaptor adaptor = protocolAdaptorCache.get(versions);

            if (null == adaptor) {
                adaptor = doGetProtocolAdaptor(inVersion, outVersion);
                protocolAdaptorCache.put(versions, adaptor);
            }

            return adaptor;
        }
    }

    /**
     * Asks every factory in list order and skips unsupported factories and null adaptors. No
     * adaptor gives null, one is returned as is, and several are wrapped in a ProtocolAdaptorChain
     * in list order. For example, factories A, B, C where only A and C support the pair give a
     * chain of A then C.
     */
    static ProtocolAdaptor doGetProtocolAdaptor(VersionElement inVersion,
                                                VersionElement outVersion) {
        List<ProtocolAdaptor> adaptors = new LinkedList<ProtocolAdaptor>();

        for (PriorityNode<AbstractProtocolAdaptorFactory> node = getPluginNodeByClass(AbstractProtocolAdaptorFactory.class); node != null; node = node
                .next()) {
            AbstractProtocolAdaptorFactory factory = node.get();

            if (null == factory || !factory.isSupported(inVersion, outVersion)) {
                continue;
            }

            ProtocolAdaptor adaptor = factory.createAdaptor(inVersion,
                    outVersion);
            if (!(null == adaptor)) {
                adaptors.add(adaptor);
            }
        }

        if (adaptors.size() < 1) {
            return null;
        }

        if (adaptors.size() == 1) {
            return adaptors.get(0);
        }

        return new ProtocolAdaptorChain(adaptors);
    }

    /**
     * Finds the node holding exactly this instance, compared by identity, and returns null if it
     * is absent.
     */
    static <C> PriorityNode<C> getNodeOf(Class<C> clazz, C item) {
        PriorityNode<C> curr = getPluginNodeByClass(clazz);

        while (curr != null && curr.get() != item) {
            curr = curr.next();
        }

        return curr;
    }

    // ================================================
    // Internal
    // ================================================

    private static synchronized <C> void register(Class<C> clazz, C plugin,
                                                  Priority priority) {
        // Walks past every node that newe compares less than or equal to and inserts before the
        // first node it compares greater than. This keeps the list ordered and keeps equal
        // priorities in registration order. Example: with nodes X then Y of equal priority, adding
        // Z of that priority gives X, Y, Z.
        PriorityNode<C> newe = PriorityNode.create(plugin, priority);
        PriorityNode<C> curr = getPluginNodeByClass(clazz);
        PriorityNode<C> prev = null;

        while (curr != null && newe.compareTo(curr) <= 0) {
            prev = curr;
            curr = curr.next();
        }

        newe.setNext(curr);

        if (null == prev) {
            // Inserting at the head replaces the map entry, which also covers an empty list.
            pluginsMap.put(clazz, newe);
        }
        else {
            prev.setNext(newe);
        }
    }

    private static synchronized <C> boolean unregister(Class<C> clazz,
                                                       C plugin) {
        // Removes only the first node whose plugin equals the given one, matched by equals rather
        // than identity. Returns false when none matches.
        PriorityNode<C> curr = getPluginNodeByClass(clazz);
        PriorityNode<C> prev = null;

        while (curr != null) {
            if (!curr.get().equals(plugin)) {
                prev = curr;
                curr = curr.next();
                continue;
            }

            if (null == prev) {
                // Removing the head node replaces the map entry with the next node, or removes the
                // entry when there is none.
                if (null == curr.next()) {
                    pluginsMap.remove(clazz);
                } else {
                    pluginsMap.put(clazz, curr.next());
                }
            }
            else {
                prev.setNext(curr.next());
            }

            return true;
        }

        return false;
    }

    /**
     * Unchecked cast: each map entry holds nodes of the class used as its key.
     */
    private static <C> PriorityNode<C> getPluginNodeByClass(Class<C> clazz) {
        return (PriorityNode<C>) pluginsMap.get(clazz);
    }

    /**
     * Head node per plugin base class, in a ConcurrentHashMap so lookups need no lock.
     */
    private static final Map<Class<?>, PriorityNode<?>> pluginsMap = new ConcurrentHashMap<Class<?>, PriorityNode<?>>();
    private static final Map<VersionPair, ProtocolAdaptor> protocolAdaptorCache = new WeakHashMap<VersionPair, ProtocolAdaptor>();

    static {
        // Runs after pluginsMap and protocolAdaptorCache are initialized, because static
        // initializers execute in textual order; placed above those declarations, this block would
        // find them null. Each call inserts by priority, so the order of calls here matters only
        // among equal priorities.
        registerSubscriberRegistrar(new DefaultSubscriberRegistrar(),
                Priority.ROOT);
        registerSubscriberRegistrar(new IsolatedSubscriberRegistrar(),
                Priority.LOWEST);
        registerSubscriberRegistrar(new CacheableSubscriberRegistrar(),
                Priority.LOWER);
        registerSubscriberRegistrar(new PatternizedSubscriberRegistrar(),
                Priority.LOW);
        registerSubscriberRegistrar(new RollbackableSubscriberRegistrar(),
                Priority.NORMAL);

        registerPublisherRegistrar(new DefaultPublisherRegistrar(),
                Priority.ROOT);
        registerPublisherRegistrar(new IsolatedPublisherRegistrar(),
                Priority.LOWEST);

        registerProtocolAdaptorFactory(new DefaultProtocolAdaptorFactory(),
                Priority.ROOT);
    }
}
