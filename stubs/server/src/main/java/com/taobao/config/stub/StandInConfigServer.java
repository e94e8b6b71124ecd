/*
 * Stand-in for the config server, which cannot be had here: a small server on loopback that
 * speaks the client's protocol over the remoting stand-in. It keeps the publishers, subscribers
 * and data that clients send, acks them, and pushes each data id's current data to its
 * subscribers; a subscriber that named ip groups gets the data of the publishers in those groups
 * with their instance meta, and what was added and removed since its last push.
 * Start: StandInConfigServer <port> [<address server port> [<center>...]]; with the second port,
 * a StandInAddressServer beside it lists this server, for the default list and for each center
 * named.
 */
package com.taobao.config.stub;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.taobao.config.common.ErrorType;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.AttributeElement;
import com.taobao.config.common.protocol.DataClientRegElement;
import com.taobao.config.common.protocol.DataClientRegReqPacket;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.PublisherDataElement;
import com.taobao.config.common.protocol.PublisherRegReqPacket;
import com.taobao.config.common.protocol.PublisherRegResultElement;
import com.taobao.config.common.protocol.SubscriberRegReqPacket;
import com.taobao.config.common.protocol.SubscriberRegResultElement;
import com.taobao.config.common.protocol.UserDataElement;
import com.taobao.config.common.protocol.UserDataGroupElement;
import com.taobao.config.common.protocol.UserDataResultElement;
import com.taobao.remoting.Channel;
import com.taobao.remoting.Connection;
import com.taobao.remoting.IOEventListener;
import com.taobao.remoting.RequestProcessor;

public class StandInConfigServer {

    /** A publisher or subscriber as its registration packet named it. */
    static final class Client {
        final Channel channel;
        final String  clientId, datumId, key, dataId;
        final boolean persistent;
        final Map<String, String> meta;
        /** the ip groups a subscriber named, or null */
        final List<String> ipGroups;
        /** datumId -> datum, as last pushed to a subscriber with ip groups */
        Map<String, Object> sent = new HashMap<String, Object>();

        Client(Channel channel, DataClientRegReqPacket packet) {
            DataClientRegElement reg = null;
            Map<String, Serializable> attributes = new HashMap<String, Serializable>();
            for (ProtocolElement e : packet) {
                if (e instanceof DataClientRegElement) {
                    reg = (DataClientRegElement) e;
                } else if (e instanceof AttributeElement) {
                    attributes.put(((AttributeElement) e).name, ((AttributeElement) e).value);
                }
            }
            this.channel = channel;
            this.clientId = reg.clientId;
            this.datumId = reg.datumId;
            this.dataId = reg.dataId;
            this.key = key(reg.dataId, attributes.get(AttributeElement.ATTRIBUTE_GROUP),
                attributes.get(AttributeElement.ATTRIBUTE_TENANT));
            this.persistent = Boolean.TRUE.equals(attributes.get(AttributeElement.ATTRIBUTE_PERSISTENCY));
            this.meta = meta((String) attributes.get(AttributeElement.ATTRIBUTE_INSTANCE_META));
            Object groups = attributes.get(AttributeElement.ATTRIBUTE_SUB_IPGROUPS);
            this.ipGroups = groups != null ? Arrays.asList(groups.toString().split(",")) : null;
        }
    }

    /** appName#machineGroup#site#unit#ipGroup as the keys ObserverData reads; an empty field is left out. */
    static Map<String, String> meta(String joined) {
        if (joined == null) {
            return null;
        }
        Map<String, String> meta = new HashMap<String, String>();
        String[] keys = { "appName", "machineGroup", "site", "unit", "ipGroup" };
        String[] values = joined.split("#", -1);
        for (int i = 0; i < keys.length && i < values.length; i++) {
            if (!values[i].isEmpty()) {
                meta.put(keys[i], values[i]);
            }
        }
        return meta;
    }

    static String key(String dataId, Object group, Object tenant) {
        return dataId + "|" + (group != null ? group : "DEFAULT_GROUP") + "|" + (tenant != null ? tenant : "DEFAULT_TENANT");
    }

    private final ServerSocket                     serverSocket;
    private final Map<String, Client>              publishers  = new HashMap<String, Client>();
    private final Map<String, Client>              subscribers = new HashMap<String, Client>();
    /** key -> datumId -> the datum as the publisher sent it */
    private final Map<String, Map<String, Object>> data        = new HashMap<String, Map<String, Object>>();
    /** datumId -> the meta of the instance that published it */
    private final Map<String, Map<String, String>> metas       = new HashMap<String, Map<String, String>>();
    private final Map<String, Long>                revisions   = new HashMap<String, Long>();
    private final Set<String>                      refused     = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final ExecutorService                  pusher      = Executors.newSingleThreadExecutor();

