/*
 * Builds a paged gift picker: the gift list is split into pages of ten, each shown as a
 * five-column RecyclerView grid inside a ViewPager, with a row of dot indicators that follows the
 * selected page. createView must run first, since it stores the context, list and page size that
 * the pager adapter reads when it builds each page. A tap on a grid item goes to the
 * GiftClickListener, and each scroll callback from the pager to the PageScrollListener. The first
 * page shown comes from the position ExtensionHistoryUtil keeps for the current user.
 */
package com.ms.flowerlive.ui.msg.fragment.rongbase;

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
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.ui.msg.adapter.MsgGiftAdapter;
import com.ms.flowerlive.util.LogUtils2;

import io.rong.imkit.utilities.ExtensionHistoryUtil;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class GiftPanel {

    public interface GiftClickListener {

        void onGiftClick(GiftBean model, View v);
    }
    public interface PageScrollListener {

        void onScroll();
    }

    private LayoutInflater inflater;
    private LinearLayout indicatorLayout;
    /**
     * Index of the highlighted dot, so onPageSelected knows which one to clear.
     */
    private int currentPage = 0;
    private Context context;
    private GiftClickListener giftClickListener;
    private String userId;
    private PageScrollListener scrollListener;

    public void setGiftClickListener(GiftClickListener listener) {
        giftClickListener = listener;
    }

    /**
     * 创建View 根据自己界面需求可自行修改
     */
    public View createView(Context context, List<GiftBean> groupInfoList) {
        this.context = context;
        // The user id selects which saved start page buildPager reads.
        userId = RongIMClient.getInstance().getCurrentUserId();

        return buildPager(context, groupInfoList);
    }


    /**
     * 构建真正ViewPager
     */
    private View buildPager(Context context, List<GiftBean> groupInfoList) {
        gifts = groupInfoList;
        int emojiTotalCount = gifts.size();
        pageSize = 10;
        // Ceiling division: 23 gifts give 2 full pages plus 1 for the remaining 3, so 3 pages; 20
        // give exactly 2; an empty list gives 0 pages and no indicators.
        int viewPageCount = emojiTotalCount / pageSize + (emojiTotalCount % pageSize != 0 ? 1 : 0);
        View rootView = LayoutInflater.from(context).inflate(R.layout.rc_fr_con_emoji, (ViewGroup) null);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.rc_view_pager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.rc_indicator);
        inflater = LayoutInflater.from(context);
        viewPager.setAdapter(new GiftPagerAdapter(viewPageCount));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every onPageScrolled tick, so it fires many times during one swipe.
                if (scrollListener != null) {
                    scrollListener.onScroll();
                }

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to two pages on each side of the current one alive, so nearby grids are not
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(2);
        addIndicators(viewPageCount, indicatorLayout);
        // A saved index at or past the page count leaves every dot unhighlighted, because
        // updateIndicators checks the bounds.
        int index = ExtensionHistoryUtil.getEmojiPosition(context, userId);
        viewPager.setCurrentItem(index);
        // Passing -1 as the old page highlights the start dot without clearing any.
        updateIndicators(-1, index);
        return rootView;
    }

    /**
     * Set in buildPager and read by the adapter, so pages can only be built after both are
     * assigned.
     */
    private List<GiftBean> gifts;
    private int pageSize;

    /**
     * Each page is created on demand from its slice of gifts and removed again in destroyItem.
     */
    private class GiftPagerAdapter extends PagerAdapter {

        public static final String TAG = "GiftPagerAdapter";
        int pageCount;

        public GiftPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView view = (RecyclerView) View.inflate(context, R.layout.rc_ext_gift_grid_view, null);
            LogUtils2.debug("=================position ");
            container.addView(view);
            // Five columns, so a full page of ten gifts fills two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            view.setLayoutManager(layoutManager);
            List<GiftBean> gridViewEmojiList = new ArrayList<>();
            // Slice for this page: for 23 gifts, page 2 starts at 20 and its end of 30 is cut to
            // 23, giving 3 gifts.
            int start = position * pageSize;
            int end = start + pageSize;
            int groupInfoSize = gifts.size();
            end = end > groupInfoSize ? groupInfoSize : end;
            GiftBean giftBean;
            for (int i = start; i < end; i++) {
                giftBean = gifts.get(i);
                // Null entries are skipped, so a page can show fewer than ten gifts while later
                // pages still start at multiples of ten.
                if (giftBean != null) {
                    gridViewEmojiList.add(giftBean);
                }
            }
            MsgGiftAdapter adapter = new MsgGiftAdapter(R.layout.item_gift_show, gridViewEmojiList, container);
            view.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (giftClickListener != null) {
                        LogUtils2.debug(TAG, "ONCLICK");
                        // Looks up the gift in this page's own list, which holds no null entries.
                        giftClickListener.onGiftClick((GiftBean) adapter.getItem(position), view);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged rather
            // than reuse them.
            return POSITION_NONE;
        }
    }

    /**
     * 创建Indicator
     */
    private void addIndicators(int viewPageCount, LinearLayout indicatorLayout) {
        // One dot per page, all in the normal state; updateIndicators marks the selected one.
        ImageView indicator;
        for (int i = 0; i < viewPageCount; i++) {
            indicator = (ImageView) inflater.inflate(R.layout.rc_ext_indicator, (ViewGroup) null);
            indicator.setImageResource(R.drawable.rc_ext_indicator);
            indicatorLayout.addView(indicator);
        }
    }

    /**
     * 更新Indicator
     */
    private void updateIndicators(int oldPosition, int nowPosition) {
        int count = indicatorLayout.getChildCount();
        // Positions at or past the dot count are ignored, and a negative position means no dot
        // changes on that side.
        if (count > 0 && oldPosition < count && nowPosition < count) {
            if (oldPosition >= 0) {
                ImageView imgeView = (ImageView) indicatorLayout.getChildAt(oldPosition);
                imgeView.setImageResource(R.drawable.rc_ext_indicator);
            }
            if (nowPosition >= 0) {
                ImageView imgeView = (ImageView) indicatorLayout.getChildAt(nowPosition);
                imgeView.setImageResource(R.drawable.rc_ext_indicator_hover);
            }
        }
    }

    public void setScrollListener(PageScrollListener listener) {
        scrollListener = listener;
    }
}
