package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

import java.util.List;

/**
 * Stand-in for the BQMM sticker store API's package category ("recommend", "preloads", ...) with
 * its packages.
 */
public class PackageCategory {

    private String codeField;
    private List<EmoticonPackage> emoticonPackages;

    public String getCodeField() {
        return codeField;
    }

    public List<EmoticonPackage> getEmoticonPackages() {
        return emoticonPackages;
    }
}
