package com.ms.flowerlive.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.WeakHashMap;

/**
 * Soft keyboard: showing it, and telling an activity how tall it is whenever that changes.
 */
public class KeyboardUtils {

    public interface KeyboardHeightListener {
        void onHeightChanged(int height);
    }

    private static final WeakHashMap<Context, ViewTreeObserver.OnGlobalLayoutListener> OBSERVERS = new WeakHashMap<>();

    /**
     * Reports the keyboard height (0 when hidden) each time it changes, measured as the part of
     * the window the keyboard covers.
     */
    public static void observeKeyboardHeight(final Activity activity, final KeyboardHeightListener listener) {
        removeKeyboardObserver(activity);
        final View decor = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener observer = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = Math.max(0, decor.getRootView().getHeight() - visible.bottom);
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onHeightChanged(height);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(observer);
        OBSERVERS.put(activity, observer);
    }

    public static void removeKeyboardObserver(Context context) {
        ViewTreeObserver.OnGlobalLayoutListener observer = OBSERVERS.remove(context);
        if (observer != null && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(observer);
        }
    }

    /**
     * Shows the keyboard for the view that has focus.
     */
    public static void showSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
