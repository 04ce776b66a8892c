package com.ms.flowerlive.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup over a gift in the chat's gift panel.
 */
public class GiftPopupWindow extends PopupWindow {
    public GiftPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
