package com.ms.baselibrary.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of swipeable pages from a {@link BannerAdapter}. {@link #refresh()} shows the adapter's
 * current pages.
 */
public class BannerView extends ViewPager {

    private BannerAdapter bannerAdapter;
    private final SparseArray<View> pageViews = new SparseArray<>();

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BannerAdapter adapter) {
        bannerAdapter = adapter;
        pageViews.clear();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerAdapter == null ? 0 : bannerAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = bannerAdapter.getView(position, pageViews.get(position));
                pageViews.put(position, view);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
