// Part of the replacement for the RongCloud IM SDK (io.rong.*): the client of the IM relay that the
// backend stand-in serves: POST im/send and GET im/pull, answered in the envelope
// {"code":0,"message":"...","data":...}. The base url is the system property flowerlive.api.
package io.rong.imlib;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class ImRelay {

    /**
     * The server answered with a code other than 0.
     */
    static final class RefusedException extends Exception {
        RefusedException(String message) {
            super(message);
        }
    }

    static String baseUrl() {
        String base = System.getProperty("flowerlive.api", "http://127.0.0.1:8080/");
        return base.endsWith("/") ? base : base + "/";
    }

    static JsonObject send(String baseUrl, String token, String targetId, int conversationType, String objectName,
                           String content, String pushContent, String extra) throws IOException, RefusedException {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", token);
        form.put("targetId", targetId);
        form.put("conversationType", String.valueOf(conversationType));
        form.put("objectName", objectName);
        form.put("content", content);
        form.put("pushContent", pushContent);
        form.put("extra", extra);
        HttpURLConnection connection = open(baseUrl + "im/send");
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(encode(form).getBytes(StandardCharsets.UTF_8));
        }
        return data(connection);
    }

    static JsonObject pull(String baseUrl, String token, long since) throws IOException, RefusedException {
        return data(open(baseUrl + "im/pull?token=" + URLEncoder.encode(token, "UTF-8") + "&since=" + since));
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String encode(Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        }
        return body.toString();
    }

    private static JsonObject data(HttpURLConnection connection) throws IOException, RefusedException {
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JsonObject envelope;
            try {
                envelope = JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("HTTP " + status + ": not an envelope", e);
            }
            if (!envelope.has("code") || envelope.get("code").getAsInt() != 0) {
                throw new RefusedException(envelope.has("message") && !envelope.get("message").isJsonNull()
                        ? envelope.get("message").getAsString() : "HTTP " + status);
            }
            return envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : new JsonObject();
        } finally {
            connection.disconnect();
        }
    }
}
