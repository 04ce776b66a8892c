/*
 * Stand-in for the app's REST server (the one module.http.ApiService talks to), which is not in
 * the tree. A small HTTP server on loopback (JDK com.sun.net.httpserver + Gson) with in-memory
 * state seeded from seed.json. Every answer is the envelope {code, message, data}.
 * Endpoints are grouped by area in the *Routes classes; each group registers itself in start().
 */
package flowerlive.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: computes the envelope's data from the call, or throws ApiError. */
    public interface Handler {
        Object handle(Call call);
    }

    /** Data that goes out as plain text instead of inside the envelope (a downloadable file). */
    public static final class Text {
        final String body;

        public Text(String body) {
            this.body = body;
        }
    }

    /** A reply outside the envelope: raw bytes with their own status (the object storage). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer(Store store) {
        this.store = store;
    }

    /** Starts on the loopback address; port 0 picks a free one. */
    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer(Store.fromSeed());
        AccountRoutes.register(backend);
        ConfigRoutes.register(backend);
        ImRelay.register(backend);
        SettingRoutes.register(backend);
        MineRoutes.register(backend);
        UploadRoutes.register(backend);
        TrendRoutes.register(backend);
        PublishRoutes.register(backend);
        RankingRoutes.register(backend);
        MoneyRoutes.register(backend);
        MessageRoutes.register(backend);
        HomeRoutes.register(backend);
        ProfileRoutes.register(backend);
        ListRoutes.register(backend);
        RemarkRoutes.register(backend);
        ChatRoutes.register(backend);
        HostRoutes.register(backend);
        VideoRoutes.register(backend);
        RtcRelay.register(backend);
        SeedFiles.register(backend);
        try {
            backend.listen(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend server can't listen on port " + port, e);
        }
        return backend;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend server on http://127.0.0.1:" + backend.port() + "/");
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The in-memory state, for tests that run the server in-process. */
    public Store store() {
        return store;
    }

    /**
     * Registers an endpoint by its path relative to the base URL, e.g. "customer/login"; any method.
     * "x/*" takes every path under x/ that has no endpoint of its own.
     */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Handler handler = routes.get(path);
        if (handler == null && path.indexOf('/') > 0) {
            handler = routes.get(path.substring(0, path.indexOf('/')) + "/*");
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        byte[] bytes = null;
        if (handler == null) {
            status = 404;
            body = envelope(404, "no such endpoint: " + path, null);
        } else {
            try {
                Call call = new Call(exchange, store);
                Object data;
                // One lock over the whole state keeps every endpoint atomic.
                synchronized (store) {
                    data = handler.handle(call);
                }
                if (data instanceof Raw) {
                    status = ((Raw) data).status;
                    type = ((Raw) data).type;
                    bytes = ((Raw) data).body;
                    body = null;
                } else if (data instanceof Text) {
                    type = "text/plain; charset=utf-8";
                    body = ((Text) data).body;
                } else {
                    body = envelope(0, call.message, SeedFiles.full(call.baseUrl(), GSON.toJsonTree(data)));
                }
            } catch (ApiError e) {
                body = envelope(e.code, e.getMessage(), e.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                body = envelope(500, String.valueOf(e), null);
            }
        }
        if (bytes == null) {
            bytes = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }
}
