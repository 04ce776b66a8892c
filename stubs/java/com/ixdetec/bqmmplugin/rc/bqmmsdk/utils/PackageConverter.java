package com.ixdetec.bqmmplugin.rc.bqmmsdk.utils;

import android.content.Context;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's converter from the store API's packages to local ones.
 */
public class PackageConverter {

    public static List<EmojiPackage> toEmojiPackages(Context context, List<EmoticonPackage> packages) {
        List<EmojiPackage> result = new ArrayList<>();
        if (packages != null) {
            for (EmoticonPackage p : packages) {
                result.add(new EmojiPackage(p.getGuid(), p.getChatIcon()));
            }
        }
        return result;
    }
}
