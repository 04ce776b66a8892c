package com.ms.flowerlive.util;

import android.app.Activity;

/**
 * Navigation shortcuts.
 */
public class JumpUtils {

    /**
     * Opens the recharge screen.
     */
    public static void toPay(Activity activity) {
        AppUtils2.toRecharge(activity);
    }
}
