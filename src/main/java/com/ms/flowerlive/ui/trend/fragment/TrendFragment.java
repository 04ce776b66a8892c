/*
 * Hosts the dynamics screen: a ViewPager with two TrendIndexFragment tabs (created with 0 and 1),
 * a city label, a new-message button and an audio top bar. initData binds the player service when
 * none exists, listens on RxBus for city and new-message events, builds the tabs and publishes
 * mTopAudioView through a static MsApplication field, which onDestroyView clears. The city field
 * is shared: it starts from the user's current city, is rewritten by the address picker and is
 * read when a city event arrives. Publishing runs release button → permission check → popup →
 * server check → the chosen editor activity.
 */
package com.ms.flowerlive.ui.trend.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.DynamicNewsNumberBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.TrendCityEvent;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.service.PlayerService;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.main.adapter.FragmentTabAdapter;
import com.ms.flowerlive.ui.trend.activity.AudioRecordActivity;
import com.ms.flowerlive.ui.trend.activity.ChooseTopicActivity;
import com.ms.flowerlive.ui.trend.activity.ReleaseTrendActivity;
import com.ms.flowerlive.ui.trend.activity.TrendMsgListActivity;
import com.ms.flowerlive.ui.trend.widget.float_view.view.AudioTopView;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.AddressPickTask;
import com.ms.flowerlive.widget.CommonPopupWindow;
import com.ms.flowerlive.widget.SwitchTopView;
import com.ms.flowerlive.widget.framework.entity.City;
import com.ms.flowerlive.widget.framework.entity.County;
import com.ms.flowerlive.widget.framework.entity.Province;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态界面
 */

public class TrendFragment extends SimpleFragment {
    public static final String TAG = "TrendFragment";

    @BindView(R.id.iv_release)
    TextView mIvRelease;

    @BindView(R.id.sw_main_top)
    SwitchTopView mSwMainTop;

    //音频播放顶部View
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;

    @BindView(R.id.trend_viewpager)
    ViewPager mTrendViewpager;

    @BindView(R.id.btn_new_msg)
    Button mBtnNewMsg;

    @BindView(R.id.trend_iv_search)
    TextView mTrendTvSearch;

    /**
     * Built lazily on the first release tap and reused after that; layoutGravity is assigned in
     * the same step, so it is non-null whenever popupWindow is.
     */
    private CommonPopupWindow popupWindow;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    /**
     * Tab 0, the only tab whose listType and currentCity the address picker updates.
     */
    private TrendIndexFragment indexFragment;
    /**
     * Holds exactly the two tabs in page order once initData has run; page-change and resume code
     * index it by ViewPager position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Takes whatever customerInfo.currentCity holds, including null, and may end in 市; later
     * replaced by the picker's normalized name.
     */
    private String city;

