package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

/**
 * Stand-in for the BQMM sticker store API's package: its id and tab icon URL.
 */
public class EmoticonPackage {

    private String guid;
    private String chatIcon;

    public String getGuid() {
        return guid;
    }

    public String getChatIcon() {
        return chatIcon;
    }
}
