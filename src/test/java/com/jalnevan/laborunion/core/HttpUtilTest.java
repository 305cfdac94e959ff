package com.jalnevan.laborunion.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnevan.laborunion.util.BinaryHttpHandler;
import com.jalnevan.laborunion.util.TextHttpHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests made through core/HttpUtil reach a local server, and the replies come back to the
 * app's handlers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    private String base;
    /** What the server saw, per path: body, charset header, method. */
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        com.jalnevan.laborunion.AppTests.freshConnectionPool();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.put("body", body);
            seen.put("charset", String.valueOf(ex.getRequestHeaders().getFirst("charset")));
            byte[] reply = ("{\"code\":1,\"result\":\"" + URLDecoder.decode(body, "UTF-8") + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.createContext("/broken", ex -> {
            byte[] reply = "down".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.createContext("/file.bin", ex -> {
            seen.put("method", ex.getRequestMethod());
            byte[] reply = {1, 2, 3, 4};
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Text handler that records its outcome and the thread it ran on. */
    static class Recorder extends TextHttpHandler {
        String success;
        Throwable failure;
        String failureBody;
        Thread thread;

        @Override
        public void onSuccess(String content) {
            success = content;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            failure = error;
            failureBody = content;
            thread = Thread.currentThread();
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postReachesServerAndReplyComesBackOnMainLooper() throws Exception {
        RequestParams params = new RequestParams();
        params.put("para", "abc");
        Recorder handler = new Recorder();

        HttpUtil.post(base + "/echo", params, handler);
        waitFor(() -> handler.thread != null);

        assertEquals("para=abc", seen.get("body"));
        assertEquals("utf-8", seen.get("charset"));
        assertEquals("{\"code\":1,\"result\":\"para=abc\"}", handler.success);
        assertSame(Looper.getMainLooper().getThread(), handler.thread);
    }

    @Test
    public void spacesAreRemovedFromTheUrl() throws Exception {
        RequestParams params = new RequestParams();
        params.put("para", "x");
        Recorder handler = new Recorder();

        HttpUtil.postParams(base + "/ec ho", handler, params);
        waitFor(() -> handler.thread != null);

        assertEquals("para=x", seen.get("body"));
        assertNotNull(handler.success);
    }

    @Test
    public void serverErrorReachesOnFailureWithTheBody() throws Exception {
        Recorder handler = new Recorder();

        HttpUtil.post(base + "/broken", new RequestParams(), handler);
        waitFor(() -> handler.thread != null);

        assertNull(handler.success);
        assertNotNull(handler.failure);
        assertEquals("down", handler.failureBody);
    }

    @Test
    public void getDeliversBytesToABinaryHandler() throws Exception {
        final byte[][] got = new byte[1][];
        BinaryHttpHandler handler = new BinaryHttpHandler(new String[]{"application/octet-stream"}) {
            @Override
            public void onSuccess(byte[] data) {
                got[0] = data;
            }
        };

        HttpUtil.get(base + "/file.bin", handler);
        waitFor(() -> got[0] != null);

        assertEquals("GET", seen.get("method"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, got[0]);
    }

    @Test
    public void anUnreachableServerIsAFailureNotACrash() throws Exception {
        Recorder handler = new Recorder();
        server.stop(0);

        HttpUtil.post(base + "/echo", new RequestParams(), handler);
        waitFor(() -> handler.thread != null);

        assertNull(handler.success);
        assertTrue(handler.failure != null);
    }
}
