/*
 * Every constructor and method of DefaultSubscriber throws as soon as it is called, so the class
 * type-checks against the Subscriber interface and DefaultDataClient but does no subscribing at
 * run time. Most members throw a RuntimeException whose message names the class and the loader
 * that loaded it, and says a container class loader should have loaded it. Two protected hooks
 * throw AbstractMethodError instead. No member reads or changes shared state, so the order of
 * calls makes no difference: the first call already fails.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.client.exception.ExcListener;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.middleware.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The class meets the signatures of Subscriber and DefaultDataClient, but none of the behaviour
 * those types promise runs here.
 */
public class DefaultSubscriber extends DefaultDataClient implements Subscriber {
    /**
     * A copy-on-write list lets iteration work on a snapshot that concurrent adds do not disturb.
     * Nothing in this class assigns it, so it stays null here.
     */
    protected CopyOnWriteArrayList<SubscriberDataObserver> observers;
    /**
     * Being volatile, a write from one thread is seen by readers on other threads without locking.
     * It is public and not final, so any caller may set it.
     */
    public volatile boolean isExistSubMetaDataObserver;
    /**
     * Nothing in this class assigns this static logger, so it stays null here.
     */
    protected static Logger log;

    /**
     * RuntimeException is unchecked, so callers compiled against this signature need no throws
     * clause and find out only when the call runs.
     */
    public Map<String, Double> getWeightValue() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This never returns true or false, and the map passed in is not read.
     */
    public boolean setWeightValue(Map<String, Double> weightValue) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Nothing is returned, not even an empty list or null, so callers have no fallback value to
     * test for.
     */
    public List<Object> peekData() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This fails the same way as peekData, before any per-group map is built.
     */
    public Map<String, List<ObserverData>> peekDataWithMeta() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * AbstractMethodError is an Error, not an Exception, so a catch (Exception e) such as the one
     * in EventDispatcher.fireEvent lets it pass through.
     */
    protected ServerListManager initServerManager() {
        throw new AbstractMethodError();
    }

    /**
     * No registration object is returned, so code that reads the subscription's settings through
     * this call fails here.
     */
    public SubscriberRegistration getRegistration() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The constructor throws, so no DefaultSubscriber can finish construction. A subclass
     * constructor must run this one too, so subclasses cannot be built either.
     */
    public DefaultSubscriber(SubscriberRegistration registration) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The monitor on this is taken before the throw and released as the exception leaves, so other
     * synchronized calls are not left blocked.
     */
    public synchronized void unregister() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The observer is neither stored nor checked for null. A SubscriberDataObserver such as
     * DefaultSubscription would therefore never receive handleData calls from here.
     */
    public synchronized void setDataObserver(SubscriberDataObserver observer) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The call throws rather than returning null when no observer has been set.
     */
    public SubscriberDataObserver getDataObserver() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The method throws before any Subscription is created, so there is never a queue that a
     * waitNext caller could block on.
     */
    public synchronized Subscription getSubscription() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Like initServerManager, this throws an Error, so handlers that catch only Exception do not
     * stop it.
     */
    protected boolean isSynchronized() {
        throw new AbstractMethodError();
    }

    /**
     * The package is not read, so nothing in it is applied or kept.
     */
    public void addPackage(ProtocolPackage pack) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This overload and the one below it throw before the revision, the data or the grouped
     * metadata are used.
     */
    public void update(Revision rev, List<Object> datas, Map<String, List<ObserverData>> dataWithMeta) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The call throws whichever value nowrite2file has, so the flag changes nothing.
     */
    public void update(Revision rev, List<Object> datas, Map<String, List<ObserverData>> dataWithMeta,
                       boolean nowrite2file) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * No observer is told about anything, because the call fails first.
     */
    public void notifyObServer() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The call throws rather than returning any revision, including an initial or empty one.
     */
    public Revision revision() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * No count is returned, not even 0, so a size check cannot stand in for an emptiness test.
     */
    public int dataSize() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Because toString throws, joining an instance into a string or passing it to a log call would
     * throw as well.
     */
    public String toString() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This fails the same way as peekData, with no list returned.
     */
    public List<Object> getData() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * No grouped data is returned, and no empty map either.
     */
    public Map<String, List<ObserverData>> getObserverDataGroups() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The call throws instead of returning false, so callers cannot branch on its answer.
     */
    protected boolean isVersionRev() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The lock is held only until the exception leaves, and no version value is touched.
     */
    public synchronized void resetVersion() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * The listener is not added to anything, so it never hears of failures.
     */
    public void addExcListener(ExcListener excListener) {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This fails the same way as getRegistration, just through a different return type.
     */
    public DataClientRegistration getRegistration_3() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This third registration accessor throws the same RuntimeException as the other two.
     */
    public ConfigClientRegistration getRegistration_2() {
        throw new RuntimeException(
                "com.taobao.config.client.DefaultSubscriber was loaded by "
                        + DefaultSubscriber.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
