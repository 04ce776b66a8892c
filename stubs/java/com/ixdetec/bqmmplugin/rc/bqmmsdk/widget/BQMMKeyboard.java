package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's own sticker keyboard, which is told each package's stickers
 * once they are loaded. The stand-in SDK never shows one (BQMM.getKeyboard() is null).
 */
public class BQMMKeyboard {

    public void onInitFaceData(String packageGuid, List<Emoji> emojis) {
    }
}
