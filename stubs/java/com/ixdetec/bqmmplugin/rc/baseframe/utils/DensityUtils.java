package com.ixdetec.bqmmplugin.rc.baseframe.utils;

import android.content.res.Resources;

/**
 * Stand-in for the BQMM sticker SDK's density helper.
 */
public class DensityUtils {

    /** dp to whole pixels at the screen's density. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
