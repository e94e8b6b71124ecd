/*
 * Plugs a caching layer into the subscriber registration chain. A registration is wrapped in a
 * CacheableSubscriber unless its local attribute marks it uncacheable, and unregistration unwraps
 * only those wrappers.
 */
package com.taobao.config.client;

/**
 * Global caching strategy for subscriber.
 * <p/>
 * <p/>
 * If given locally attribute <tt>!Cacheable</tt> and it is Boolean.FALSE,
 * the client will not cache pushed data for the subscription.
 *
 */
class CacheableSubscriberRegistrar extends AbstractSubscriberRegistrar {
    private static final String ATTRIBUTE_CACHEABLE = "!Cacheable";

    protected InternalSubscriber doRegister(final SubscriberRegistration reg) {
        Object attr = reg.getLocalAttribute(ATTRIBUTE_CACHEABLE);

        // Only an explicit Boolean false opts out. An absent or non-Boolean attribute falls
        // through to normal registration.
        if (attr instanceof Boolean && !(Boolean) attr) {
            // Not cacheable
            return null;
        }

        AbstractSubscriberRegistrar delegator = delegator();
        if (delegator == null) {
            return null;
        }

        InternalSubscriber sub = delegator.register(reg);
        if (sub == null) {
            return null;
        }

        return new CacheableSubscriber(sub);
    }

    boolean doUnregister(InternalSubscriber subscriber) {
        // This is an exact class match, so an instance of a CacheableSubscriber subclass makes
        // this method return false.
        if (subscriber.getClass() != CacheableSubscriber.class) {
            return false;
        }

        ((CacheableSubscriber) subscriber).unregister();
        return true;
    }

    static void setCacheable(SubscriberRegistration reg, boolean cacheable) {
        reg.setLocalAttribute(ATTRIBUTE_CACHEABLE, cacheable);
    }

    static boolean isCacheable(SubscriberRegistration reg) {
        try {
            Boolean b = (Boolean) reg.getLocalAttribute(ATTRIBUTE_CACHEABLE);
            // A missing attribute means cacheable. A non-Boolean value throws ClassCastException,
            // and the catch also turns that into true.
            return b == null ? true : b;
        } catch (Exception e) {
            return true;
        }
    }
}
