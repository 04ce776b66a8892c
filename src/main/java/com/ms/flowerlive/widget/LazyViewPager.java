package com.ms.flowerlive.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The order screen's pager. Its pages load their data when they are selected, not when the pager
 * makes them, so a plain pager does; its listener types are the pager's own
 * (LazyViewPager.OnPageChangeListener, LazyViewPager.SimpleOnPageChangeListener).
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
