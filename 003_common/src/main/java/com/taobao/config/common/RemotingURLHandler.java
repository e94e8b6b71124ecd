package com.taobao.config.common;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handler of the "remoting" URLs that {@link ConfigServerURL} builds: it only parses them, with
 * the config server's port as the default, and lets the query be replaced. The remoting client
 * opens the connections, so openConnection is not supported.
 */
public class RemotingURLHandler extends URLStreamHandler {

    /** the config server's port */
    public static final int DEFAULT_PORT = 9600;

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        // IOException is thrown for every URL, whatever its host or query.
        throw new IOException("remoting URLs are opened by the remoting client: " + u);
    }

    @Override
    protected int getDefaultPort() {
        // Used when a URL gives no port: getPort() is then -1 and getDefaultPort() gives 9600.
        return DEFAULT_PORT;
    }

    public void setQuery(URL url, String query) {
        // setURL throws SecurityException unless this handler is the URL's own handler. Every
        // other part is passed unchanged, so a missing port stays -1.
        setURL(url, url.getProtocol(), url.getHost(), url.getPort(), url.getAuthority(),
            url.getUserInfo(), url.getPath(), query, url.getRef());
    }
}
