/*
 * Hosts four ranking pages, RankIndexFragment types 0 to 3, in a ViewPager that a SwitchTopView
 * tab strip drives. It tints the status bar and opens on page 3 or 2 depending on the signed-in
 * user's sex. The `fragments` list is indexed by page position: it supplies the pager adapter, and
 * it serves the page-selected listener and getCurrentRankType, which cast its entries back to
 * RankIndexFragment. When the fragment becomes visible again, it reapplies the status bar and
 * checks certification.
 */
package com.ms.flowerlive.ui.ranking.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.main.adapter.FragmentTabAdapter;
import com.ms.flowerlive.ui.reward.activity.RewardhallActivity;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.widget.SwitchTopView;

import java.util.ArrayList;

public class RankFragment extends SimpleFragment {
    public static final String TAG = "RankFragment";
    @BindView(R.id.sw_rank_top)
    SwitchTopView mSwRankTop;
    @BindView(R.id.iv_rank_setting)
    ImageView mIvRankSetting;
    @BindView(R.id.rl_title_container)
    RelativeLayout mRlTitleContainer;
    @BindView(R.id.rank_vp_container)
    ViewPager mRankVpContainer;
    /**
     * The list position equals the pager position and the type passed to newInstance. Every entry
     * must be a RankIndexFragment for the casts below.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public MainActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rank;
    }

    @Override
    protected void initViews() {
        // This fails with ClassCastException unless the host activity is a MainActivity.
        activity = (MainActivity) mActivity;
        RankIndexFragment rankIndexFragment1 = RankIndexFragment.newInstance(0);
        RankIndexFragment rankIndexFragment2 = RankIndexFragment.newInstance(1);
        RankIndexFragment rankIndexFragment3 = RankIndexFragment.newInstance(2);
        RankIndexFragment rankIndexFragment4 = RankIndexFragment.newInstance(3);
        fragments.add(rankIndexFragment1);
        fragments.add(rankIndexFragment2);
        fragments.add(rankIndexFragment3);
        fragments.add(rankIndexFragment4);
        // 设置状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForImageViewInFragment(mAttachActivity, 10, findView(R.id.rl_title_container));
            StatusBarUtil.setColor(mHostActivity, getResources().getColor(R.color.colorAccent), 30);
        }
        // Tab titles from R.array.tabRankTitle pair with the fragments by position, so the array
        // needs at least four entries.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), activity.getResources().getStringArray(R.array.tabRankTitle), fragments);
        mRankVpContainer.setAdapter(adapter);
        mSwRankTop.setMagin(6);
        mSwRankTop.setTvSize(16);
        mSwRankTop.setOnSelectedChangerListener(mRankVpContainer);
        // A limit of 4 keeps all three other pages alive, so no page's view is destroyed while
        // paging.
        mRankVpContainer.setOffscreenPageLimit(4);
        // Only the exact sex value "1" opens page 3. Anything else opens page 2.
        if ("1".equals(MsApplication.customerInfo.sex)) {
            //如果是男生
            mRankVpContainer.setCurrentItem(3);
        } else {
            mRankVpContainer.setCurrentItem(2);
        }
        // Added after setCurrentItem: the pages' views don't exist yet there, and the initial page
        // runs initViews when its view is created.
        mRankVpContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils2.debug(TAG, "position = " + position);
                // Selecting a page reruns that page's initViews each time, not only the first
                // time.
                RankIndexFragment indexFragment = (RankIndexFragment) fragments.get(position);
                indexFragment.initViews();
            }
        });

    }

    /**
     * The status bar belongs to the whole window, so it is set again each time this fragment is
     * shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.debug(TAG, "hidden = " + hidden);
        if (!hidden) {
            // 设置状态栏
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setTranslucentForImageViewInFragment(mHostActivity, 10, findView(R.id.rl_title_container));
                StatusBarUtil.setColor(mHostActivity, getResources().getColor(R.color.colorAccent), 30);
            }

            //检测是否实名认证
            if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
                AppUtils2.applyCertifiedMode(activity, false);
            }

        }


    }


    /**
     * The click reaches this method through the debouncing listener that RankFragmentUnbinder
     * installs.
     */
    @OnClick(R.id.ll_reward_hall)
    public void onViewClicked() {
        // 跳转大厅界面
        activity.startActivity(new Intent(activity, RewardhallActivity.class));
    }

    /**
     * 当前页面位置
     * @return tab 位置
     */
    public int getCurrentTabIndex() {
        // This returns 0 while the pager is unbound, before binding or after unbind.
        return mRankVpContainer == null ? 0 : mRankVpContainer.getCurrentItem();
    }

    public int getCurrentRankType() {
        // This has no null guard, so the views must be bound. The result is the period selected on
        // the current page, not the page index.
        int selectedPeriod = ((RankIndexFragment)fragments.get(mRankVpContainer.getCurrentItem())).getSelectedPeriod();
        return selectedPeriod;
    }
}
