package com.ms.flowerlive.ui.msg.im.msg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice from a system account ("10000" system, "10001" bills): a text, and in extra the JSON of a
 * SystemExtraBean that says how it is shown and where tapping it leads.
 */
@MessageTag(value = "msSystem", flag = MessageTag.ISCOUNTED)
public class SystemMessage extends MessageContent {

    private String content;
    private String extra;

    public SystemMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = jsonObj.optString("content");
            extra = jsonObj.optString("extra", null);
        } catch (JSONException e) {
            content = "";
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            jsonObj.putOpt("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
