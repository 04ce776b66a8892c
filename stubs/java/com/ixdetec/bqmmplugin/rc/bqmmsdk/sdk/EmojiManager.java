package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's store of downloaded packages. Nothing is ever downloaded,
 * so only the built-in package has stickers.
 */
public class EmojiManager {

    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public List<EmojiPackage> getLocalPackages() {
        return new ArrayList<>();
    }

    public List<Emoji> getPackageEmojis(String guid) {
        return PresetPackages.GUID.equals(guid) ? PresetPackages.emojis() : new ArrayList<Emoji>();
    }

    public void deletePackage(EmojiPackage pack) {
    }

    public void deleteEmoji(Emoji emoji) {
    }
}
