/*
 * Runs a worker loop that, each round, first waits while failover mode holds and then drains the
 * mailbox of queued server packages through the shared element processor hub. It then gathers the
 * registered publishers and subscribers bound to this worker's server list manager and sends the
 * unsynchronized ones to the server in batches. Each server response goes back through the same
 * processing path as mailbox messages. Between rounds the thread sleeps up to three seconds on a
 * one-slot bell queue, and signal() drops a token there to cut the sleep short. A failed round is
 * logged and counted in metrics, not rethrown, and the loop repeats while isContinue is true.
 */
package com.taobao.config.client;

import com.taobao.config.client.exception.ExcEvent;
import com.taobao.config.client.exception.ExcEventDispatch;
import com.taobao.config.client.exception.ExcType;
import com.taobao.config.client.metrics.ConfigClientMetricsManager;
import com.taobao.config.client.metrics.MetricsStatisticsType;
import com.taobao.config.client.processor.ElementProcessorHub;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.middleware.logger.Logger;
import com.taobao.remoting.Client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Provide a meaningful context for client to work, including setup, status
 * management, and network communication.
 */
public class ConfigClientWorker implements Runnable {
    private static final Logger log = ConfigClientLogger.getLogger(ConfigClientWorker.class);
    /**
     * Static, so one hub serves every worker instance in the JVM; every element of both mailbox
     * packages and send responses is dispatched through it.
     */
    private static final ElementProcessorHub PROCESSOR_MANAGER = new ElementProcessorHub();

    /**
     * Bounded by MAX_MAILBOX_SIZE and exposed through getMailbox(); it is drained at the start of
     * each round before any request is sent, so queued server packages are handled before that
     * round's outgoing batches.
     */
    private final BlockingQueue<ProtocolPackage> mailbox = new LinkedBlockingQueue<ProtocolPackage>(ConfigClientSetting.MAX_MAILBOX_SIZE);
    private final ServerListManager serverListManager;
    private volatile Client client = null;
    private volatile boolean isContinue = true;
    /**
     * Capacity one: repeated signal() calls while the worker is busy collapse into a single
     * pending wake-up, because offer() returns false once the slot is full instead of blocking.
     */
    private BlockingQueue<Object> bell = new ArrayBlockingQueue<Object>(1);
    private Object bellItem = new Object();


    public ConfigClientWorker(ServerListManager serverListManager) {
        this.serverListManager = serverListManager;
    }

    public ServerListManager getServerListManager() {
        return serverListManager;
    }

    public BlockingQueue<ProtocolPackage> getMailbox() {
        return mailbox;
    }

    /**
     * Re-checks RunMode every 5 seconds by waiting on this worker's monitor, so a notify on the
     * worker can end a wait early. Any exception, including InterruptedException, is logged and
     * the loop keeps going. It is called at the start of each round and by ConnectionProxy before
     * each connection attempt.
     */
    public void waitUntilNormalMode() {
        while (RunMode.isFailoverMode()) {
            try {
                //每5秒检查一次
                synchronized (this) {
                    wait(TimeUnit.SECONDS.toMillis(5));
                }
            } catch (Exception e) {
                log.error("%s", "error when waiting for normal mode: " + e.toString(), e);
            }
        }
    }

    public void closeConnection() {
        if (client == null) {
            return;
        }
        try {
            client.destroy();
        } catch (Throwable t) {
            log.error("%s", "[Network] Failed to close connection due to " + t);
        }
    }

    // 每轮处理后休眠3秒，或被signal()提前唤醒
    @Override
    public void run() {                    
        log.info("[Global] Deliverer thread is starting...");
        //主循环
        while (isContinue) {
            // The start time measures the whole round, and that duration is recorded as
            // CLIENT_WORK success or error.
            Long start = System.currentTimeMillis();
            try {
                runOnce();           
                ConfigClientMetricsManager.invokerSuccess(MetricsStatisticsType.CLIENT_WORK,System.currentTimeMillis()-start,ConfigClientMetricsManager.makeEnvTags(serverListManager.getEnv()));

                
            } catch (Throwable e) {
                log.error("%s", "[Internal] Unhandled exception in deliverer: ",
                        e);
                ConfigClientMetricsManager.invokerError(MetricsStatisticsType.CLIENT_WORK,System.currentTimeMillis()-start,ConfigClientMetricsManager.makeEnvTags(serverListManager.getEnv()));            
            } finally {
                try {
                    // The rest sits in finally, so a failing round still waits before retrying
                    // instead of spinning.
                    rest(TimeUnit.SECONDS.toMillis(3));
                } catch (Exception e) {
                    log.error("%s",
                            "[Internal] rest is error Unhandled exception in deliverer: ",
                            e);
                }
            }
        }
    }

    /**
     * 投递bell标志，唤醒正在休眠的工作线程，使其立即开始下一轮处理。
     */
    public void signal() {
        // Non-blocking offer; if a token is already pending, this call changes nothing.
        bell.offer(bellItem);
    }

