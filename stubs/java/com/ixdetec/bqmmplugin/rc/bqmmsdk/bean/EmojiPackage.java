package com.ixdetec.bqmmplugin.rc.bqmmsdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's sticker package: id, tab icon URL, its stickers and the
 * store's download state ("1" installed, "0" not).
 */
public class EmojiPackage implements Serializable {

    private final String guid;
    private final String chatIcon;
    private String downstate = "0";
    private List<Emoji> emojis = new ArrayList<>();

    public EmojiPackage(String guid, String chatIcon) {
        this.guid = guid;
        this.chatIcon = chatIcon;
    }

    public String getGuid() {
        return guid;
    }

    public String getChatIcon() {
        return chatIcon;
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
    }

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }
}
