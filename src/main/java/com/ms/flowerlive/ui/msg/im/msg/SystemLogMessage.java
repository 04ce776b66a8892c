package com.ms.flowerlive.ui.msg.im.msg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A line in a chat that the app sends on its own, such as where VideoLogServer put the logs an
 * admin asked for; only the receiving side shows it.
 */
@MessageTag(value = "msSystemLog", flag = MessageTag.ISPERSISTED)
public class SystemLogMessage extends MessageContent {

    private String content;

    public SystemLogMessage(String content) {
        this.content = content;
    }

    public SystemLogMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            content = "";
        }
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("content", content).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getContent() {
        return content;
    }
}
