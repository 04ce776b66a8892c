package com.ixdetec.bqmmplugin.rc.bqmmsdk.bean;

import java.io.Serializable;

/**
 * Stand-in for the BQMM sticker SDK's sticker: its id, its package, the code that messages carry
 * and its display name.
 */
public class Emoji implements Serializable {

    private final String guid;
    private final String packageId;
    private final String emoCode;
    private final String emoText;

    public Emoji(String guid, String packageId, String emoCode, String emoText) {
        this.guid = guid;
        this.packageId = packageId;
        this.emoCode = emoCode;
        this.emoText = emoText;
    }

    public String getGuid() {
        return guid;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public String getEmoText() {
        return emoText;
    }
}
