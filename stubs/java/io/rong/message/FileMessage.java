// Part of the replacement for the RongCloud IM SDK (io.rong.*): a file message, "RC:FileMsg". The app sends
// no files; the chat screen only reads the download progress of one.
package io.rong.message;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MediaMessageContent {
    public int progress;

    @Override
    public byte[] encode() {
        return "{}".getBytes(StandardCharsets.UTF_8);
    }
}
