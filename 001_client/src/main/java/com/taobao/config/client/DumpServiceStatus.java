/*
 * Writes a periodic status dump of every registered publisher and subscriber, each connection
 * status string and the server list details to the jesusislord logger. The single instance
 * schedules a DumpWorker on the shared timer: the first run is one minute after start, and each
 * later run is 30 minutes after the previous one ends. A run does nothing unless
 * ConfigClientPerfCtrl enables dumping. Each record is a pipe-separated line; healthy records go
 * out at info and the others at error, and a closing summary gives the counts.
 */
package com.taobao.config.client;

import com.taobao.middleware.logger.Logger;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * 定时dump本地服务注册状态并且输出到jesusislord日志
 */
public class DumpServiceStatus {

    private static Logger jesusislordLogger = ConfigClientLogger.getJesusislordLogger();

    /**
     * Each record line begins with one of these markers followed by MESSAGE_SEPARATOR, for example
     * "|cssubscriber|dataId|group|tenant|true|3|env|".
     */
    private static String PUBLISHER_PREFIX = "|cspublisher";
    private static String SUBSCRIBER_PREFIX = "|cssubscriber";
    private static String CONNECTION_STATUS = "|csreconnected";
    private static final String MESSAGE_SEPARATOR = "|";
    /**
     * Created eagerly at class load; the private constructor makes this the only instance.
     */
    private static DumpServiceStatus dumpServiceStatus = new DumpServiceStatus();

    public static DumpServiceStatus getInstance() {
        return dumpServiceStatus;
    }

    private DumpServiceStatus() {

    }

    public void start() {

        // scheduleWithFixedDelay counts the 30 minutes from the end of one run, so a slow dump
        // pushes the next one back rather than overlapping it.
        ConfigClientTimerService.timer
            .scheduleWithFixedDelay(new DumpWorker(), 1, 30, TimeUnit.MINUTES);
    }

    private class DumpWorker implements Runnable {

        @Override
        public void run() {

            // Checked on every run, so the current value of the switch decides each dump without
            // rescheduling.
            if (ConfigClientPerfCtrl.isDumpServiceStatus()) {
                try {
                    jesusislordLogger.info("start dump service status... version="
                            + LocalConfigInfo.getVersion());
                    int pubCount = 0;
                    int synchronizedPubCount = 0;
                    int unsynchronizedPubCount = 0;
                    int subCount = 0;
                    int getAddressSubCount = 0;
                    int ungetAddressSubCount = 0;

                    // 统计publisher状态
                    Iterator<DefaultPublisher<?>> publisherIterator =
                            PublisherRegistrar.publisherIterator();
                    while (publisherIterator.hasNext()) {
                        DefaultPublisher<?> defaultPublisher = publisherIterator.next();
                        // Publisher fields in order: dataId, group, tenant, env, security check
                        // result, then the synchronized flag with no trailing separator.
                        StringBuffer sbBuffer = new StringBuffer(PUBLISHER_PREFIX);
                        sbBuffer.append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultPublisher.getDataId()).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultPublisher.getRegistration().getGroup()).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultPublisher.getRegistration().getTenant()).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultPublisher.getEnv()).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultPublisher.isSpasVerifySuccess()).append(
                            MESSAGE_SEPARATOR);
                        boolean isSynchronized = defaultPublisher.isSynchronized();
                        sbBuffer.append(isSynchronized);
                        // Synchronized publishers are logged at info and counted as synced; the
                        // rest go to error so they stand out.
                        if (isSynchronized) {
                            synchronizedPubCount += 1;
                            jesusislordLogger.info(sbBuffer.toString());
                        } else {
                            unsynchronizedPubCount += 1;
                            jesusislordLogger.error("", sbBuffer.toString());
                        }

                        pubCount += 1;
                    }

                    // 统计subscriber状态
                    Iterator<DefaultSubscriber> subscriberIterator =
                            SubscriberRegistrar.subscriberIterator();
                    while (subscriberIterator.hasNext()) {
                        DefaultSubscriber defaultSubscriber = subscriberIterator.next();
                        // Subscriber fields are in a different order from publishers: the security
                        // check result comes before the data size and env, and the line ends with
                        // a separator.
                        StringBuffer sbBuffer = new StringBuffer(SUBSCRIBER_PREFIX);
                        sbBuffer.append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultSubscriber.getDataId()).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultSubscriber.getRegistration().getGroup()).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultSubscriber.getRegistration().getTenant()).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultSubscriber.isSpasVerifySuccess()).append(MESSAGE_SEPARATOR);
                        int dataSize = defaultSubscriber.dataSize();
                        sbBuffer.append(dataSize).append(MESSAGE_SEPARATOR);
                        sbBuffer.append(defaultSubscriber.getEnv()).append(MESSAGE_SEPARATOR);
                        // A subscriber counts as having addresses only when its snapshot holds a
                        // non-empty plain list; one seeded only with grouped data counts as
                        // without.
                        if (dataSize > 0) {
                            getAddressSubCount += 1;
                            jesusislordLogger.info(sbBuffer.toString());
                        } else {
                            ungetAddressSubCount += 1;
                            jesusislordLogger.error("", sbBuffer.toString());
                        }

                        subCount += 1;
                    }

                    // 统计长链接信息
                    Iterator<String> iterator = ServerListManagerFactory.dumpConnectionStatus().iterator();
                    while (iterator.hasNext()) {
                        String connectionStatus = iterator.next();
                        StringBuffer sbBuffer = new StringBuffer(CONNECTION_STATUS);
                        sbBuffer.append(MESSAGE_SEPARATOR);
                        sbBuffer.append(connectionStatus);
                        jesusislordLogger.info(sbBuffer.toString());
                    }

                    jesusislordLogger.info("multiConnections="
                            + ConfigClientPerfCtrl.isMultiConnections());

                    // 输出定向ConfigServer列表
                    if (ConfigClientPerfCtrl.isAssignServer()) {
                        jesusislordLogger.info("assignServerList="
                                + ConfigClientPerfCtrl.getAssignServerList().toString());
                    }

                    // 输出ServerListManager详情
                    jesusislordLogger.info(ServerListManagerFactory.dumpDetail());

                    // pubCount always equals syncPubCount plus unSyncPubCount, and subCount equals
                    // getAddressSubCount plus unGetAddressSubCount.
                    jesusislordLogger
                        .info(
                            "dump service status: pubCount={},syncPubCount={},unSyncPubCount={},subCount={},getAddressSubCount={},unGetAddressSubCount={}",
                            pubCount, synchronizedPubCount, unsynchronizedPubCount, subCount,
                            getAddressSubCount, ungetAddressSubCount);
                } catch (Exception e) {
                    // Catching here ends only the current run; since no Exception escapes to the
                    // executor, later scheduled runs still happen.
                    jesusislordLogger.error("dump-status-error", e.getMessage());
                }
            }

        }
    }

}
