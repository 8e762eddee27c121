/*
 * Drives requests through a local HTTP server whose /ads handler records each exchange and body,
 * waits on a latch, then answers "filled" gzip-compressed with status 200. Callback outcomes are
 * queued as "status body" strings or as exceptions, so each test polls with a timeout instead of
 * blocking. The latch lets a test hold a request open while it checks that no outcome follows.
 */
package com.facebook.ads.internal.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.internal.e;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class aTest {
    private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<Object>();
    private final BlockingQueue<HttpExchange> exchanges = new LinkedBlockingQueue<HttpExchange>();
    /**
     * A count of one: handlers wait on it up to ten seconds, and a single countDown releases every
     * waiting and later request.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String requestBody;

    private final c callback = new c() {
        @Override
        public void a(int statusCode, String body) {
            outcomes.add(statusCode + " " + body);
        }

        @Override
        public void a(Exception exception) {
            outcomes.add(exception);
        }
    };

    @Before
    public void startServer() throws IOException {
        // Port 0 takes any free port; url() reads back the one bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchanges.add(exchange);
            try {
                // Only an interrupt skips the answer; after the ten-second timeout the handler
                // still replies.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException interrupted) {
                return;
            }
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(gzipped)) {
                out.write("filled".getBytes(StandardCharsets.UTF_8));
            }
            // The test expects the body text "filled", so the answer must be decoded from gzip
            // before it reaches the callback.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, gzipped.size());
            exchange.getResponseBody().write(gzipped.toByteArray());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Releases any handler still held, such as the one behind a request whose outcome was
        // suppressed, before the server stops.
        release.countDown();
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
    }

    @Test
    public void postsFormAndUngzipsAnswer() throws Exception {
        // LinkedHashMap fixes field order so the body compares as one string: "P 1" becomes P+1
        // and é becomes its UTF-8 bytes %C3%A9.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("placement", "P 1");
        fields.put("locale", "é");
        // Released first so the server answers at once.
        release.countDown();

        new a(RuntimeEnvironment.getApplication(), new e()).a(url(), new d(fields), callback);

        assertEquals("200 filled", outcomes.poll(10, TimeUnit.SECONDS));
        HttpExchange exchange = exchanges.poll();
        assertEquals("placement=P+1&locale=%C3%A9", requestBody);
        assertEquals("gzip", exchange.getRequestHeaders().getFirst("Accept-Encoding"));
        // The user agent must end with package, version name, version code and default locale in
        // exactly this form.
        assertTrue(exchange.getRequestHeaders().getFirst("User-Agent").endsWith(
                " FacebookADsSDK/4.2.0 (AB/com.ZALSATIA.realtruecaller;AV/1.0;BV/1;LC/" + Locale.getDefault() + ")"));
    }

    @Test
    public void reportsFailureAndCancels() throws Exception {
        int closedPort;
        // Binding and then closing a socket yields a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        a client = new a(RuntimeEnvironment.getApplication(), new e());
        client.a("http://127.0.0.1:" + closedPort + "/ads", null, callback);
        // A connection failure must reach the exception method of the callback, not the status
        // one.
        assertTrue(outcomes.poll(10, TimeUnit.SECONDS) instanceof IOException);

        client.a(url(), null, callback);
        // Waits until the server holds this request on the latch, so a(true) comes while it is
        // still open.
        assertNotNull(exchanges.poll(10, TimeUnit.SECONDS));
        client.a(true);
        release.countDown();
        // The server now answers, yet no outcome may arrive within two seconds.
        assertNull(outcomes.poll(2, TimeUnit.SECONDS));
    }
}
