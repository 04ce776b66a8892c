/*
 * Part of the stand-in for the app's server (see BackendServer): uploads. The app asks for an STS
 * token, stores files with the OSS SDK under bucket "flowerlive" (PUT flowerlive/<key>, served back
 * by GET), has uploaded images and a call's video shots checked, and finds a file it sent before
 * by its MD5.
 */
package flowerlive.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.math.BigInteger;

final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(BackendServer server) {
        server.route("upload/sts/oss", UploadRoutes::token);
        server.route(Uploads.BUCKET + "/*", UploadRoutes::object);
        server.route("upload/file/exist", UploadRoutes::exist);
        for (String kind : new String[]{"headImg", "album", "certificationPhoto", "dynamic", "im"}) {
            server.route("contentSecurity/image/" + kind, UploadRoutes::check);
        }
        server.route("video/checkByGreenweb", UploadRoutes::checkShot);
    }

    /** OssTokenBean: a token for the SDK's requests, and where the stored files are served. */
    private static Object token(Call c) {
        c.me();
        String token = Store.randomHex();
        c.store.uploads.tokens.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", "flowerlive-app");
        data.addProperty("accessKeySecret", Store.randomHex());
        data.addProperty("securityToken", token);
        data.addProperty("bucket", Uploads.BUCKET);
        data.addProperty("httpUrlPre", c.baseUrl() + Uploads.BUCKET + "/");
        return data;
    }

    /** PUT stores the body under the key (with an issued token); GET gives the content back. */
    private static Object object(Call c) {
        Uploads uploads = c.store.uploads;
        String key = c.path().substring(Uploads.BUCKET.length() + 1);
        if ("PUT".equals(c.method())) {
            if (!uploads.tokens.contains(c.header("x-oss-security-token"))) {
                return new BackendServer.Raw(403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>".getBytes(StandardCharsets.UTF_8));
            }
            uploads.objects.put(key, c.bytes());
            uploads.keysByMd5.put(md5(c.bytes()), key);
            return new BackendServer.Raw(200, "application/xml", new byte[0]);
        }
        byte[] content = uploads.objects.get(key);
        return content == null ? new BackendServer.Raw(404, "text/plain", new byte[0]) : new BackendServer.Raw(200, "application/octet-stream", content);
    }

    /** ExistFileBean: the URL of a file stored before with that content, if any. */
    private static Object exist(Call c) {
        String key = c.store.uploads.keysByMd5.get(c.required("md5").toLowerCase());
        JsonObject data = new JsonObject();
        if (key != null) {
            JsonObject url = new JsonObject();
            url.addProperty("url", c.baseUrl() + Uploads.BUCKET + "/" + key);
            data.add("urlField", url);
        }
        return data;
    }

    /** CheckResultBean: an image passes when this storage holds it and it is a PNG, JPEG or GIF. */
    private static Object check(Call c) {
        c.me();
        JsonObject img = c.json().getAsJsonObject("imgUrl");
        String url = img == null || !img.has("url") ? null : img.get("url").getAsString();
        byte[] content = c.store.uploads.object(url);
        JsonObject data = new JsonObject();
        if (content != null && isImage(content)) {
            c.store.uploads.passed.add(url);
            data.addProperty("imagePassStatus", 1);
        } else {
            data.addProperty("imagePassStatus", 2);
            data.addProperty("errorMsg", "图片不存在或无法识别");
        }
        return data;
    }

    /**
     * GreenWebBean for a call's video shot: type 0 (no warning, the call goes on) when this storage
     * holds the shot as an image; nothing looks at what it shows.
     */
    private static Object checkShot(Call c) {
        c.me();
        byte[] content = c.store.uploads.object(c.required("imgurl"));
        if (content == null || !isImage(content)) {
            throw new ApiError(ApiError.NOT_FOUND, "图片不存在或无法识别");
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", 0);
        data.addProperty("sessionNo", c.required("sessionNo"));
        return data;
    }

    private static boolean isImage(byte[] b) {
        return b.length > 4 && ((b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
                || (b[0] == 'G' && b[1] == 'I' && b[2] == 'F'));
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
