package com.ms.flowerlive.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.ms.flowerlive.app.MsApplication;

/**
 * dp conversions on the app's display or a given context, screen-width adaptation and showing or
 * hiding a group of views.
 */
public class DensityUtils {

    /** Every screen is laid out as this many dp wide once adapted. */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static float dpToPx(float dp) {
        return dp * MsApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(int dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Scales an activity's density so that its screen is {@value #DESIGN_WIDTH_DP} dp wide, the
     * width its layouts are drawn for. Call it before the content view is set.
     */
    public static void adaptScreen(Activity activity) {
        DisplayMetrics appMetrics = MsApplication.getAppContext().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float fontScale = appMetrics.scaledDensity / appMetrics.density;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void setCustomDensity(Activity activity) {
        adaptScreen(activity);
    }

    /**
     * Sets one visibility on every view given (null views are skipped).
     */
    public static void adjustViews(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setAuto(int visibility, View view) {
        adjustViews(visibility, view);
    }
}
