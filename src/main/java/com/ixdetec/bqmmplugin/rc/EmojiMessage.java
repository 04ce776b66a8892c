package com.ixdetec.bqmmplugin.rc;

import io.rong.imlib.MessageTag;

/**
 * The sticker plugin's own sticker message: the same content as MyEmojiMessage under the plugin's
 * type name, drawn by BMEmojiMessageItemProvider.
 */
@MessageTag(value = "RCBQMM:EmojiMsg", flag = 3)
public class EmojiMessage extends MyEmojiMessage {

    public EmojiMessage(byte[] data) {
        super(data);
    }
}
