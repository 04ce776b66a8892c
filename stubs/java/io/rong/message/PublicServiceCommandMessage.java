// Part of the replacement for the RongCloud IM SDK (io.rong.*): a public service menu command,
// "RC:PSCmd", encoded as {"cmd","data"}.
package io.rong.message;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceMenuItem;

@MessageTag(value = "RC:PSCmd", flag = MessageTag.NONE)
public class PublicServiceCommandMessage extends MessageContent {
    private String command;
    private String data;

    public static PublicServiceCommandMessage obtain(PublicServiceMenuItem item) {
        PublicServiceCommandMessage message = new PublicServiceCommandMessage();
        message.command = item.getType().getMessage();
        message.data = item.getUrl();
        return message;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().putOpt("cmd", command).putOpt("data", data).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