    /**
     * rest until the next cycle or the coming of a new event.
     *
     * @param timeoutMs
     * @throws InterruptedException
     */
    private void rest(long timeoutMs) throws InterruptedException {
        // Returns as soon as a token is present and consumes it. A signal() sent while a round is
        // running therefore makes the following rest return at once.
        bell.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void runOnce() throws InterruptedException {
        //等待切换至正常模式
        waitUntilNormalMode();
        
        //处理邮箱中缓存的服务端消息
        while (mailbox.size() > 0) {
            ProtocolPackage message;
            while ((message = mailbox.poll()) != null) {
                handleServerMessage(message);
            }
        }

        // Only clients whose serverMgr is this worker's own manager are added, so the map ends up
        // with at most one entry.
        Map<ServerListManager, List<DefaultDataClient>> clientGroups = new HashMap<ServerListManager, List<DefaultDataClient>>();        
        for (Iterator<?> iter = FluentIterator.asIterator(
                PublisherRegistrar.publisherIterator(),
                SubscriberRegistrar.subscriberIterator()); iter.hasNext();) {

            // The cast assumes every registered publisher and subscriber is a DefaultDataClient;
            // otherwise the round ends and run() logs the exception.
            DefaultDataClient dataClient = (DefaultDataClient) iter.next();

            //只处理该服务器列表对应的客户端
            if (serverListManager == dataClient.serverMgr) {
            List<DefaultDataClient> clients = clientGroups.get(dataClient.serverMgr);
            if (null == clients) {
                clients = new ArrayList<DefaultDataClient>();
                clientGroups.put(dataClient.serverMgr, clients);
            }
            clients.add(dataClient);
            }
        }
        //将客户端按ServerListManager分组后再发送
        for (Map.Entry<ServerListManager, List<DefaultDataClient>> entry : clientGroups.entrySet()) {
            ServerListManager serverMgr = entry.getKey();
            List<DefaultDataClient> clients = entry.getValue();
            
            //将那些不可用的客户端放置到集合的前面
            Collections.sort(clients, new Comparator<DefaultDataClient>() {
                @Override
                public int compare(DefaultDataClient client1,
                        DefaultDataClient client2) {
                    if(client1.isDisable() && !client2.isDisable()){
                        return -1;
                    }
                    if(client2.isDisable() && !client1.isDisable()){
                        return 1;
                    }
                    return 0;
                }
            });

            for (Iterator<DefaultDataClient> iter = clients.iterator(); iter.hasNext();) {
                // The counter is reset for every batch, so the con-args limit applies per package,
                // not per round.
                int sameConSyncTimes = 0;
                ProtocolPackage packagee = new ProtocolPackage();
                // A batch draws up to SEND_BATCH clients. Already synchronized clients still use a
                // slot.
                for (int actualCount = 0; iter.hasNext()
                        && actualCount < ConfigClientSetting.SEND_BATCH; actualCount++) {
                    DefaultDataClient dataClient = iter.next();
                    //只为尚未同步的客户端添加消息
                    if(!dataClient.isSynchronized()){
                    	//限制每批中添加连接参数消息的次数
                    	if(sameConSyncTimes<ConfigClientSetting.getConArgsSyncTimes()){
                    		sameConSyncTimes++;
                             dataClient.addConPackage(packagee);
                    	}
                        dataClient.addPackage(packagee);
                    }                   
                }
                // A batch whose package holds at most one element is skipped without connecting or
                // sending.
                if(packagee.countElements()>1){//需要判断大于1
                    if (!ensureConnected(serverMgr)) {
                        // If no connection can be made, the remaining batches for this manager
                        // wait for a later round.
                        break;
                    }
                    try {
                        handleServerMessage(serverMgr.connectionProxy.sendReceive(packagee));
                    } catch (InterruptedException i){
                        throw i;
                    } catch (Throwable t) {
                        log.error("%s", "[Network] Request failed due to " + t);
                        ExcEventDispatch.fireEvent(new ExcEvent(ExcType.UKNOWN,
                                "[Network] Request failed due to " + t));
                    }
                }
            }
        }
    }

    /**
     * Reuses a live connection. Otherwise connect() may try every server in turn, pausing 5
     * seconds after each failure, so this call can block for a long time.
     */
    private boolean ensureConnected(ServerListManager serverMgr)
            throws InterruptedException {
        if (serverMgr.connectionProxy.isConnected()) {
            return true;
        }
        //连接服务器
        log.info("[Global] Connecting to servers... " + serverMgr);
        return serverMgr.connectionProxy.connect();
    }

    /**
     * Each element is processed on its own, so one failing element is logged and counted without
     * stopping the rest. Metrics record a duration of 0.
     */
    private void handleServerMessage(ProtocolPackage message) {
        for (ProtocolElement element : message) {
            try {
                PROCESSOR_MANAGER.processMessage(element, message);
                ConfigClientMetricsManager.invokerSuccess(MetricsStatisticsType.HANDLE_SERVER,0,ConfigClientMetricsManager.makeEnvTags(serverListManager.getEnv()));

            } catch (Exception e) {
                log.warn("Exception in processing "
                        + element.getClass().getName() + ": ", e);
                ConfigClientMetricsManager.invokerError(MetricsStatisticsType.HANDLE_SERVER,0,ConfigClientMetricsManager.makeEnvTags(serverListManager.getEnv()));

            }
        }
    }
}
