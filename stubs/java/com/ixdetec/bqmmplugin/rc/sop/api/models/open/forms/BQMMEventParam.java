package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

/**
 * Stand-in for the BQMM sticker store API's usage event (which sticker of which package). The
 * stand-in reports no events, so the values are not kept.
 */
public class BQMMEventParam {

    public void setPackageId(String packageId) {
    }

    public void setEmojiId(String emojiId) {
    }
}
