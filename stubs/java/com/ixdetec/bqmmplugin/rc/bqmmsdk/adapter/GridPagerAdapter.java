package com.ixdetec.bqmmplugin.rc.bqmmsdk.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Stand-in for the BQMM sticker SDK's pager adapter: one sticker grid per page.
 */
public class GridPagerAdapter extends PagerAdapter {

    private final GridView[] grids;

    public GridPagerAdapter(GridView[] grids) {
        this.grids = grids;
    }

    @Override
    public int getCount() {
        return grids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(grids[position]);
        return grids[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
