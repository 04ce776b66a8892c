/*
 * Shows the "activity" home list as a two-column grid. A ListPresenter fetches the pages:
 * refreshData replaces the list with a new first page, appendData adds later pages and skips
 * duplicates, and showError stops whichever spinner is running. Swipe-to-refresh, the failed-page
 * reload button and the adapter's load-more hook all start those requests. initView creates
 * dataList and the adapter and asks for the first page, so every callback depends on it having
 * run; onRefresh calls it if the adapter is still null. The region, address and filter setters
 * only configure the presenter, and applyLocation reloads with the new filter. Each refresh posts
 * RxBus events that tell the home title which region is shown.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AddressBean;
import com.ms.flowerlive.module.bean.CustomerInfoBean;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.event.MainCityEvent;
import com.ms.flowerlive.module.event.MainCityRefreshEvent;
import com.ms.flowerlive.presenter.ListPresenter;
import com.ms.flowerlive.presenter.contract.main.ListView;
import com.ms.flowerlive.ui.base.BaseFragment;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.adapter.ActiveAdapter;
import com.ms.flowerlive.ui.main.holder.MainListHeaderHolder;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RecyclerScrollUtil;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首页-活跃-fragment
 */

public class ActiveFragment extends BaseFragment<ListPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ListView {
    public static final String TAG = "ActiveFragment";

    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.rl_to_top)
    RelativeLayout mRelTop;

    /**
     * Shared with the adapter by reference: changes here show up only after notifyDataSetChanged.
     */
    private List<HomeListBean.HomeDataDtosBean> dataList;
    private ActiveAdapter adapter;
    private GridLayoutManager layoutManager;
    private FilterDialog cityPicker;

    private boolean firstLoad = true;
    /**
     * Set once the first page has been asked for.
     */
    public final AtomicBoolean loaded = new AtomicBoolean();

    /**
     * A refresh in progress takes priority. If none is running and a page load is pending, that
     * load is marked failed so the footer offers a retry.
     */
    @Override
    public void showError(String message) {
        ToastUtils.show(message);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    /**
     * Only lastPageType 1 stops further paging. A null page marks the load as failed and leaves
     * the list as it was. Entries already present, judged by List.contains and so by the bean's
     * equals, are skipped, so a page that overlaps the previous one adds only new items.
     */
    @Override
    public void appendData(HomeListBean data) {
        if (data != null) {
            for (HomeListBean.HomeDataDtosBean dataDto : data.homeDataDtos) {
                if (!dataList.contains(dataDto)) {
                    dataList.add(dataDto);
                }
            }
            adapter.notifyDataSetChanged();
            if (data.lastPageType == 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Paging is turned back on only when the new first page reports lastPageType 2. Any other
     * value, or a null page, ends paging, and an empty result shows the no-data view.
     */
    @Override
    public void refreshData(HomeListBean data) {
        dataList.clear();
        if (data != null && data.homeDataDtos != null && data.homeDataDtos.size() > 0) {
            dataList.addAll(data.homeDataDtos);
        }
        adapter.notifyDataSetChanged();
        if (data != null && data.lastPageType == 2) {
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        if (dataList.size() > 0) {
            mLoadingStatusLayout.setSuccess();
        } else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Tells the home title which region the list now holds, and lets it ask for the located
        // place if that came before this tab had loaded.
        if (data != null) {
            MainCityEvent cityEvent = new MainCityEvent();
            cityEvent.countryQueryType = data.countryQueryType;
            cityEvent.mustCityQueryStatus = data.mustCityQueryStatus;
            RxBus.getDefault().post(cityEvent);
        }
        RxBus.getDefault().post(new MainCityRefreshEvent());
    }

    @Override
    public void onCacheLoaded(HomeListBean data) {
    }

    @Override
    public void onResponse(HttpResponse<Object> res) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activite_list;
    }

    @Override
    protected void attachPresenter() {
        getComponent().inject(this);
    }

    /**
     * The order matters. The adapter is built around the dataList created here, the load-more
     * listener needs mRcView, and the header is added before the adapter is set.
     * presenter.refresh() then runs right away, so this method both builds the list and loads it.
     */
    @Override
    protected void initView() {
        initRefresh();
        presenter.setType("activity");
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });
        dataList = new ArrayList<>();
        adapter = new ActiveAdapter(ApiService, dataList);
        layoutManager = new GridLayoutManager(ApiService, 2);
        mRcView.setLayoutManager(layoutManager);
        adapter.setOnLoadMoreListener(this, mRcView);
        MainListHeaderHolder holder = new MainListHeaderHolder(ApiService);
        adapter.addHeaderView(holder.getView());
        mRcView.setAdapter(adapter);
        mSwipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
        // Set after the first request is sent, not when the data arrives.
        loaded.set(true);
        adapter.setOnItemClickListener(this);
        // Clears any earlier failed view while the first page is still loading; the swipe spinner
        // shows the progress instead.
        mLoadingStatusLayout.setSuccess();
    }

    /**
     * If the view was not bound, the process is killed rather than continuing, because every later
     * callback uses this view.
     */
    private void initRefresh() {
        if (mSwipeRefreshLayout == null) {
            LogUtils2.error("mSwipeRefreshLayout==null");
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置主题颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xf0, 0x5c, 0x5c));
    }


    /**
     * Load-more is turned off so a page request cannot run during a refresh; refreshData decides
     * whether to turn it back on. If initView has not run yet, it builds the list and sends the
     * first request itself.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
            presenter.refresh();
        } else {
            initView();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }


    /**
     * Position is used directly as an index into dataList. While any card shows its like layout, a
     * click only closes the first open one and does not open a profile.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (HomeListBean.HomeDataDtosBean bean : dataList) {
            if (bean.isShowLikeLayout) {
                bean.isShowLikeLayout = false;
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(ApiService, dataList.get(position).customerId, false);

    }

    @OnClick(R.id.rl_to_top)
    public void onViewClicked() {
        presenter.onButtonClick();
    }

    /**
     * 实际过滤：
     *
     * @param location
     * @param minAge
     * @param maxAge
     * @param minCoin
     * @param maxCoin
     */
    public void applyLocation(String location, int minAge, int maxAge, int minCoin, int maxCoin) {
        // The new filter applies from the first page, so the list is reloaded rather than
        // appended.
        presenter.setLocation(location, minAge, maxAge, minCoin, maxCoin);
        onRefresh();
    }


    /**
     * 选择位置：
     */
    public void showCityPicker() {
        // Created once and reused, so later openings show the same dialog instance.
        if (cityPicker == null) {
            cityPicker = new FilterDialog();
        }
        cityPicker.show(ApiService, new FilterDialog.OnFilterConfirmListener() {
            @Override
            public void onConfirm(String location, int minAge, int maxAge, int minCoin, int maxCoin) {
                applyLocation(location, minAge, maxAge, minCoin, maxCoin);
            }
        });
    }

    /**
     * 设置当前标签的地区
     *
     * @param region
     */
    public ActiveFragment setRegion(String region) {
        // The region text becomes a region code. The country is set from the region: the second
        // literal region sets country to that same literal, and every other region, including the
        // first literal, gets the same country value. Filter 1 and level 1 go with a region tab.
        // Returns this so calls can be chained before loading.
        presenter.setRegion(DateUtils.toRegionCode(region));
        if (region.equals("\u6e2f\u6fb3\u53f0")) {
            presenter.setCountry("\u4e2d\u56fd");
        } else if (region.equals("\u6d77\u5916")) {
            presenter.setCountry("\u6d77\u5916");
        } else {
            presenter.setCountry("\u4e2d\u56fd");
        }
        presenter.setFilter(1);
        presenter.setLevel(1);
        return this;
    }

    /**
     * 设置当前用户的地区
     */
    public ActiveFragment setAddress(AddressBean addressBean) {
        // Uses level 2 and filter 3 instead of setRegion's 1 and 1, and takes the country from the
        // address rather than deriving it. Expects a non-null address.
        presenter.setRegion(DateUtils.toRegionCode(addressBean.city));
        presenter.setLevel(2);
        presenter.setFilter(3);
        presenter.setCountry(addressBean.country);
        return this;
    }

    public void scrollToTop() {
        RecyclerScrollUtil.scrollToTop(mRcView);
    }

    /**
     * 更新顶部按钮可见性：
     */
    public void updateTopVisibility() {
        // The button is visible only when the customer is certified ("1") and sharing is
        // installed; with no customer info it stays hidden.
        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        if (customerInfo != null && "1".equals(customerInfo.certification)) {
            if (MsApplication.isShareInstalled) {
                mRelTop.setVisibility(View.VISIBLE);
            } else {
                mRelTop.setVisibility(View.GONE);
            }
        } else {
            mRelTop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置自动刷新
     *
     * @param autoRefresh
     */
    public ActiveFragment setAutoRefresh(boolean autoRefresh) {
        // Only passed to the presenter; nothing in this class reads the value back.
        presenter.setAutoRefresh(autoRefresh);
        return this;
    }

    /**
     * 获取数据是否加载完毕：
     */
    public boolean isDataReady() {
        // Reports ready when there is no presenter yet, so a caller waiting on this never blocks
        // on an uninjected fragment.
        if (presenter != null) {
            return presenter.isReady();
        } else {
            return true;
        }
    }
}
