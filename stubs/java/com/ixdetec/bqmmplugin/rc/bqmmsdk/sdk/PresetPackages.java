package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's built-in package: one page of stickers that need no
 * download. A sticker's code is its name, so messages read well as text.
 */
public class PresetPackages {

    static final String GUID = "bqmm_preset";
    private static final String[] NAMES = {"微笑", "大笑", "害羞", "再见", "爱心", "点赞", "哭泣", "生气"};

    public static EmojiPackage getDefaultPackage() {
        EmojiPackage pack = new EmojiPackage(GUID, "");
        pack.setEmojis(emojis());
        pack.setDownstate("1");
        return pack;
    }

    /** There is no English package here; it is the default one. */
    public static EmojiPackage getEnglishPackage() {
        return getDefaultPackage();
    }

    static List<Emoji> emojis() {
        List<Emoji> emojis = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            emojis.add(new Emoji(GUID + "_" + i, GUID, NAMES[i], NAMES[i]));
        }
        return emojis;
    }
}
