// Part of the replacement for the RongCloud IM SDK (io.rong.*): a read receipt, "RC:ReadNtf", saying up to
// which sent time the peer has read. The relay carries no receipts.
package io.rong.message;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ReadNtf", flag = MessageTag.NONE)
public class ReadReceiptMessage extends MessageContent {
    private final long lastMessageSendTime;

    public ReadReceiptMessage(long lastMessageSendTime) {
        this.lastMessageSendTime = lastMessageSendTime;
    }

    public long getLastMessageSendTime() {
        return lastMessageSendTime;
    }

    @Override
    public byte[] encode() {
        return ("{\"lastMessageSendTime\":" + lastMessageSendTime + "}").getBytes(StandardCharsets.UTF_8);
    }
}
