// Part of the replacement for the RongCloud IM SDK (io.rong.*): an image message, "RC:ImgMsg", encoded as
// {"imageUri","extra"}. The image travels as its remote url; on the receiving side that url is also the
// thumbnail.
package io.rong.message;

import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private String extra;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String image = json.optString("imageUri");
            if (!TextUtils.isEmpty(image)) {
                setRemoteUri(Uri.parse(image));
                thumUri = getRemoteUri();
            }
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            extra = null;
        }
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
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
            Uri image = getRemoteUri() != null ? getRemoteUri() : getLocalUri();
            json.putOpt("imageUri", image == null ? null : image.toString());
            json.putOpt("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
