/*
 * Stand-in for the address server, which cannot be had here: an HTTP server on loopback that gives
 * clients the config server list, one host:port a line, at /configserver/serverlist (a center's at
 * /configserver/serverlist-<center>, 404 for a center it does not know), and the env name of a
 * client ip at /env?clientIP=<ip> (400 for a clientIP that is no ip address).
 */
package com.taobao.config.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInAddressServer {

    private static final String SERVERLIST = "/configserver/serverlist";

    private final HttpServer                http;
    private final String                    env;
    /** center ("" for the default list) -> host:port of its config servers */
    private final Map<String, List<String>> lists = new ConcurrentHashMap<String, List<String>>();

    /** @param port 0 takes a free port; @param env the env name given for every client ip */
    public StandInAddressServer(int port, String env) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.env = env;
        this.lists.put("", new CopyOnWriteArrayList<String>());
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** Lists a config server for a center, or for the default list when center is null. */
    public StandInAddressServer addServer(String center, String hostPort) {
        String key = center != null ? center : "";
        if (!lists.containsKey(key)) {
            lists.put(key, new CopyOnWriteArrayList<String>());
        }
        lists.get(key).add(hostPort);
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public StandInAddressServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        List<String> list = path.equals(SERVERLIST) ? lists.get("")
            : path.startsWith(SERVERLIST + "-") ? lists.get(path.substring(SERVERLIST.length() + 1)) : null;
        int code = 404;
        String body = "not found";
        if (list != null) {
            code = 200;
            body = String.join("\n", list);
        } else if (path.equals("/env")) {
            code = query != null && query.matches("clientIP=\\d{1,3}(\\.\\d{1,3}){3}") ? 200 : 400;
            body = code == 200 ? env : "clientIP is no ip address";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
