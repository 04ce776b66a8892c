// Part of the replacement for the RongCloud IM SDK (io.rong.*): a voice message, "RC:VcMsg", encoded as
// {"content" (the recording, Base64), "duration" (seconds), "extra"}. The receiving side writes the
// recording to a file in the cache directory and points uri at it.
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.RongContext;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            duration = json.optInt("duration");
            extra = json.optString("extra", null);
            String audio = json.optString("content");
            if (!audio.isEmpty()) {
                File dir = RongContext.getInstance() != null ? RongContext.getInstance().getCacheDir()
                        : new File(System.getProperty("java.io.tmpdir"));
                File file = new File(dir, "voice_" + Integer.toHexString(audio.hashCode()) + ".amr");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(audio, Base64.NO_WRAP));
                }
                uri = Uri.fromFile(file);
            }
        } catch (JSONException | IOException e) {
            uri = null;
        }
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (uri != null && uri.getPath() != null && new File(uri.getPath()).isFile()) {
                ByteArrayOutputStream audio = new ByteArrayOutputStream();
                try (InputStream in = new FileInputStream(uri.getPath())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        audio.write(buffer, 0, n);
                    }
                }
                json.put("content", Base64.encodeToString(audio.toByteArray(), Base64.NO_WRAP));
            }
            json.put("duration", duration);
            json.putOpt("extra", extra);
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
