package com.ms.flowerlive.ui.main.fragment;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AddressBean;
import com.ms.flowerlive.module.bean.CustomerPermissionBean;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.event.MainCityEvent;
import com.ms.flowerlive.module.event.MainCityRefreshEvent;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.main.adapter.FragmentTabAdapter;
import com.ms.flowerlive.ui.main.bean.PlaceholderBean;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.AddressPickTask;
import com.ms.flowerlive.widget.SwitchTopView;
import com.ms.flowerlive.widget.framework.entity.City;
import com.ms.flowerlive.widget.framework.entity.County;
import com.ms.flowerlive.widget.framework.entity.Province;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 主页
 */
public class MainFragment extends SimpleFragment {

    /**
     * Log tag for this screen's debug output.
     */
    public static final String TAG = "MainFragment";
    @Inject
    RealmHelper realmHelper;
    @Inject
    ApiService2 httpClient;
    @BindView(R.id.sw_main_top)
    SwitchTopView mSwitchTopView;
    @BindView(R.id.vp_container)
    ViewPager mViewPagerContainer;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.iv_title_filter)
    ImageView mIvFilter;

    private List<Fragment> fragments;
    private FilterDialog presenter;

    /**
     * Set true only by setCurrentAddress. MainCityRefreshEvent reloads the 活鲜 tab only once this
     * is true.
     */
    private boolean locationReady;


    /**
     * Null until setCurrentAddress runs. The city event handler reads it inside a try, so an early
     * event is dropped.
     */
    private AddressBean currentAddress;

    /**
     * One address per tab, indexed by ViewPager position (0 to 3). It must hold four entries
     * before any get or set by the current item, so initViews seeds them first.
     */
    private List<AddressBean> addresses = new ArrayList<>();
    /**
     * Starts at 1 to match setCurrentItem(1) below. Only the tab listener changes it, and
     * refreshCurrentTab reads it.
     */
    private int currentPosition = 1;

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }


    @Override
    protected void initViews() {

        // All four slots share this one bean. The code here only replaces slots with set and never
        // changes a bean's fields, so the shared instance stays "全国".
        AddressBean addressBean = new AddressBean("全国", "全国", "中国");
        addresses.add(addressBean);
        addresses.add(addressBean);
        addresses.add(addressBean);
        addresses.add(addressBean);

        RecFragment recFragment = new RecFragment();
        ActiveFragment activeFragment = new ActiveFragment();
        NewFragment newFragment = new NewFragment();
        FollowFragment followFragment = new FollowFragment();

        // The order must match the tab indices used by every cast in this class: 0 Rec, 1 Active,
        // 2 New, 3 Follow. Reordering makes those casts throw ClassCastException.
        fragments = new ArrayList<>();
        fragments.add(recFragment);
        fragments.add(activeFragment);
        fragments.add(newFragment);
        fragments.add(followFragment);
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), mContext.getResources().getStringArray(R.array.tabTitle), fragments);
        mViewPagerContainer.setAdapter(fragmentTabAdapter);
        // The limit equals the page count (4), so no tab fragment is destroyed while off screen
        // and each keeps its loaded state.
        mViewPagerContainer.setOffscreenPageLimit(fragmentTabAdapter.getCount());
        mSwitchTopView.setOnSelectedChangerListener(mViewPagerContainer);
        //配置status_bar
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForImageViewInFragment(attachedActivity, 10, findView(R.id.rl_title_container));
            StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.colorAccent), 30);
        }

        //初始定位活鲜
        mSwitchTopView.setCurrentItem(1);
        //点击title切换时更新城市
        mSwitchTopView.setOnTabChangeListener(new SwitchTopView.OnTabChangeListener() {
            @Override
            public void onTabSeleted(int position) {

                currentPosition = position;
                // Position 1 (活鲜) has no case. That tab loads through setCurrentAddress and the
                // city events instead.
                switch (position) {
                    //版块:推荐  加载
                    case 0:
                        ((RecFragment) fragments.get(0)).loadFirstTime();
                        break;

                    //版块:最新  加载
                    case 2:
                        ((NewFragment) fragments.get(2)).loadFirstTime();
                        break;

                    //版块:关注  加载
                    case 3:
                        ((FollowFragment) fragments.get(3)).loadOnce();
                        break;
                }
                // This reads the pager's current item, not position, so the city label follows
                // whatever page the pager shows.
                AddressBean addressBean = addresses.get(mViewPagerContainer.getCurrentItem());
                setCityText(addressBean.city);
            }

        });
        //刷新置顶权限
        addSubscribe((Disposable) RxBus.getDefault().toFlowable(PlaceholderBean.class)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onActiveEvent((PlaceholderBean) o);
                    }

                    private void onActiveEvent(PlaceholderBean placeholderBean) {

                        // Every PlaceholderBean event triggers this fetch. The result sets the
                        // global isShareInstalled from ableToStick and refreshes the top controls
                        // on tab 1.
                        addSubscribe(dataHelper.getCustomerPermission()
                                .compose(RxTransformers.schedulers())
                                .compose(RxTransformers.handleResult())
                                .subscribeWith(new ApiSubscriber() {
                                    @Override
                                    public void onNext(Object data) {
                                        onPermissionLoaded((CustomerPermissionBean) data);
                                    }

                                    private void onPermissionLoaded(CustomerPermissionBean customerPermissionBean) {
                                        // A null bean or an unexpected tab type is only logged,
                                        // and the previous flag stays in place.
                                        try {
                                            MsApplication.isShareInstalled = customerPermissionBean.ableToStick;
                                            ActiveFragment actFragment = (ActiveFragment) fragments.get(1);
                                            actFragment.updateTopVisibility();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));
                    }
                }));
        //根据定位结果更新城市
        addSubscribe((Disposable) RxBus.getDefault().toFlowable(MainCityEvent.class)
                .compose(RxTransformers.schedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCityEvent((MainCityEvent) o);
                    }

                    private void onCityEvent(MainCityEvent mainCityEvent) {
                        LogUtils2.d(TAG, "mainCityEvent = " + JSONObject.toJSONString(mainCityEvent));
                        // currentAddress.city below throws when no location has arrived yet. The
                        // whole event is then skipped and slot 1 is left unchanged.
                        try {
                            LogUtils2.d(TAG, "mCurrentAddressBean.city = " + currentAddress.city);
                            // Type 1 uses the located address, but only when mustCityQueryStatus
                            // is 1. Types 2 and 3 use fixed labels. Other values change nothing.
                            // Slot 1 belongs to the 活鲜 tab.
                            switch (mainCityEvent.countryQueryType) {
                                case 1:
                                    if (1 == mainCityEvent.mustCityQueryStatus) {
                                        String city = currentAddress.city;
                                        setCityText(city);
                                        addresses.set(1, currentAddress);
                                    }

                                    break;
                                case 2:
                                    setCityText("港澳台");
                                    addresses.set(1, new AddressBean("港澳台", "港澳台", "中国"));
                                    break;
                                case 3:
                                    setCityText("海外");
                                    addresses.set(1, new AddressBean("海外", "海外", "海外"));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addSubscribe((Disposable) RxBus.getDefault().toFlowable(MainCityRefreshEvent.class)
                .compose(RxTransformers.schedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCityRefresh((MainCityRefreshEvent) o);
                    }

                    private void onCityRefresh(MainCityRefreshEvent mainCityRefreshEvent) {
                        ActiveFragment actFragment = (ActiveFragment) fragments.get(1);
                        boolean showAlert = actFragment.isDataReady();
                        LogUtils2.d(TAG, "mLocation =" + locationReady + ",showAlert = " + showAlert);
                        // Reload only when the location is known and the 活鲜 tab does not already
                        // report its data ready.
                        if (locationReady && !showAlert) {
                            actFragment.setAutoRefresh(true)
                                    .setAddress(currentAddress).onRefresh();
                        }
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @OnClick({R.id.tv_city, R.id.iv_title_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                showCityPicker(getActivity());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("showDialog", "true");
                LogUtils2.d(TAG, "JSON = " + JSONObject.toJSONString(hashMap));

                break;
            case R.id.iv_title_filter:
                switch (mViewPagerContainer.getCurrentItem()) {
                    //版块:推荐
                    case 0:
                        ((RecFragment) fragments.get(0)).showPopup();
                        break;

                    //版块:最新
                    case 2:
                        ((NewFragment) fragments.get(2)).showPopup();
                        break;
                    //版块:活鲜
                    case 1:
                        ((ActiveFragment) fragments.get(1)).showCityPicker();
                        break;
                    //版块:关注
                    case 3:
                        ((FollowFragment) fragments.get(3)).showCityPicker();
                        break;
                }
                break;
        }
    }

    private void showCityPicker(final Activity activity) {

        AddressPickTask task = new AddressPickTask(activity);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String areaName = city.getAreaName();
                // Derives the country type from the picked city name. "海外" gives "海外", "港澳台" gives
                // "港澳台", and any other name gives "中国". The second line overrides the first.
                String countryType = areaName.equals("海外") ? "海外" : "中国";
                countryType = areaName.equals("港澳台") ? "港澳台" : countryType;
                // Stored under the current tab, so only that tab's picker and label change.
                addresses.set(mViewPagerContainer.getCurrentItem(), new AddressBean(province.getAreaName(), city.getAreaName(), countryType));

                setCityText(areaName);
                switch (mViewPagerContainer.getCurrentItem()) {
                    case 0:
                        ((RecFragment) fragments.get(0)).setArea(areaName).onRefresh();
                        break;
                    //版块:活鲜
                    case 1:
                        ((ActiveFragment) fragments.get(1)).setRegion(areaName).onRefresh();
                        break;
                    //版块:最新
                    case 2:
                        ((NewFragment) fragments.get(2)).setArea(areaName).onRefresh();
                        break;
                    case 3:
                        ((FollowFragment) fragments.get(3)).setRegion(areaName).onRefresh();
                        break;
                }
            }
        });
        // The picker opens at the current tab's stored province and city. Before any pick, that is
        // "全国"/"全国".
        AddressBean address = addresses.get(mViewPagerContainer.getCurrentItem());
        task.execute(address.province, address.city);

    }

    private void setCityText(String areaName) {
        // Names longer than 3 characters are cut and shown smaller. For example, "哈尔滨市" (4 chars)
        // becomes "哈尔滨..." at size 11, while "北京" stays at size 13. Null and empty pass through at
        // size 13.
        if (!TextUtils.isEmpty(areaName) && areaName.length() > 3) {
            areaName = areaName.substring(0, 3) + "...";
            mTvCity.setTextSize(11);
        } else {
            mTvCity.setTextSize(13);
        }
        mTvCity.setText(areaName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.d(TAG, "hidden = " + hidden);
        if (!hidden) {
            //配置status_bar
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 10, findView(R.id.rl_title_container));
                StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.colorAccent), 30);
            }

        }
    }

    /**
     * Uses currentPosition from the tab listener, not the pager item. Values outside 0 to 3 do
     * nothing.
     */
    public void refreshCurrentTab() {
        LogUtils2.d(TAG, "mCurrentPosition = " + currentPosition);
        switch (currentPosition) {
            case 0:
                ((RecFragment) fragments.get(0)).scrollToTop();
                break;
            case 1:
                ((ActiveFragment) fragments.get(1)).scrollToTop();
                break;
            case 2:
                ((NewFragment) fragments.get(2)).scrollToTop();
                break;
            case 3:
                ((FollowFragment) fragments.get(3)).scrollToTop();
                break;
        }
    }

    /**
     * Records the located address. This reloads the 活鲜 tab only if it has loaded once and is not
     * data-ready. Otherwise a later MainCityRefreshEvent does the reload. Slot 1 of addresses is
     * updated only by MainCityEvent.
     */
    public void setCurrentAddress(AddressBean area) {
        locationReady = true;
        currentAddress = area;
        ActiveFragment actFragment = (ActiveFragment) fragments.get(1);
        boolean actLoaded = actFragment.loaded.get();
        boolean showAlert = actFragment.isDataReady();
        LogUtils2.d(TAG, "setCurrentAddress  actLoaded =  " + actLoaded + ",showAlert = " + showAlert);
        if (actLoaded && !showAlert) {
            actFragment.setAutoRefresh(true)
                    .setAddress(area).onRefresh();
        }
    }
}
