package com.ms.flowerlive.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ms.flowerlive.R;

/**
 * Styles a name (or a badge view) for a VIP or a normal user. A VIP gets the VIP colour and the
 * VIP badge after the text (grade 1 VIP, grade 2 and up 贵宾 VIP); a normal user gets the given
 * colour and no badge.
 */
public class VipUtils {

    /** The badge's side when the caller gives none. */
    private static final int DEFAULT_BADGE_DP = 16;

    /**
     * @param grade     VIP grade: 1 VIP, 2 贵宾 VIP
     * @param keepColor keep the view's own text colour (for names drawn over pictures)
     * @param badgeDp   the badge's side in dp; 0 or less for the default
     */
    private static void applyVip(Context context, TextView view, int grade, boolean keepColor, int badgeDp) {
        if (view == null) {
            return;
        }
        if (!keepColor) {
            view.setTextColor(context.getResources().getColor(R.color.vip_name));
        }
        Drawable badge = context.getResources().getDrawable(grade >= 2 ? R.drawable.ic_vip_badge2 : R.drawable.ic_vip_badge).mutate();
        int side = DensityUtils.dpToPx(context, badgeDp > 0 ? badgeDp : DEFAULT_BADGE_DP);
        badge.setBounds(0, 0, side, side);
        view.setCompoundDrawables(null, null, badge, null);
        view.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 4));
        view.setVisibility(View.VISIBLE);
    }

    private static void applyNormal(Context context, TextView view, int colorRes) {
        if (view == null) {
            return;
        }
        view.setTextColor(context.getResources().getColor(colorRes));
        view.setCompoundDrawables(null, null, null, null);
    }

    // ---- VIP ----

    public static void setVipStyle(Context context, TextView view, int grade) {
        applyVip(context, view, grade, false, 0);
    }

    public static void setVipStyle(Context context, TextView view, int grade, int badgeDp) {
        applyVip(context, view, grade, false, badgeDp);
    }

    public static void setVipStyle(Context context, TextView view, int grade, boolean keepColor) {
        applyVip(context, view, grade, keepColor, 0);
    }

    public static void setVipGrade(Context context, TextView view, int grade, boolean keepColor) {
        applyVip(context, view, grade, keepColor, 0);
    }

    public static void setVipNameStyle(Context context, TextView view, int grade) {
        applyVip(context, view, grade, false, 0);
    }

    public static void setVipNameStyle(Context context, TextView view, int grade, boolean keepColor, int badgeDp) {
        applyVip(context, view, grade, keepColor, badgeDp);
    }

    public static void setVipNickname(Context context, TextView view, int grade) {
        applyVip(context, view, grade, false, 0);
    }

    public static void showVipName(Context context, TextView view, int grade) {
        applyVip(context, view, grade, false, 0);
    }

    public static void showVipLevel(Context context, TextView view, int grade) {
        applyVip(context, view, grade, false, 0);
    }

    public static void applyVipGrade(Context context, TextView view, int grade) {
        applyVip(context, view, grade, false, 0);
    }

    public static void showVip(Context context, TextView view, int grade, int badgeDp) {
        applyVip(context, view, grade, false, badgeDp);
    }

    // ---- normal ----

    public static void setNormalStyle(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void setDefaultStyle(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void clearVipStyle(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void setNameColor(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void setNormalNameStyle(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void setNormalNickname(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void showNormalName(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void applyNormalStyle(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }

    public static void showNonVip(Context context, TextView view, int colorRes) {
        applyNormal(context, view, colorRes);
    }
}
