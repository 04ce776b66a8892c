package com.ms.flowerlive.ui.main.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ms.flowerlive.util.DensityUtils;

/**
 * The top of a home list: a thin gap above the first row (the recommended list holds its banners
 * among its rows).
 */
public class MainListHeaderHolder {
    private final View view;

    public MainListHeaderHolder(Context context) {
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtils.dp2px(4)));
    }

    public View getView() {
        return view;
    }
}
