/*
 * Exercises the app's HTTP layer against a JDK HttpServer started for each test on a free local
 * port. Each context plays one kind of reply (echo, empty, server error, binary file) and writes
 * what it received into seen. The handlers record their outcome, and waitFor alternates sleeps
 * with main-looper idles so replies posted there get run. Later tests go through BaseActivity,
 * BaseFragment and BaseFragmentActivity to check which callback each kind of reply reaches.
 */
package com.jalnevan.laborunion.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.util.BinaryHttpHandler;
import com.jalnevan.laborunion.util.TextHttpHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // Port 0 lets the system choose a free port, read back into base after start; a backlog of
        // 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.put("body", body);
            // String.valueOf turns a missing header into the text "null", because
            // ConcurrentHashMap refuses null values.
            seen.put("charset", String.valueOf(ex.getRequestHeaders().getFirst("charset")));
            // The reply echoes the decoded form body as its result: a body para=abc answers
            // {"code":1,"result":"para=abc"}.
            byte[] reply = ("{\"code\":1,\"result\":\"" + URLDecoder.decode(body, "UTF-8") + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.createContext("/empty", ex -> {
            // A length of -1 sends the headers with no body at all.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.createContext("/broken", ex -> {
            byte[] reply = "down".getBytes(StandardCharsets.UTF_8);
            // Status 500 with a short body, which onFailure must receive as its content.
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
        /**
         * Each callback sets its values before thread, so a wait on thread != null sees them
         * already filled.
         */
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
        // At most 200 rounds of 25 ms, about 5 s. The loop returns quietly on timeout, and the
        // assertions that follow report the failure. Idling each round runs whatever the HTTP
        // threads posted to the main looper.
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
        // A plain post arrives with the charset header utf-8.
        assertEquals("utf-8", seen.get("charset"));
        assertEquals("{\"code\":1,\"result\":\"para=abc\"}", handler.success);
        // The callback ran on the main looper's thread, not on a request thread.
        assertSame(Looper.getMainLooper().getThread(), handler.thread);
    }

    @Test
    public void spacesAreRemovedFromTheUrl() throws Exception {
        RequestParams params = new RequestParams();
        params.put("para", "x");
        Recorder handler = new Recorder();

        // The space in "/ec ho" is taken out, so the request reaches /echo.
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
        // A one-element array lets the anonymous handler hand its bytes back to the test.
        final byte[][] got = new byte[1][];
        // The handler is given the content types it accepts; /file.bin answers with the one
        // listed.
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
        // The server is stopped first, so the connection is refused and must end in onFailure.
        server.stop(0);

        HttpUtil.post(base + "/echo", new RequestParams(), handler);
        waitFor(() -> handler.thread != null);

        assertNull(handler.success);
        assertTrue(handler.failure != null);
    }

    @Test
    public void aPostAfterAnUploadSendsNoPicture() throws Exception {
        // The BaseFragment is added to a host activity and its transaction executed at once, so it
        // is attached before it posts.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        TypeToken<BaseBean<String>> type = new TypeToken<BaseBean<String>>() {};

        activity.postFile(base + "/echo", new JSONObject(), 1, type, new ByteArrayInputStream(new byte[]{1}), "a.jpg");
        // Removing body both waits for the upload and clears it, so the next wait can only end on
        // the plain post's body.
        waitFor(() -> seen.remove("body") != null);
        activity.postJson(base + "/echo", new JSONObject(), 2, type);
        waitFor(() -> seen.containsKey("body"));
        // A body that starts with the para= form field shows the plain post carried nothing over
        // from the earlier upload.
        assertTrue(seen.remove("body").startsWith("para="));

        fragment.postWithImage(base + "/echo", new JSONObject(), 1, type, new ByteArrayInputStream(new byte[]{1}), "a.jpg");
        waitFor(() -> seen.remove("body") != null);
        fragment.postJson(base + "/echo", new JSONObject(), 2, type);
        waitFor(() -> seen.containsKey("body"));
        assertTrue(seen.get("body").startsWith("para="));
    }

    @Test
    public void aFragmentIsToldWhenItsRequestStartsAndFinishes() throws Exception {
        List<String> calls = new ArrayList<>();
        BaseFragment owner = new BaseFragment() {
            @Override
            public void onPrepare() {
                calls.add("prepare");
            }

            @Override
            public void onResponseData(int requestCode, Object result) {
                calls.add("data");
            }

            @Override
            public void onRequestFinish(int requestCode) {
                calls.add("finish");
            }
        };
        // This fragment is never attached to an activity, so gson is assigned directly.
        owner.gson = new Gson();
        RequestParams params = new RequestParams();
        params.put("para", "x");

        // Request code 5; the fragment must be called in the order prepare, data, finish.
        HttpUtil.post(base + "/echo", params, new FragmentCallback(owner, base, 5, new TypeToken<BaseBean<String>>() {}));
        waitFor(() -> calls.contains("finish"));

        assertEquals(Arrays.asList("prepare", "data", "finish"), calls);
    }

    /** A BaseFragmentActivity screen that notes its failed and empty requests. */
    public static class Screen extends BaseFragmentActivity {
        /**
         * Stays -1 until the matching callback runs with a request code.
         */
        int failed = -1;
        int empty = -1;

        @Override
        public void onRequestFailed(int requestCode) {
            failed = requestCode;
        }

        @Override
        public void onRequestEmpty(int requestCode) {
            empty = requestCode;
        }
    }

    /** A BaseActivity screen that notes its empty requests. */
    public static class JsonScreen extends BaseActivity {
        int empty = -1;

        @Override
        public void onEmptyData(int reqCode) {
            empty = reqCode;
        }
    }

    @Test
    public void aReplyThatDoesNotParseIsAFailedRequest() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // the echo's result is text where the screen expects a number
        screen.postJson(base + "/echo", new JSONObject(), 6, new TypeToken<BaseBean<Integer>>() {});
        // The Integer bean cannot take the echoed text, so the screen must report request 6 as
        // failed.
        waitFor(() -> screen.failed != -1);

        assertEquals(6, screen.failed);
    }

    @Test
    public void anEmptyReplyIsAnEmptyResult() throws Exception {
        // Three kinds of screen post to /empty with codes 7, 8 and 9. Each kind has its own
        // callback name for an empty reply, and all three requests are in flight before the single
        // wait.
        TypeToken<BaseBean<String>> type = new TypeToken<BaseBean<String>>() {};
        JsonScreen jsonScreen = Robolectric.buildActivity(JsonScreen.class).setup().get();
        jsonScreen.postJson(base + "/empty", new JSONObject(), 7, type);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.postJson(base + "/empty", new JSONObject(), 8, type);
        int[] empty = {-1};
        BaseFragment fragment = new BaseFragment() {
            @Override
            public void onEmptyResult(int requestCode) {
                empty[0] = requestCode;
            }
        };
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        fragment.postJson(base + "/empty", new JSONObject(), 9, type);

        // The wait ends only once all three codes have arrived; the list assertion shows which one
        // is missing if it times out.
        waitFor(() -> jsonScreen.empty == 7 && screen.empty == 8 && empty[0] == 9);
        assertEquals(Arrays.asList(7, 8, 9), Arrays.asList(jsonScreen.empty, screen.empty, empty[0]));
    }
}
