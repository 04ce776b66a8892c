package com.ms.flowerlive.util;

import android.app.Activity;
import android.content.Context;

/**
 * dp to pixels on a given context, and screen-width adaptation (see {@link DensityUtils2}).
 */
public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setCustomDensity(Activity activity) {
        DensityUtils2.adaptScreen(activity);
    }
}