    /** @param port 0 takes a free port */
    public StandInConfigServer(int port) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Publishes of this data id are refused from now on, as for a client without permission. */
    public void refuse(String dataId) {
        refused.add(dataId);
    }

    public StandInConfigServer start() {
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        accept(serverSocket.accept());
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "stand-in-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public void stop() throws IOException {
        serverSocket.close();
        pusher.shutdownNow();
    }

    private void accept(Socket socket) throws IOException {
        final Channel[] channel = new Channel[1];
        Map<Class<?>, RequestProcessor<?>> processors = new HashMap<Class<?>, RequestProcessor<?>>();
        processors.put(ProtocolPackage.class, new RequestProcessor<ProtocolPackage>() {
            public void handleRequest(ProtocolPackage request, AppResponseOutput response) {
                response.write(handle(channel[0], request));
            }

            public void onRejectedExecutionException(ProtocolPackage request, AppResponseOutput response) {
                handleRequest(request, response);
            }

            public java.util.concurrent.Executor getExecutor() {
                return null;
            }

            public Class<ProtocolPackage> interest() {
                return ProtocolPackage.class;
            }
        });
        List<IOEventListener> listeners = new ArrayList<IOEventListener>();
        listeners.add(new IOEventListener.ConnectionLifecycleListener() {
            public void connectionOpened(Connection conn) {
            }

            public void connectionClosed(Connection conn) {
                dropped((Channel) conn);
            }
        });
        channel[0] = new Channel(socket, listeners, processors, 3000);
        channel[0].start();
    }

    /** Answers one package from a client; data changes are pushed afterwards. */
    synchronized ProtocolPackage handle(Channel channel, ProtocolPackage request) {
        ProtocolPackage reply = new ProtocolPackage();
        Set<String> changed = new LinkedHashSet<String>();
        for (ProtocolElement e : request) {
            if (e instanceof PublisherRegReqPacket) {
                Client pub = new Client(channel, (DataClientRegReqPacket) e);
                publishers.put(pub.clientId, pub);
                reply.addElement(new PublisherRegResultElement(pub.dataId, pub.clientId));
            } else if (e instanceof SubscriberRegReqPacket) {
                Client sub = new Client(channel, (DataClientRegReqPacket) e);
                subscribers.put(sub.clientId, sub);
                reply.addElement(new SubscriberRegResultElement(sub.dataId, sub.clientId));
                changed.add(sub.key);
            } else if (e instanceof PublisherDataElement) {
                PublisherDataElement pde = (PublisherDataElement) e;
                UserDataResultElement ack = new UserDataResultElement(pde);
                Client pub = publishers.get(pde.getClientId());
                if (refused.contains(pde.getDataId())) {
                    ack.setError(ErrorType.SPAS_VERIFY_FAILURE.getIdentifyCode());
                } else if (pub == null) {
                    ack.setError("publisher not registered: " + pde.getClientId());
                } else {
                    Map<String, Object> datums = datums(pub.key);
                    if (pde.size() == 0) {
                        datums.remove(pub.datumId);
                        publishers.remove(pub.clientId);
                    } else {
                        datums.put(pub.datumId, pde.getShelteredData().get(0));
                        metas.put(pub.datumId, pub.meta);
                    }
                    changed.add(pub.key);
                }
                reply.addElement(ack);
            }
        }
        pushLater(changed);
        return reply;
    }

    private Map<String, Object> datums(String key) {
        Map<String, Object> datums = data.get(key);
        if (datums == null) {
            datums = new LinkedHashMap<String, Object>();
            data.put(key, datums);
        }
        return datums;
    }

    /** Forgets the subscribers of a dropped connection and the non-persistent data of its publishers. */
    synchronized void dropped(Channel channel) {
        Set<String> changed = new LinkedHashSet<String>();
        for (Client sub : new ArrayList<Client>(subscribers.values())) {
            if (sub.channel == channel) {
                subscribers.remove(sub.clientId);
            }
        }
        for (Client pub : new ArrayList<Client>(publishers.values())) {
            if (pub.channel == channel) {
                publishers.remove(pub.clientId);
                if (!pub.persistent && datums(pub.key).remove(pub.datumId) != null) {
                    changed.add(pub.key);
                }
            }
        }
        pushLater(changed);
    }

    private void pushLater(final Set<String> keys) {
        for (final String key : keys) {
            pusher.execute(new Runnable() {
                public void run() {
                    push(key);
                }
            });
        }
    }

