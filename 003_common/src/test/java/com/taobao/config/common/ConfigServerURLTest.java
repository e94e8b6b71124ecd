/*
 * Checks how ConfigServerURL reads host, port and query from a server string, and how setProperty
 * rewrites the query so that toString can be parsed back.
 */
package com.taobao.config.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigServerURLTest {

    @Test
    public void hostOnlyTakesTheServerPort() throws Exception {
        ConfigServerURL url = new ConfigServerURL("127.0.0.1");
        assertEquals("127.0.0.1", url.getHost());
        // Without a port, the URL takes RemotingURLHandler.DEFAULT_PORT, and priority reads 0 when
        // it is absent.
        assertEquals(9600, url.getPort());
        assertEquals("127.0.0.1:9600", url.getServerId());
        assertEquals("0", url.getProperty(ConfigServerURL.KEY_PRIORITY));
    }

    @Test
    public void hostPortAndPriority() throws Exception {
        // The empty pair between the two ampersands is skipped, and a key with no value reads as
        // an empty string.
        ConfigServerURL url = new ConfigServerURL("localhost:12200?priority=5&&x=");
        assertEquals(12200, url.getPort());
        assertEquals("localhost:12200", url.getServerId());
        assertEquals("5", url.getProperty(ConfigServerURL.KEY_PRIORITY));
        assertEquals("", url.getProperty("x"));
    }

    @Test
    public void setPropertyRewritesTheQuery() throws Exception {
        ConfigServerURL url = new ConfigServerURL("localhost", 12200);
        url.setProperty(ConfigServerURL.KEY_PRIORITY, "3");
        // toString writes the remoting scheme in front of host and port.
        assertEquals("remoting://localhost:12200?priority=3", url.toString());
        ConfigServerURL again = new ConfigServerURL(url.toString());
        assertEquals("3", again.getProperty(ConfigServerURL.KEY_PRIORITY));
        assertTrue(again.toString().startsWith("remoting://localhost:12200"));
    }
}
