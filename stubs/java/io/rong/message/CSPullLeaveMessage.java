// Part of the replacement for the RongCloud IM SDK (io.rong.*): a customer-service "leave a message"
// prompt, "RC:CsPLM". The replacement runs no customer service.
package io.rong.message;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsPLM", flag = MessageTag.ISPERSISTED)
public class CSPullLeaveMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return "{}".getBytes(StandardCharsets.UTF_8);
    }
}
