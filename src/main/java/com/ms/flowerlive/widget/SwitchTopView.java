/*
 * A tab strip bound to a ViewPager or LazyViewPager, with titles taken from the pager's adapter.
 * Tab clicks and pager page selections both go through onClick, which marks one tab selected,
 * moves the pager if needed and notifies the listener. A bottom indicator view follows the pager's
 * scroll by changing its left margin, using the tab width and centering offset captured in
 * onLayout. Text size and margin must be set before a pager is bound, because tabs are built at
 * binding time. Binding also swaps the pager's scroller through reflection so a page switch takes
 * 300 ms.
 */
package com.ms.flowerlive.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SwitchTopView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "SwitchTopView";

    private LinearLayout mSwContainer;
    private View mBottomIndView;
    private ViewPager mViewPager;
    private List<CharSequence> mPagerTitle = new ArrayList<>();
    private List<View> mTabViews = new ArrayList<>();
    /**
     * Cast as RelativeLayout params, so the indicator's parent must be a RelativeLayout; stays
     * null until the first changed layout, and the scroll listeners write to it.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    /**
     * Width of the first tab, used as the step for every tab, so all tabs are assumed to be
     * equally wide.
     */
    private int mTableWidth;
    private int mMarginLeft;

    /**
     * -1 means nothing is selected yet; both indexes are kept equal after each handled click.
     */
    private int mPreSelPosition = -1;
    private int mCurSelPosition = -1;
    /**
     * Text size passed to TextView.setTextSize, which reads it as sp; mMargin is in dp and is
     * converted when tabs are built.
     */
    private int mTvSize = 18;
    private int mMargin = 10;
    private OnTabChangeListener mTbChangeListener;
    private LazyViewPager mLazyViewPager;

    public SwitchTopView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.widget_switch_view, this);
        mSwContainer = (LinearLayout) findViewById(R.id.sw_container);
        mBottomIndView = findViewById(R.id.bottom_ind);
    }

    /**
     * Titles are appended to the existing list, so binding a second time adds a second set of
     * tabs.
     */
    public void setOnSelectedChangerListener(LazyViewPager vp){
        mLazyViewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        if (vp != null && adapter != null) {
            vp.setOnPageChangeListener(new OnLazySwPagerChangerListener());
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                mPagerTitle.add(adapter.getPageTitle(i));
            }
            initTabView();
        }

        // Replace the pager's scroller to use a fixed page switch duration
        try {
            // Any failure in this reflective swap is caught and ignored, which leaves the pager's
            // default scroller in place.
            Field mFiled = ViewPager.class.getDeclaredField("mScroller");
            mFiled.setAccessible(true);

            FixedSpeedScroller mScroller = new FixedSpeedScroller(vp.getContext(),
                    new LinearInterpolator());
            mScroller.setmDuration(300);
            mFiled.set(vp, mScroller);
        } catch (Exception e) {
        }
    }

    public void setOnSelectedChangerListener(ViewPager vp) {
        mViewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        if (vp != null && adapter != null) {
            // Uses add rather than set, so other page-change listeners on the pager keep working.
            vp.addOnPageChangeListener(new OnSwPagerChangerListener());
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                mPagerTitle.add(adapter.getPageTitle(i));
            }
            initTabView();
        }

        // Replace the pager's scroller to use a fixed page switch duration
        try {
            Field mFiled = ViewPager.class.getDeclaredField("mScroller");
            mFiled.setAccessible(true);

            FixedSpeedScroller mScroller = new FixedSpeedScroller(vp.getContext(),
                    new LinearInterpolator());
            mScroller.setmDuration(300);
            mFiled.set(vp, mScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Builds one tab per title, sized with the current mMargin and mTvSize, and adds each tab both
     * to the container and to mTabViews, whose indexes match page positions.
     */
    private void initTabView() {
        for (int i = 0; i < mPagerTitle.size(); i++) {
            View vTab = inflate(getContext(), R.layout.widget_sw_tab_view, null);
            TextView tvTabTitle = (TextView) vTab.findViewById(R.id.tv_sel_tab);
            setMargins(tvTabTitle, (int) DensityUtils.dpToPx((float) mMargin), 0, (int) DensityUtils.dpToPx((float) mMargin), 0);
            tvTabTitle.setTextSize(mTvSize);

            vTab.setOnClickListener(this);
            tvTabTitle.setText(mPagerTitle.get(i));
            mSwContainer.addView(vTab);
            mTabViews.add(vTab);
        }
        // Selects tab 0 through onClick; an adapter with no pages makes get(0) throw here.
        mTabViews.get(0).performClick();
    }

    /**
     * Read only in initTabView, so it affects only tabs built afterwards.
     */
    public void setMagin(int margin) {
        mMargin = margin;
    }

    /**
     * Does nothing when the view's layout params carry no margins.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        int index = mTabViews.indexOf(v);

        // Clicking the tab that is already selected is ignored. This also ends the round trip
        // where setCurrentItem fires onPageSelected, which clicks the same tab again.
        if (index != mCurSelPosition) {
            View view = mTabViews.get(index);

            // Updated before the pager moves, so the click that the pager's callback triggers
            // finds the index already current.
            mCurSelPosition = index;
            view.setSelected(true);
            if (mPreSelPosition != -1) {
                mTabViews.get(mPreSelPosition).setSelected(false);
            }

            mPreSelPosition = mCurSelPosition;

            // The plain ViewPager wins when set; otherwise the lazy pager is assumed to be bound.
            if (mViewPager != null) {
                if (mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index);
                }
            } else {
                if (mLazyViewPager.getCurrentItem() != index) {
                    mLazyViewPager.setCurrentItem(index);
                }
            }
            if (mTbChangeListener != null) {
                mTbChangeListener.onTabSeleted(index);
            }
        }
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void setCurrentItem(int position) {
        if (position < mTabViews.size() && position >= 0) {
            mTabViews.get(position).performClick();
        }
    }

    public void setTvSize(int size) {
        mTvSize = size;
    }


    public class OnLazySwPagerChangerListener implements LazyViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the indicator in proportion to the scroll. For example, margin 30, tab width
            // 120, position 1 and offset 0.5 give 30 + 1.5 * 120 = 210.
            mLayoutParams.leftMargin = (int) (mMarginLeft + (position + positionOffset) * mTableWidth);
            mBottomIndView.setLayoutParams(mLayoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            mTabViews.get(position).performClick();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    public class OnSwPagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mLayoutParams.leftMargin = (int) (mMarginLeft + (position + positionOffset) * mTableWidth);
            mBottomIndView.setLayoutParams(mLayoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            mTabViews.get(position).performClick();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Runs only when bounds change and needs at least one tab. For example, tab width 120
            // and indicator width 60 give a centering offset of 30, and selected tab 2 gives a
            // left margin of 30 + 2 * 120 = 270.
            mLayoutParams = (RelativeLayout.LayoutParams) mBottomIndView.getLayoutParams();
            mTableWidth = mTabViews.get(0).getWidth();
            mMarginLeft = (mTableWidth - mBottomIndView.getWidth()) / 2;
            mLayoutParams.leftMargin = mMarginLeft + mCurSelPosition * mTableWidth;
            mBottomIndView.setLayoutParams(mLayoutParams);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mTbChangeListener = listener;
    }

    /**
     * Called from onClick after the selection and the pager position have both been updated.
     */
    public static interface OnTabChangeListener {
        public void onTabSeleted(int pos);
    }
}
