/*
 * Starts two config servers and an address server. The address server lists the first config
 * server as its default and the second under center "east". The address.server.port property then
 * points the client's lookups at that address server. Each test publishes with a registration that
 * names no !Server, then proves where the datum went by subscribing with !Server pinned to the
 * expected server. The last test asks the address server for the environment of an ip and checks
 * the error code of a refused request.
 */
package com.taobao.config.client;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taobao.config.client.exception.ConfigClientException;
import com.taobao.config.client.services.ConfigClientService;
import com.taobao.config.stub.StandInAddressServer;
import com.taobao.config.stub.StandInConfigServer;

/**
 * Registrations without !Server get their servers from the stand-in address server.
 */
public class AddressServerTest {
    static StandInConfigServer  server, eastServer;
    static StandInAddressServer addressServer;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 is passed and the port in use is read back with getPort wherever an address is
        // built.
        server = new StandInConfigServer(0).start();
        eastServer = new StandInConfigServer(0).start();
        addressServer = new StandInAddressServer(0, "stand-in-env").addServer(null, "127.0.0.1:" + server.getPort())
            .addServer("east", "127.0.0.1:" + eastServer.getPort()).start();
        // Points the address lookups of registrations without !Server at the address server just
        // started; it is set in @BeforeClass, before any test registers.
        System.setProperty("address.server.port", String.valueOf(addressServer.getPort()));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.stop();
        eastServer.stop();
        addressServer.stop();
    }

    /** Publishes with the registration as given, and waits for the datum on the server named. */
    static void publishReaches(PublisherRegistration<String> reg, String datum, StandInConfigServer on) throws Exception {
        PublisherRegistrar.register(reg).publish(datum);
        // Pinning the subscriber to the expected server means a push of the datum shows it was
        // published there and not on the other server.
        SubscriberRegistration subReg = new SubscriberRegistration(datum + "-sub", reg.getDataId());
        subReg.setLocalAttribute(LocalAttribute.ATTRIBUTE_SERVER, "127.0.0.1:" + on.getPort());
        PubSubTest.Pushes pushes = new PubSubTest.Pushes();
        SubscriberRegistrar.register(subReg).setDataObserver(pushes);
        // next(1) waits up to 20 seconds for a push holding exactly this one datum.
        assertEquals(Arrays.<Object> asList(datum), pushes.next(1));
    }

    @Test
    public void registrationWithoutServerUsesTheAddressServersList() throws Exception {
        publishReaches(new PublisherRegistration<String>("via-address", "address.data"), "via-address", server);
    }

    @Test
    public void centerPicksTheCentersList() throws Exception {
        PublisherRegistration<String> reg = new PublisherRegistration<String>("via-center", "center.data");
        // !Center "east" selects the list the address server holds under east, which names only
        // eastServer.
        reg.setLocalAttribute(LocalAttribute.ATTRIBUTE_CENTER, "east");
        publishReaches(reg, "via-center", eastServer);
    }

    @Test
    public void initialServerListIsHonoured() throws Exception {
        // The initial list names eastServer, so this registration, like the first test's, has no
        // !Server, yet it is expected to land on eastServer rather than on the address server's
        // default.
        ConfigClientManager.setInitialServerList(Arrays.asList("127.0.0.1:" + eastServer.getPort()));
        try {
            publishReaches(new PublisherRegistration<String>("via-initial", "initial.data"), "via-initial", eastServer);
        } finally {
            // Clearing the default manager in finally lets later tests fall back to the address
            // server's list instead of this initial one.
            ServerListManager.defaultMgr = null;
        }
    }

    @Test
    public void envOfAnIpComesFromTheAddressServer() throws Exception {
        // The environment expected is the name the address server was started with; "no-ip" gets
        // an error status, whose code comes back in the exception.
        assertEquals("stand-in-env", ConfigClientService.getEnvByIp("10.1.2.3"));
        try {
            ConfigClientService.getEnvByIp("no-ip");
            throw new AssertionError("an error status gave no exception");
        } catch (ConfigClientException e) {
            assertEquals("400", e.getErrorCode());
        }
    }
}