    /**
     * Sends the key's current data, at a new revision, to each connection with subscribers of it:
     * one UserDataElement for its subscribers without ip groups, a UserDataGroupElement for each
     * subscriber with them.
     */
    private void push(String key) {
        Map<Channel, ProtocolPackage> packages = new LinkedHashMap<Channel, ProtocolPackage>();
        synchronized (this) {
            long revision = (revisions.containsKey(key) ? revisions.get(key) : 0L) + 1;
            revisions.put(key, revision);
            String dataId = key.substring(0, key.indexOf('|'));
            Map<Channel, List<String>> ids = new LinkedHashMap<Channel, List<String>>();
            for (Client sub : subscribers.values()) {
                if (sub.key.equals(key)) {
                    if (!packages.containsKey(sub.channel)) {
                        packages.put(sub.channel, new ProtocolPackage());
                    }
                    if (sub.ipGroups != null) {
                        packages.get(sub.channel).addElement(grouped(sub, dataId, revision));
                    } else {
                        if (!ids.containsKey(sub.channel)) {
                            ids.put(sub.channel, new ArrayList<String>());
                        }
                        ids.get(sub.channel).add(sub.clientId);
                    }
                }
            }
            for (Map.Entry<Channel, List<String>> entry : ids.entrySet()) {
                UserDataElement ude = new UserDataElement(dataId, new Revision(revision));
                ude.clientIds = entry.getValue().toArray(new String[0]);
                ude.addData(new ArrayList<Object>(datums(key).values()));
                packages.get(entry.getKey()).addElement(ude);
            }
        }
        for (Map.Entry<Channel, ProtocolPackage> entry : packages.entrySet()) {
            try {
                entry.getKey().invokeWithSync(entry.getValue(), null);
            } catch (Exception e) {
                System.err.println("push of " + key + " to " + entry.getKey() + " failed: " + e);
            }
        }
    }

    /** The data of the publishers in the subscriber's ip groups, with what changed since its last push. */
    private UserDataGroupElement grouped(Client sub, String dataId, long revision) {
        UserDataGroupElement element = new UserDataGroupElement(dataId, new Revision(revision));
        element.clientIds = new String[] { sub.clientId };
        Map<String, Object> now = new HashMap<String, Object>();
        Map<String, List<Object>> add = new HashMap<String, List<Object>>();
        for (Map.Entry<String, Object> datum : datums(sub.key).entrySet()) {
            String ipGroup = ipGroup(datum.getKey());
            if (sub.ipGroups.contains(ipGroup)) {
                element.addPublisherData(datum.getKey(), metas.get(datum.getKey()), Collections.singletonList(datum.getValue()));
                now.put(datum.getKey(), datum.getValue());
                if (!sub.sent.containsKey(datum.getKey()) || sub.sent.get(datum.getKey()) != datum.getValue()) {
                    inGroup(add, ipGroup).add(datum.getValue());
                }
            }
        }
        Map<String, List<Object>> reduce = new HashMap<String, List<Object>>();
        for (Map.Entry<String, Object> datum : sub.sent.entrySet()) {
            if (now.get(datum.getKey()) != datum.getValue()) {
                inGroup(reduce, ipGroup(datum.getKey())).add(datum.getValue());
            }
        }
        element.setIncData(add, reduce);
        sub.sent = now;
        return element;
    }

    /** The ip group of the instance that published the datum; "default" when it named none. */
    private String ipGroup(String datumId) {
        Map<String, String> meta = metas.get(datumId);
        return meta != null && meta.get("ipGroup") != null ? meta.get("ipGroup") : "default";
    }

    private static List<Object> inGroup(Map<String, List<Object>> byGroup, String ipGroup) {
        if (!byGroup.containsKey(ipGroup)) {
            byGroup.put(ipGroup, new ArrayList<Object>());
        }
        return byGroup.get(ipGroup);
    }

    public static void main(String[] args) throws Exception {
        StandInConfigServer server = new StandInConfigServer(Integer.parseInt(args[0])).start();
        System.out.println("stand-in config server listening on 127.0.0.1:" + server.getPort());
        if (args.length > 1) {
            StandInAddressServer addressServer = new StandInAddressServer(Integer.parseInt(args[1]), "stand-in");
            for (int i = 1; i < args.length; i++) {
                addressServer.addServer(i == 1 ? null : args[i], "127.0.0.1:" + server.getPort());
            }
            addressServer.start();
            System.out.println("stand-in address server listening on 127.0.0.1:" + addressServer.getPort());
        }
        Thread.currentThread().join();
    }
}
