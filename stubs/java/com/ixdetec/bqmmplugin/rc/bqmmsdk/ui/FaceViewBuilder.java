package com.ixdetec.bqmmplugin.rc.bqmmsdk.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BQMM sticker SDK's sticker page frame: a pager over the sticker grids above a
 * row of page dots. The root's tag maps "fragmentChildViewPager" and "fragmentRadioGroup" to the
 * two views' ids.
 */
public class FaceViewBuilder {

    public static View buildFaceRoot(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        RadioGroup dots = new RadioGroup(context);
        dots.setId(View.generateViewId());
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        root.addView(dots, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Map<Object, Object> ids = new HashMap<>();
        ids.put("fragmentChildViewPager", pager.getId());
        ids.put("fragmentRadioGroup", dots.getId());
        root.setTag(ids);
        return root;
    }
}
