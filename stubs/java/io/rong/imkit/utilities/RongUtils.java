// Part of the replacement for the RongCloud IM SDK (io.rong.*): screen measures.
package io.rong.imkit.utilities;

import android.content.res.Resources;

public class RongUtils {

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
