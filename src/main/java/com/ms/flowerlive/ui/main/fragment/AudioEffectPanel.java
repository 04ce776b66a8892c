/*
 * Splits a music list into pages of ten, shows each page as a five-column grid inside a ViewPager,
 * and keeps a row of dot indicators in step with the selected page. createView must be called
 * first, since it stores the list, page size, context and inflater that the pager adapter and
 * indicator code read later. A tap on a grid cell is mapped back to the full list and passed to
 * the OnEffectSelectedListener, which should be set before the user can tap.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.db.MusicBean;
import com.ms.flowerlive.ui.main.adapter.AudioEffectAdapter;
import com.ms.flowerlive.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页显示音效列表，每页 10 个，带页码指示器
 */

public class AudioEffectPanel {

    private LinearLayout indicatorLayout;
    private List<MusicBean> musicList;
    private LayoutInflater inflater;
    private Context context;
    private OnEffectSelectedListener listener;
    /**
     * Items per page; set to 10 in buildView and used both to slice pages and to map a tapped cell
     * back to the full list.
     */
    private int pageSize;
    /**
     * Index of the selected page, updated on each page change; used to turn an in-page tap
     * position into a list index.
     */
    private int currentPage = 0;

    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    public AudioEffectPanel() {
    }

    public View createView(Context context, List<MusicBean> musicList) {
        this.context = context;
        return buildView(context, musicList);
    }

    private View buildView(Context context, List<MusicBean> musicList) {
        this.musicList = musicList;

        int effectSize = musicList.size();
        pageSize = 10;
        // Ceiling division: 23 effects give 23 / 10 = 2 plus 1 for the remainder, so 3 pages;
        // exactly 20 give 2; an empty list gives 0 pages and no indicators.
        int pagers = effectSize / pageSize + (effectSize % pageSize != 0 ? 1 : 0);

        View view = LayoutInflater.from(context).inflate(R.layout.rc_fr_con_emoji, null);
        ViewPager pager = view.findViewById(R.id.rc_view_pager);
        indicatorLayout = view.findViewById(R.id.rc_indicator);

        inflater = LayoutInflater.from(context);

        AudioEffectPagerAdapter pagerAdapter = new AudioEffectPagerAdapter(pagers);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the previously selected page so its dot is reset before the new one is
                // highlighted, then records the new page.
                updateIndicator(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to two pages on each side of the current one alive, so nearby grids are not
        // rebuilt on every swipe.
        pager.setOffscreenPageLimit(2);
        addIndicators(pagers, indicatorLayout);
        pager.setCurrentItem(0);
        // An old position of -1 means there is no dot to reset, so only the first dot turns red;
        // with zero pages the empty indicator row makes updateIndicator return early.
        updateIndicator(-1, 0);

        return view;

    }

    private void addIndicators(int count, LinearLayout ll) {
        for (int i = 0; i < count; i++) {
            ImageView img = (ImageView) inflater.inflate(R.layout.rc_ext_indicator, null);
            img.setImageResource(R.drawable.ic_white_round_dot);
            ll.addView(img);
        }
    }

    private void updateIndicator(int oldPosition, int newPosition) {
        int childCount = indicatorLayout.getChildCount();
        // Returns for positions beyond the dot count, e.g. when there are no pages; negative
        // positions pass this check and are skipped below.
        if (childCount <= 0 || oldPosition >= childCount || newPosition >= childCount) {
            return;
        }

        if (oldPosition >= 0) {
            ImageView oldIndicator = (ImageView) indicatorLayout.getChildAt(oldPosition);
            oldIndicator.setImageResource(R.drawable.ic_white_round_dot);
        }

        if (newPosition >= 0) {
            ImageView oldIndicator = (ImageView) indicatorLayout.getChildAt(newPosition);
            oldIndicator.setImageResource(R.drawable.ic_red_round_dot);
        }
    }

    private class AudioEffectPagerAdapter extends PagerAdapter {
        public static final String TAG = "GiftPagerAdapter";
        int pageCount;

        public AudioEffectPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            RecyclerView gridView = (RecyclerView) View.inflate(context, R.layout.rc_ext_gift_grid_view, null);
            LogUtils2.log("=================position ");
            container.addView(gridView);
            gridView.setLayoutManager(new GridLayoutManager(context, 5));

            ArrayList<MusicBean> musicsPage = new ArrayList<>();
            // Page 2 with a page size of 10 covers indices 20 up to 30, clamped to the list size,
            // so a 23-item list puts items 20 to 22 on the last page.
            int start = position * pageSize, end = start + pageSize;
            if (end > musicList.size()) {
                end = musicList.size();
            }
            for (int i = start; i < end; i++) {
                MusicBean music = musicList.get(i);
                // Null entries are left out of the page.
                if (null != music) {
                    musicsPage.add(music);
                }
            }
            AudioEffectAdapter adapter = new AudioEffectAdapter(musicsPage, container);
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int posi) {
                    if (listener != null) {
                        LogUtils2.logWithTag(TAG, "ONCLICK");
                        // posi is the cell index within the page; adding currentPage * pageSize
                        // turns it into an index in the full list, e.g. cell 3 on page 1 gives
                        // index 13.
                        listener.onEffectSelected(musicList.get(posi + currentPage * pageSize), view);
                    }
                }
            });
            return gridView;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the grid view itself as the page key, so that same object is
            // the view to remove here.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every page is stale when the adapter reports
            // a change, so all pages are recreated.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    public interface OnEffectSelectedListener {
        void onEffectSelected(MusicBean emoji, View view);
    }


}
