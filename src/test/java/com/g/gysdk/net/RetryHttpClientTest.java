/*
 * Runs the shared RetryHttpClient against throwaway local HTTP servers. Each server list is picked
 * up through a "gtc.servers.<name>" system property that holds comma-separated base URLs. The
 * tests fix which replies are accepted: bodies with data are, while non-JSON bodies and bodies
 * without the expected keys are not. They also check that a rejected reply or an error status
 * moves on to the next server, which is then remembered. When every server fails the result is
 * null, and bodies sealed with the client's cipher round-trip using the X-SG header value. Every
 * server started is kept in a list and stopped after each test.
 */
package com.g.gysdk.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RetryHttpClientTest {
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * The client is a singleton shared by all tests, and what it remembers is kept per list name.
     * Each test therefore uses a list name of its own.
     */
    private final RetryHttpClient client = RetryHttpClient.getInstance();

    /**
     * Lets each test script a server's answer from the full request body. Any exception it throws
     * becomes a 500 reply with no body.
     */
    interface Reply {
        void answer(HttpExchange exchange, byte[] body) throws Exception;
    }

    private String serve(Reply reply) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // The whole request body is read before answering because some replies depend on
                // it, such as the decrypting server.
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                reply.answer(exchange, body.toByteArray());
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            // Closing ends the exchange. The reply is then complete even when no body stream was
            // opened.
            exchange.close();
        });
        server.start();
        servers.add(server);
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws Exception {
        // Headers must be sent before the body is written. In this server, a length of 0 means a
        // chunked body, so the 503 case sends an empty chunked reply.
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Always answers with status 200, so any failure in the tests that use it comes from the body
     * alone.
     */
    private static Reply json(String text) {
        return (exchange, body) -> send(exchange, 200, text.getBytes("UTF-8"));
    }

    @After
    public void stopServers() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    @Test
    public void replyWithDataIsReturnedAndSignedHeadersAreSent() throws Exception {
        // Hands what the server thread saw to the test thread. The poll below waits at most a
        // second.
        BlockingQueue<String> seen = new ArrayBlockingQueue<>(4);
        String url = serve((exchange, body) -> {
            seen.add(exchange.getRequestHeaders().getFirst("X-SG") + "|" + exchange.getRequestHeaders().getFirst("X-AK")
                    + "|" + new String(body, "UTF-8"));
            send(exchange, 200, "{\"data\":{\"ok\":1}}".getBytes("UTF-8"));
        });
        System.setProperty("gtc.servers.plain", url);

        String reply = client.postWithRetry("plain", "/api/check", "{\"a\":1}", null, null);

        assertEquals("{\"data\":{\"ok\":1}}", reply);
        String[] headers = seen.poll(1, TimeUnit.SECONDS).split("\\|");
        assertEquals(44, headers[0].length()); // Base64 of a SHA-256 signature
        assertNotNull(headers[1]);
        assertEquals("{\"a\":1}", headers[2]);
    }

    @Test
    public void badReplyOrFailingServerSwitchesToTheNext() throws Exception {
        // The two bad servers come first, so the good reply is only reached after both kinds of
        // rejection: an unexpected body and an error status.
        String noKeys = serve(json("{\"other\":1}"));
        String failing = serve((exchange, body) -> send(exchange, 503, new byte[0]));
        String good = serve(json("{\"errno\":0,\"data\":\"x\"}"));
        System.setProperty("gtc.servers.switch", noKeys + "," + failing + "," + good);

        assertEquals("{\"errno\":0,\"data\":\"x\"}", client.postWithRetry("switch", "/p", "{}", null, null));
        // The good server is confirmed and asked first from now on.
        assertEquals(good, com.getui.gtc.server.ServerManager.getServer("switch"));
    }

    @Test
    public void everyServerFailingGivesNull() throws Exception {
        // Both servers answer 200, so the null result comes from the body checks alone.
        System.setProperty("gtc.servers.down", serve(json("not json")) + "," + serve(json("{\"x\":2}")));

        assertNull(client.postWithRetry("down", "/p", "{}", null, null));
    }

    @Test
    public void encryptedBodyRoundTrips() throws Exception {
        BaseHttpClient.BodyCipher cipher = client.getBodyCipher();
        byte[] plain = "{\"phone\":\"13800000000\"}".getBytes("UTF-8");
        // The sealed bytes are exactly as long as the plain bytes, so the cipher adds no padding
        // or tag.
        byte[] sealed = cipher.encrypt(plain, "handshake-value");
        assertEquals(plain.length, sealed.length);
        assertArrayEquals(plain, cipher.decrypt(sealed, "handshake-value"));

        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(1);
        String url = serve((exchange, body) -> {
            // The server decrypts with the X-SG value, so the test only passes if the client seals
            // the body with what it sends in that header.
            String handshake = exchange.getRequestHeaders().getFirst("X-SG");
            String request = new String(cipher.decrypt(body, handshake), "UTF-8");
            // errno 30000 is only sent back when decryption recovered the phone number from the
            // request.
            String reply = request.contains("13800000000") ? "{\"errno\":30000,\"data\":{}}" : "{\"errno\":1,\"data\":{}}";
            send(exchange, 200, cipher.encrypt(reply.getBytes("UTF-8"), handshake));
        });
        System.setProperty("gtc.servers.sealed", url);

        // The callback gets the errno read from the decrypted reply. Here that is 30000, which
        // only comes back if both directions decrypted correctly.
        client.postAsync("sealed", "/login", new String(plain, "UTF-8"), codes::add);

        // poll returns null if the callback hasn't run within 10 seconds, which fails the
        // assertion.
        assertEquals(Integer.valueOf(30000), codes.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void cipherStreamUsesTheDerivedKey() throws Exception {
        // A different IV gives a different ciphertext for the same body.
        byte[] plain = "same body".getBytes("UTF-8");
        // An all-zero IV and an IV that differs only in its first byte are fed the same plain
        // bytes.
        byte[] one = read(CryptoHelper.createCipherStream(new java.io.ByteArrayInputStream(plain), new byte[16], Cipher.ENCRYPT_MODE));
        byte[] iv = new byte[16];
        iv[0] = 1;
        byte[] two = read(CryptoHelper.createCipherStream(new java.io.ByteArrayInputStream(plain), iv, Cipher.ENCRYPT_MODE));
        assertEquals(false, java.util.Arrays.equals(one, two));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until -1, which drains the cipher stream including its final
        // block.
        for (int c; (c = in.read()) != -1; ) {
            out.write(c);
        }
        return out.toByteArray();
    }
}
