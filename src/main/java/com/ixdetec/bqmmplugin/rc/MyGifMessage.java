package com.ixdetec.bqmmplugin.rc;

import io.rong.imlib.MessageTag;

/**
 * The app's gif message (a searched gif sent from the chat), drawn by MyGifMessageItemProvider.
 */
@MessageTag(value = "MyRCBQMM:GifMsg", flag = 3)
public class MyGifMessage extends GifMessage {

    public MyGifMessage(String bqmmContent) {
        super(bqmmContent);
    }

    public MyGifMessage(byte[] data) {
        super(data);
    }

    public static MyGifMessage obtain(String message) {
        return new MyGifMessage(message);
    }
}
