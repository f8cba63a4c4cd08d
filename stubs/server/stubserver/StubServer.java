// Stub server: a stand-in for the app's servers (*.example hosts, ports 9118, 9116, 9007, 8088, 28082, 28086),
// used by runs and tests. JDK com.sun.net.httpserver + Gson only. The app reaches it through the JVM proxy
// properties (http.proxyHost/http.proxyPort), so requests arrive in absolute form; routing uses the path only.
// To add endpoints: write an XxxApi class with `static void register(StubServer s)` calling s.route(path, handler),
// and add one line to registerAll().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** An endpoint: reads the request parameters and the state, returns an object that is sent as JSON (or a Reply). */
    public interface Handler {
        Object handle(Params p, State s) throws Exception;
    }

    /** A response with an explicit status and content type (for non-JSON or non-200 answers). */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        registerAll();
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    private void registerAll() {
        AccountApi.register(this);
        DraftApi.register(this);
        ImApi.register(this);
        WebApi.register(this);
        GroupApi.register(this);
        MainApi.register(this);
        ContactsApi.register(this);
        HomeApi.register(this);
        OldApi.register(this);
    }

    /** Starts a server on the port (0 = a free port) with a fresh state loaded from seed.json. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(http, State.load());
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public State state() {
        return state;
    }

    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    /** Adds or replaces the handler of a path (e.g. "/user/old/getUserLogin"). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of a path, so that a test can wrap it. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** The common answer shape: {errorCode, message, data?}. errorCode is a String or an Integer as the caller expects. */
    public static Map<String, Object> result(Object errorCode, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", errorCode);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            Handler h = routes.get(path);
            if (h != null) {
                Params p = Params.parse(ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                p.cookie = ex.getRequestHeaders().getFirst("Cookie");
                Object out;
                synchronized (state) {
                    out = h.handle(p, state);
                }
                reply = out instanceof Reply ? (Reply) out : Reply.json(200, out);
            } else if ("GET".equals(method) && path.matches("(?i).*\\.(png|jpe?g)$")) {
                reply = image(path);
            } else {
                reply = Reply.json(404, result("-404", "no such endpoint: " + path, null));
            }
        } catch (com.google.gson.JsonParseException e) {
            reply = Reply.json(400, result("-400", "bad request body: " + e.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, result("-500", "stub server error: " + e, null));
        }
        System.out.println("[stub] " + method + " " + path + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /** A small solid image whose colour depends on the path, so image loads do not fail. */
    private static Reply image(String path) throws IOException {
        boolean jpg = !path.toLowerCase().endsWith(".png");
        BufferedImage img = new BufferedImage(64, 64, jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, jpg ? "jpg" : "png", bytes);
        return new Reply(200, jpg ? "image/jpeg" : "image/png", bytes.toByteArray());
    }

    public static void main(String[] a) throws IOException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Stub server listening on port " + s.port());
    }
}
