/*
 * Shows order details as thirteen titled tabs over a LazyViewPager, where each page is an
 * OrderFragment created on first use and cached by position. initData builds the title list and
 * reads an optional "index" extra as the starting tab. It then wires the pager and tab strip
 * through initNavigator and selects the starting tab on the main thread 500 ms later. The tab
 * strip and pager are kept in step from both sides: tapping a title sets the pager item, and a
 * page change moves the indicator through FragmentContainerHelper and calls refreshIfSelected on
 * that page's fragment. The pager adapter and the page-change listener both go through
 * getFragment, so each position maps to one fragment instance.
 */
package com.ms.flowerlive.ui.order.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.order.fragment.OrderFragment;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.widget.LazyViewPager;
import com.ms.flowerlive.widget.magicindicator.FragmentContainerHelper;
import com.ms.flowerlive.widget.magicindicator.MagicIndicator;
import com.ms.flowerlive.widget.magicindicator.buildins.UIUtil;
import com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.comment_tab)
    MagicIndicator mCommentTab;
    @BindView(R.id.order_viewpager)
    LazyViewPager mOrderViewpager;

    /**
     * Tab labels; their count sets the adapter counts, the offscreen limit and the upper bound on
     * currentIndex.
     */
    private ArrayList<String> titles;
    /**
     * Starting tab taken from the intent; it stays 0 unless a parsable "index" extra below the tab
     * count is supplied.
     */
    private int currentIndex;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Position-to-fragment cache filled lazily by getFragment and shared by the adapter and the
     * page-change listener.
     */
    public SparseArray<SimpleFragment> fragments = new SparseArray<>();
    private CommonNavigator commonNavigator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.order_detail));
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("视频");
        titles.add("礼物");
        titles.add("充值");
        titles.add("提现");
        titles.add("私信");
        titles.add("推荐提成");
        titles.add("语音动态");
        titles.add("小纸条兑换");
        titles.add("群发");
        titles.add("悬赏");
        titles.add("隐藏足迹");
        titles.add("VIP");

        // The extra is read as a string. For example, "3" selects the fourth tab, "20" falls back
        // to 0 because 20 >= 13, and "abc" is caught and leaves currentIndex at 0.
        String index = getIntent().getStringExtra("index");
        if (!TextUtils.isEmpty(index)){
            try {
                this.currentIndex = Integer.parseInt(index);
                if(currentIndex >= titles.size()){
                    currentIndex = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The adapter and page-change listener must exist before the delayed setCurrentItem runs,
        // so the navigator is built first.
        initNavigator();
        // Emits a single value after 500 ms and handles it on the main thread, where the pager may
        // be touched. The value is ignored, and restoreCurrentItem reads currentIndex when it
        // fires. The subscription is registered through addSubscribe.
        addSubscribe(Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        restoreCurrentItem(integer);
                    }

                    public void restoreCurrentItem(Integer integer) throws Exception {
                        mOrderViewpager.setCurrentItem(currentIndex);
                    }
                }));
    }

    /**
     * Reads the pager's live selected position rather than currentIndex, which only holds the
     * starting tab.
     */
    public int getCurrentItem() {
        return mOrderViewpager.getCurrentItem();
    }

    private void initNavigator() {
        // The offscreen limit is set to the number of tabs, so the pager is asked to retain as
        // many pages as exist.
        mOrderViewpager.setOffscreenPageLimit(titles.size());
        mOrderViewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                titleView.setSelectedColor(getResources().getColor(R.color.main_red));
                titleView.setText(titles.get(i));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOrderViewpager.setCurrentItem(i);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below, 2dp tall, in
                // the selected title color.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(DensityUtils.dp2px(2));
                indicator.setColors(getResources().getColor(R.color.main_red));
                return indicator;
            }
        });
        mCommentTab.setNavigator(commonNavigator);

        // Dividers between titles only. A color-less ColorDrawable draws transparent, so its 8dp
        // intrinsic width just adds spacing between tabs.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context,8);
            }
        });

        // The helper animates the indicator to a new position with an overshoot over 300 ms
        // whenever handlePageSelected is called.
        final FragmentContainerHelper containerHelper = new FragmentContainerHelper(mCommentTab);
        containerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        containerHelper.setDuration(300);
        mOrderViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The cast holds because getFragment only ever creates OrderFragment instances,
                // and the lookup returns the same cached fragment the adapter showed.
                containerHelper.handlePageSelected(position);
                ((OrderFragment)getFragment(position)).refreshIfSelected();
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * FragmentPagerAdapter that delegates getItem to the activity's getFragment, so pager pages
     * and the cache in fragments are the same objects.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        public OrderPagerAdapter(FragmentManager unite) {
            super(unite);
        }

        public SimpleFragment getPageFragment(int position) {
            return OrderDetailActivity.this.getFragment(position);
        }

        @Override
        public int getCount() {
            // Page count follows the title list, so adding a title adds a page.
            return titles.size();
        }
    }

    /**
     * Returns the cached fragment for a position, or creates OrderFragment.newInstance(position),
     * stores it and returns it, so repeated calls for a position yield one instance.
     */
    private SimpleFragment getFragment(int position) {
        SimpleFragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }

        fragment = OrderFragment.newInstance(position);
        fragments.put(position, fragment);
        return fragment;
    }
}
