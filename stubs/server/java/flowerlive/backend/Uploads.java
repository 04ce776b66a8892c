/*
 * Part of the stand-in for the app's server (see BackendServer): the object storage (OSS) that the
 * app uploads files to, the upload tokens it has issued and the images that passed the content check.
 */
package flowerlive.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Uploads {
    public static final String BUCKET = "flowerlive";

    /** Object key -> content. */
    public final Map<String, byte[]> objects = new HashMap<>();
    /** MD5 hex of an object's content -> its key. */
    final Map<String, String> keysByMd5 = new HashMap<>();
    final Set<String> tokens = new HashSet<>();
    /** URLs of the images that passed the content check. */
    final Set<String> passed = new HashSet<>();

    /** The object a URL of this storage names, or null. */
    public byte[] object(String url) {
        int at = url == null ? -1 : url.indexOf("/" + BUCKET + "/");
        return at < 0 ? null : objects.get(url.substring(at + BUCKET.length() + 2));
    }

    public boolean passed(String url) {
        return passed.contains(url);
    }
}
