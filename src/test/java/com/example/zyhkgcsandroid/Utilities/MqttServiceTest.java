/*
 * Checks that MqttService connects to a Moquette broker over TLS only, subscribes under the given
 * user name, publishes, and notices when the broker goes away. Before each test, keytool builds a
 * fresh key store and trust store in a temporary directory, the trust store becomes the process
 * default, and the broker starts with an interceptor that records subscribe and publish events in
 * the shared map. After each test the broker stops and the trust properties are cleared. The test
 * polls that map and the service's state through waitUntil, which also runs the main looper.
 */
package com.example.zyhkgcsandroid.Utilities;

import static com.example.zyhkgcsandroid.TestVehicle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MqttService against a TLS broker on loopback; the hosts file points BROKER_URL's host at
 * 127.0.0.1, and the client trusts the broker's self-signed certificate through the default
 * trust store properties.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    /**
     * Set to null once a test stops the broker itself, so stopBroker does not stop it a second
     * time.
     */
    Server broker;
    /**
     * Written on broker threads and read on the test thread; key "subscribe" holds "topicFilter
     * username", any other key is a topic holding its UTF-8 payload, and a later event under the
     * same key replaces the earlier one.
     */
    final ConcurrentMap<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void startBroker() throws Exception {
        // A new temporary directory per run holds the key files and the broker's data path, so
        // runs share nothing.
        File dir = Files.createTempDirectory("mqtt").toFile();
        String keys = new File(dir, "broker.p12").getPath();
        String trust = new File(dir, "trust.p12").getPath();
        String cert = new File(dir, "broker.cer").getPath();
        // Self-signed RSA certificate valid for two days; the SAN entry names the broker host so a
        // client that checks the host name against the certificate accepts it.
        keytool("-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-validity", "2",
                "-dname", "CN=mqtt-broker.example", "-ext", "SAN=dns:mqtt-broker.example",
                "-keystore", keys, "-storepass", "secret", "-keypass", "secret");
        // Only the exported certificate goes into the trust store, never the private key.
        keytool("-exportcert", "-alias", "broker", "-keystore", keys, "-storepass", "secret", "-file", cert);
        keytool("-importcert", "-noprompt", "-alias", "broker", "-file", cert,
                "-keystore", trust, "-storepass", "secret");
        // The default SSL context reads these properties when it is first created, so they must be
        // set before the client's first TLS connection.
        System.setProperty("javax.net.ssl.trustStore", trust);
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");

        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        // With the plain listener disabled, only the TLS port 8883 accepts clients.
        p.setProperty("port", "disabled");
        p.setProperty("ssl_port", "8883");
        p.setProperty("jks_path", keys);
        p.setProperty("key_store_type", "pkcs12");
        p.setProperty("key_store_password", "secret");
        p.setProperty("key_manager_password", "secret");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("data_path", dir.getPath());
        broker = new Server();
        broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "test";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                seen.put("subscribe", msg.getTopicFilter() + " " + msg.getUsername());
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                seen.put(msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8));
            }
        }));
    }

    @After
    public void stopBroker() {
        // Null when the test has already stopped the broker.
        if (broker != null) broker.stopServer();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    /**
     * Runs keytool from the running JDK; its output is merged and discarded, so a failure shows
     * only as a nonzero exit code, which the assert turns into a test failure.
     */
    static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, p.waitFor());
    }

    @Test
    public void connectsOverTlsSubscribesAndPublishes() {
        MqttService mqtt = new MqttService(RuntimeEnvironment.getApplication());
        assertFalse(mqtt.isConnected());

        mqtt.connect("pilot", "pw");
        // Connecting and subscribing finish asynchronously; waitUntil polls both for up to ten
        // seconds.
        waitUntil(() -> mqtt.isConnected() && seen.containsKey("subscribe"));
        // The subscription must use "your/topic" and carry the user name passed to connect.
        assertEquals("your/topic pilot", seen.get("subscribe"));

        mqtt.publishMessage("drone/status", "{\"battery\":80}");
        waitUntil(() -> seen.containsKey("drone/status"));
        assertEquals("{\"battery\":80}", seen.get("drone/status"));

        // Stopping the broker under a connected client; the service must then report that it is
        // disconnected.
        broker.stopServer();
        broker = null;
        waitUntil(() -> !mqtt.isConnected());
    }
}
