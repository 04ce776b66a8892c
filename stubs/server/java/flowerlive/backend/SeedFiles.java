/*
 * Part of the stand-in for the app's server (see BackendServer): the files and pages it names. The
 * seed's pictures (img/), sounds (audio/) and web pages (h5/) are served from stubs/server/resources;
 * the trend share page answers share/dynamic/<id>; the pay page shows the customer and what can be
 * bought, and reports nothing paid. Every answer's addresses kept relative to this server (these
 * folders, the update package's apk/ and the object store's bucket) go out full, on the host the
 * app called.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

final class SeedFiles {
    private static final String FOLDER = "(?:img|audio|h5|apk|" + Uploads.BUCKET + ")/[^,\\s]+";
    /** A stored address, or a comma-joined list of them (an album). */
    private static final Pattern STORED = Pattern.compile(FOLDER + "(?:," + FOLDER + ")*");
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "wav", "audio/wav",
            "html", "text/html; charset=utf-8");

    private SeedFiles() {
    }

    static void register(BackendServer server) {
        for (String folder : new String[]{"img", "audio", "h5"}) {
            server.route(folder + "/*", c -> file(c.path()));
        }
        server.route("share/*", c -> file("h5/dynamic.html"));
        server.route("h5/pay.html", SeedFiles::payPage);
    }

    /** A copy of the answer's data with every stored address made full. */
    static JsonElement full(String baseUrl, JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(item -> copy.add(full(baseUrl, item)));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(field -> copy.add(field.getKey(), full(baseUrl, field.getValue())));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && STORED.matcher(e.getAsString()).matches()) {
            return new JsonPrimitive(baseUrl + e.getAsString().replace(",", "," + baseUrl));
        }
        return e;
    }

    private static BackendServer.Raw file(String path) {
        try (InputStream in = SeedFiles.class.getResourceAsStream("/" + path)) {
            if (in == null) {
                return new BackendServer.Raw(404, "text/plain", new byte[0]);
            }
            return new BackendServer.Raw(200, TYPES.get(path.substring(path.lastIndexOf('.') + 1)), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The web recharge page: the customer the page's query signs in and the recharge offers, unpaid. */
    private static Object payPage(Call c) {
        User me = c.store.session(c.param("x-access-id"), c.param("x-access-token"));
        StringBuilder offers = new StringBuilder();
        for (JsonElement e : c.store.list("commodities")) {
            JsonObject o = e.getAsJsonObject();
            offers.append("<li>").append(o.get("name").getAsString()).append(" ¥").append(o.get("price").getAsString()).append("</li>");
        }
        BackendServer.Raw page = file("h5/pay.html");
        String html = new String(page.body, StandardCharsets.UTF_8)
                .replace("{customer}", me == null ? "未登录" : me.nickName + "（" + me.customerId + "）")
                .replace("{offers}", offers);
        return new BackendServer.Raw(200, page.type, html.getBytes(StandardCharsets.UTF_8));
    }
}