    @Override
    protected void initData() {
        //当进入此页面时绑定服务
        if (MsApplication.getPlayerService() == null){
            // BIND_AUTO_CREATE starts the player service if it is not running; the connection
            // object comes from MsApplication.
            mContext.bindService(new Intent(mContext.getApplicationContext(), PlayerService.class),
                    MsApplication.getServiceConnection(),
                    Context.BIND_AUTO_CREATE);
        }
        //接受城市选择事件
        addDisposable((Disposable) RxBus.getDefault().observe(TrendCityEvent.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCityEvent((TrendCityEvent) o);
                    }

                    public void handleCityEvent(TrendCityEvent trendCiyEvent) {
                        LogUtils2.debug(TAG, "trendCiyEvent.mustCityQueryStatus = " + trendCiyEvent.mustCityQueryStatus);
                        LogUtils2.debug(TAG, "mCity = " + city);
                        // The try keeps an exception from leaving onNext: a null city throws
                        // NullPointerException on contains, and the label then keeps its previous
                        // text.
                        try {
                            // Status 1 shows the city shortened for the label, any other value
                            // shows 全国 (nationwide). Examples: 杭州市 → 杭州; 乌鲁木齐市 → 乌鲁木齐 (4 chars) →
                            // 乌鲁木...
                            if (1 == trendCiyEvent.mustCityQueryStatus) {
                                String textCity = city;
                                //如果含有市字，把“市”字去掉
                                if (textCity.contains("市")) {
                                    textCity = textCity.replace("市", "");
                                }
                                //如果textCity长度大于3格，显示到第3个
                                if (textCity.length() > 3) {
                                    textCity = textCity.substring(0, 3) + "...";
                                }
                                mTrendTvSearch.setText(textCity);
                            } else
                                mTrendTvSearch.setText("全国");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        //是否有新的消息
        addDisposable((Disposable) RxBus.getDefault().observe(DynamicNewsNumberBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleNewsNumber((DynamicNewsNumberBean) o);
                    }

                    // Runs on the main thread through observeOn. Any count above zero shows the
                    // button with the count formatted into trend_new_msg; zero or a negative count
                    // hides it.
                    public void handleNewsNumber(DynamicNewsNumberBean bean) {
                        if (bean.newsNumber > 0) {
                            mBtnNewMsg.setVisibility(View.VISIBLE);
                            mBtnNewMsg.setText(getString(R.string.trend_new_msg, bean.newsNumber));
                        } else
                            mBtnNewMsg.setVisibility(View.GONE);
                    }
                }));

        city = MsApplication.customerInfo.currentCity;
        // Tab titles come from the trendTitle array, matched by order to these two fragments.
        indexFragment = TrendIndexFragment.newInstance(0);
        TrendIndexFragment newFragment = TrendIndexFragment.newInstance(1);
        fragments.add(indexFragment);
        fragments.add(newFragment);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(),
                mContext.getResources().getStringArray(R.array.trendTitle), fragments);
        mTrendViewpager.setAdapter(adapter);
        mSwMainTop.setOnSelectedChangerListener(mTrendViewpager);
        mTrendViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils2.debug(TAG, "position = " + position);
                // Tab 1 hides the city label; the picker behind it only updates tab 0.
                if (position == 1)
                    mTrendTvSearch.setVisibility(View.GONE);
                else mTrendTvSearch.setVisibility(View.VISIBLE);
                // Each selection re-runs the selected fragment's initData and refreshAdapter, so a
                // tab is re-initialised every time it becomes current.
                TrendIndexFragment fragment = (TrendIndexFragment) fragments.get(position);
                fragment.initData();
                fragment.refreshAdapter();
            }
        });
        // Makes the audio bar reachable through a static field from code outside this fragment.
        MsApplication.audioTopView = mTopAudioView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend;
    }

    @Override
    public void onDestroyView() {
        // Clears the static only while it still points at this fragment's view, so a view stored
        // later by another instance is kept.
        if (MsApplication.audioTopView == mTopAudioView) {
            MsApplication.audioTopView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.debug(TAG, "onResume");
        // The refreshes run only once the view is bound; the size check keeps getCurrentItem from
        // indexing past the fragments list.
        if (mTopAudioView != null){
            mTopAudioView.refresh();
            if (fragments != null && fragments.size() == 2) {
                TrendIndexFragment fragment = (TrendIndexFragment) fragments.get(mTrendViewpager.getCurrentItem());
                fragment.refreshAdapter();
            }
        }
    }

    /**
     * show and hide transactions call this instead of onResume, so on showing, the status bar,
     * certification flag, audio bar and current tab are refreshed here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.debug(TAG, "hidden = " + hidden);
        if (!hidden) {

            // The status bar is changed only on API levels above KITKAT (19).
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 10, findView(R.id.ll_layout));
                StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.colorAccent), 30);
            }
            updateCertification();
            //播放图标更新
            if (mTopAudioView != null) {
                Log.d(TAG, "onHiddenChanged: ");
                mTopAudioView.refresh();
                if (fragments != null && fragments.size() == 2) {
                    TrendIndexFragment fragment = (TrendIndexFragment) fragments.get(mTrendViewpager.getCurrentItem());
                    fragment.refreshAdapter();
                }
            }
        }
    }

    private void updateCertification() {
        // Only a loaded customerInfo with certification "1" leads to
        // updateCertificationFlag(mContext, false); otherwise nothing changes.
        if (MsApplication.customerInfo != null &&
                "1".equals(MsApplication.customerInfo.certification)) {
            AppUtils2.updateCertificationFlag(mContext, false);
        }
    }

    @OnClick(R.id.btn_new_msg)
    public void onBtnMsgClicked(){
        startActivity(new Intent(mContext, TrendMsgListActivity.class));
    }

    /**
     * 获取当前页面索引
     *
     * @return viewpager当前索引
     */
    public int getCurrentPageIndex() {
        // Falls back to 0 while the pager is not bound.
        if (mTrendViewpager == null) {
            return 0;
        }
        return mTrendViewpager.getCurrentItem();
    }

    @OnClick(R.id.iv_release)
    public void onViewClicked() {
        // Either certification or sex equal to "1" allows publishing; anyone else gets a tip
        // dialog whose button only dismisses it. customerInfo is dereferenced without a null
        // check.
        if ("1".equals(MsApplication.customerInfo.certification) ||
                "1".equals(MsApplication.customerInfo.sex)) {
            showPublishPopup();
        } else {
            DialogUtils.showTipDialog(mContext, getString(R.string.tx_not_auth_dynamic), getString(R.string.hao_de),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void showPublishPopup() {
        // The first call builds the popup (100dp wide, wrap-content height) with its listeners;
        // later calls show the same popup again at the same anchor and offset.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow(mContext,
                    R.layout.dynamic_popup_gravity,
                    AppUtils2.dp2px(mContext, 100f), ViewGroup.LayoutParams.WRAP_CONTENT) {

                @Override
                protected void initView() {

                }

                @Override
                protected void initEvent() {
                    // Each entry starts the server check for its type (tv_pub_pic 1, tv_pub_voice
                    // 2, tv_pub_topic 3) and dismisses the popup at once, before the check
                    // answers.
                    View contentView = getContentView();
                    contentView.findViewById(R.id.tv_pub_pic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrendFragment.this.startPublish(1);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                    contentView.findViewById(R.id.tv_pub_voice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrendFragment.this.startPublish(2);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                    contentView.findViewById(R.id.tv_pub_topic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrendFragment.this.startPublish(3);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                }
            }
                    .setAnimationStyle(R.style.popwin_anim_scale);
            layoutGravity = new CommonPopupWindow.LayoutGravity(129);
            popupWindow.showBashOfAnchor(mIvRelease, layoutGravity, -110, 0);
        } else {
            popupWindow.showBashOfAnchor(mIvRelease, layoutGravity, -110, 0);
        }
    }

    private void startPublish(final int type) {
        // The server decides whether this type may be published; type is final so the callback can
        // read it.
        addDisposable((Disposable) apiService.checkPublishDynamic(type).compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse) o);
                    }

                    public void handleResponse(HttpResponse<Object> response) {
                        // Code 0 opens the editor for the type: 1 ReleaseTrendActivity, 2
                        // AudioRecordActivity, 3 ChooseTopicActivity, and any other type opens
                        // nothing. A non-zero code shows the server's message as a toast instead.
                        if (response.getCode() == 0) {
                            switch (type) {
                                case 1:
                                    startActivity(new Intent(mContext, ReleaseTrendActivity.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(mContext, AudioRecordActivity.class));
                                    break;
                                case 3:
                                    startActivity(new Intent(mContext, ChooseTopicActivity.class));
                                    break;
                            }
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }));
    }

    @OnClick(R.id.trend_iv_search)
    public void onClicked() {
        // The county level and the 港澳台 and 海外 provinces are hidden, so a pick ends at province and
        // city.
        AddressPickTask task = new AddressPickTask(mActivity);
        task.setHideCounty(true);
        task.setHideProvince("港澳台");
        task.setHideProvince("海外");
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // 全国 is stored as it is; any other name goes through normalizeCity, e.g. 北京 → 北京市.
                if ("全国".equals(city.getAreaName())) {
                    TrendFragment.this.city = city.getAreaName();
                } else {
                    TrendFragment.this.city = normalizeCity(city.getAreaName());
                }
                //listType  1 城市  2 全国
                if ("全国".equals(TrendFragment.this.city)) {
                    indexFragment.listType = 2;
                } else {
                    indexFragment.listType = 1;
                }
                // Only tab 0 gets the new city and list type before reloading through refreshData;
                // tab 1 is untouched.
                indexFragment.currentCity = TrendFragment.this.city;
                indexFragment.refreshData();
            }
        });
        try {
            // The picker starts at the current city without 市; if that throws, for example on a
            // null city, it starts at 全国 instead.
            task.execute(city.replace("市", ""));
        } catch (Exception e) {
            e.printStackTrace();
            task.execute("全国", "全国");
        }
    }

    private String normalizeCity(String city) {
        // Names longer than two characters that end in 州, 盟, 区, 县 or 国 are returned as passed,
        // untrimmed; anything else gets 市 added to the trimmed name. Examples: 杭州 (2 chars) → 杭州市;
        // 锡林郭勒盟 → unchanged. An empty or blank name makes substring throw
        // StringIndexOutOfBoundsException.
        String newcity = city.trim();
        String substring = newcity.substring(newcity.length() - 1, newcity.length());
        if (newcity.length() > 2 &&
                (substring.equals("州") ||
                        substring.equals("盟") ||
                        substring.equals("区") ||
                        substring.equals("县") ||
                        substring.equals("国"))) {
            return city;
        } else
            return newcity + "市";
    }

}
