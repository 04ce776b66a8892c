/*
 * Part of the stand-in for the app's server (see BackendServer): one request, with its query and
 * form parameters merged, its JSON body (for @Body endpoints) and the signed-in customer taken from
 * the x-access-id / x-access-token headers.
 */
package flowerlive.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final Store store;
    /** The envelope's message on success; a handler may set its own. */
    public String message = "success";
    private final Map<String, String> params = new HashMap<>();
    private final HttpExchange exchange;
    private String body = "";
    private byte[] raw;

    Call(HttpExchange exchange, Store store) {
        this.exchange = exchange;
        this.store = store;
        parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            raw = out.toByteArray();
            body = new String(raw, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            parse(body);
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                key = URLDecoder.decode(key, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            // A repeated key (a list parameter) keeps its values comma-joined.
            params.merge(key, value, (a, b) -> a + "," + b);
        }
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be present and not blank. */
    public String required(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 " + name);
        }
        return value.trim();
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数错误 " + name);
        }
    }

    /** The JSON body of a @Body endpoint (an empty object when there is none). */
    public JsonObject json() {
        return body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
    }

    public <T> T json(Class<T> type) {
        return BackendServer.GSON.fromJson(json(), type);
    }

    /** The customer the access headers sign in, or null. */
    public User meOrNull() {
        return store.session(exchange.getRequestHeaders().getFirst("x-access-id"),
                exchange.getRequestHeaders().getFirst("x-access-token"));
    }

    /** The signed-in customer; refuses the call without a valid session. */
    public User me() {
        User me = meOrNull();
        if (me == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        }
        return me;
    }

    /** The request body as sent (an uploaded file). */
    public byte[] bytes() {
        return raw;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The request path without the leading slash. */
    public String path() {
        return exchange.getRequestURI().getPath().replaceFirst("^/+", "");
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The base URL this server was reached on, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
    }
}
