/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves.
 * Opens client connections for URLs of the form host:port?_CONNECTTIMEOUT=..&_TIMEOUT=..&...
 */
package com.taobao.remoting;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ClientManager {

    static final int DEFAULT_TIMEOUT = 3000;

    /** Starts connecting at once; the future gives the connected client. */
    public ClientFuture getAsync(String appName, final String url, final List<IOEventListener> listeners,
                                 final Map<Class<?>, RequestProcessor<?>> processors) {
        int q = url.indexOf('?');
        String hostPort = q < 0 ? url : url.substring(0, q);
        final Map<String, String> params = parseQuery(q < 0 ? "" : url.substring(q + 1));
        int colon = hostPort.lastIndexOf(':');
        final String host = hostPort.substring(0, colon);
        final int port = Integer.parseInt(hostPort.substring(colon + 1).trim());
        final int connectTimeout = intParam(params, "_CONNECTTIMEOUT");
        final int timeout = intParam(params, "_TIMEOUT");

        FutureTask<Client> task = new FutureTask<Client>(new Callable<Client>() {
            public Client call() throws Exception {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), connectTimeout);
                return new Channel(socket, listeners, processors, timeout).start();
            }
        });
        Thread t = new Thread(task, "remoting-connect-" + host + ":" + port);
        t.setDaemon(true);
        t.start();
        return new ClientFuture(url, task, connectTimeout);
    }

    /** The query may end in '&' and may hold "&?key=value" parts; empty parts are skipped. */
    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.replace('?', '&').split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].length() > 0) {
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return params;
    }

    private static int intParam(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null || value.length() == 0 ? DEFAULT_TIMEOUT : Integer.parseInt(value);
    }

    public static class ClientFuture {
        private final String             url;
        private final FutureTask<Client> task;
        private final int                connectTimeout;

        ClientFuture(String url, FutureTask<Client> task, int connectTimeout) {
            this.url = url;
            this.task = task;
            this.connectTimeout = connectTimeout;
        }

        /**
         * Waits for the connect attempt: a negative timeout waits as long as the URL's
         * _CONNECTTIMEOUT allows, 0 does not wait.
         */
        public Client get(long timeoutMillis) throws RemotingException, InterruptedException {
            long wait = timeoutMillis < 0 ? connectTimeout + 500L : timeoutMillis;
            try {
                return task.get(wait, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                throw new RemotingException("connect to " + url + " failed", e.getCause());
            } catch (TimeoutException e) {
                throw new RemotingException("connect to " + url + " timed out");
            }
        }
    }
}
