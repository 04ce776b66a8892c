package com.ixdetec.bqmmplugin.rc.bqmmsdk.cache;

/**
 * Stand-in for the BQMM sticker SDK's sticker image cache. The stand-in loads no images, so the
 * cache is always empty.
 */
public class EmojiCache {

    private static final EmojiCache INSTANCE = new EmojiCache();

    public static EmojiCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
