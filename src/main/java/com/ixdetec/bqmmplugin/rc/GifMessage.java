package com.ixdetec.bqmmplugin.rc;

import io.rong.imlib.MessageTag;

/**
 * The sticker plugin's own gif message: the same content as MyEmojiMessage under the plugin's type
 * name, drawn by BMGifMessageItemProvider.
 */
@MessageTag(value = "RCBQMM:GifMsg", flag = 3)
public class GifMessage extends MyEmojiMessage {

    public GifMessage(String bqmmContent) {
        super(bqmmContent);
    }

    public GifMessage(byte[] data) {
        super(data);
    }
}
