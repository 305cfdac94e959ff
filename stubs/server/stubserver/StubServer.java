package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, on the JDK's HttpServer at the address of the system property
 * {@code laborunion.server} (default http://127.0.0.1:8080/). Every call is a POST whose form field
 * {@code para} is the Base64 of a JSON object (util.XorBase64 with its empty key); uploads send it as a
 * multipart part beside the file part {@code pic}. The reply is {"code":1,"msg":..,"result":..}
 * (1 success, above 1 an error with its msg, 0 an empty result). The state (users, products, carts,
 * orders, ...) starts from stubs/server/seed.json and is kept in memory; {@link Api} does the work.
 *
 * <p>For tests:
 * <ul>
 * <li>{@link #ensureStarted()} in {@code @Before}: starts the server once per JVM (a server that another
 * class loader started is stopped and this one takes its place, from the seed data); returns null
 * if something else holds the port;</li>
 * <li>{@link #reset()}: back to the seed state, and forgets the requests and SMS codes seen;</li>
 * <li>{@link #lastRequest(String)}: the decoded {@code para} JSON of the last POST to a path
 * (a url such as ApiUrls.LOGIN_URL, or its path "user"), or null; names of one call share a path;</li>
 * <li>{@link #lastSmsCode(String)}: the last SMS code sent to a phone (it stands in for the SMS gateway);</li>
 * <li>{@link #state()}: the live state (a JsonObject shaped like seed.json), to read or arrange data;
 * use it inside {@code synchronized (StubServer.state())}.</li>
 * </ul>
 * Start it alone with {@code main}: {@code java -cp <test classes>:gson.jar stubserver.StubServer [address]}.
 */
public class StubServer {

    /** The running server's stop action, kept in the system properties, which every class loader sees. */
    private static final String RUNNING = "stubserver.running";

    private static StubServer instance;
    /** Files sent by the app (avatars, licences), served back at their paths. */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final Api api = new Api();
    private final Map<String, String> last = new ConcurrentHashMap<>();
    private final Runnable stopper = this::stopHttp;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    public static synchronized StubServer ensureStarted() {
        Object running = System.getProperties().get(RUNNING);
        if (instance != null && running == instance.stopper) {
            return instance;
        }
        if (running instanceof Runnable) { // started by another class loader: this one takes its place
            ((Runnable) running).run();
        }
        instance = null;
        URI uri = URI.create(System.getProperty("laborunion.server", "http://127.0.0.1:8080/"));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
            StubServer server = new StubServer(http);
            server.api.load(seed());
            http.createContext("/", server::handle);
            http.start();
            System.getProperties().put(RUNNING, server.stopper);
            instance = server;
            log("listening on " + uri);
        } catch (BindException e) {
            log("port already in use: " + uri);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return instance;
    }

    public static synchronized void reset() {
        if (instance != null) {
            instance.last.clear();
            instance.api.load(seed());
        }
    }

    public static JsonObject lastRequest(String path) {
        String json = instance == null ? null : instance.last.get(pathOf(path));
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    public static String lastSmsCode(String phone) {
        synchronized (state()) {
            JsonElement code = state().getAsJsonObject("smsCodes").get(phone);
            return code == null ? null : code.getAsString();
        }
    }

    /** The live state of the running server. */
    public static JsonObject state() {
        return instance == null ? null : instance.api.db;
    }

    private void stopHttp() {
        http.stop(0);
        System.getProperties().remove(RUNNING, stopper);
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("laborunion.server", args[0]);
        }
        if (ensureStarted() == null) {
            System.exit(1);
        }
    }

    static void log(String s) {
        System.out.println("[stubserver] " + s);
    }

    private static String pathOf(String urlOrPath) {
        String p = urlOrPath.replaceAll("^[a-z]+://[^/]*", "").replaceAll("[?#].*", "");
        return p.replaceAll("^/+", "");
    }

    private static JsonObject seed() {
        String file = System.getProperty("stubserver.seed",
                Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json").toString());
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed data not found: " + file, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = pathOf(ex.getRequestURI().getPath());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("img/")) {
                reply = Images.png(path);
                type = "image/png";
            } else if (uploads.containsKey(path)) {
                reply = uploads.get(path);
                // Every stored upload is served as image/jpeg, whatever kind of file the app sent.
                type = "image/jpeg";
            } else if (path.startsWith("page/")) {
                // Every page/ path, even one ending in .apk, gets a tiny HTML page whose only
                // content is the rest of the path, so an .apk download carries that HTML and not a
                // package.
                reply = ("<html><body><h1>" + path.substring(5) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Map<String, byte[]> form = ct.startsWith("multipart/") ? Multipart.parse(body, ct) : urlForm(body);
                byte[] para = form.get("para");
                JsonObject req = para == null ? new JsonObject()
                        : JsonParser.parseString(new String(Base64.getMimeDecoder().decode(para), StandardCharsets.UTF_8)).getAsJsonObject();
                last.put(path, req.toString());
                JsonElement out;
                synchronized (api.db) {
                    out = api.call(path, req, form.get("pic"), "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
                }
                reply = out.toString().getBytes(StandardCharsets.UTF_8);
                log(path + " " + req + " -> " + (reply.length > 300 ? new String(reply, 0, 300, StandardCharsets.UTF_8) + "..." : out));
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            e.printStackTrace();
            // A call that throws gets a bare 500 with no body, not a JSON reply with code and msg,
            // so the app sees an HTTP failure rather than an error message.
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, byte[]> urlForm(byte[] body) throws IOException {
        Map<String, byte[]> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
