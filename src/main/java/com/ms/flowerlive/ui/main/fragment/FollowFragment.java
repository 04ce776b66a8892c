/*
 * Shows the followed-users feed in a two-column staggered grid, loaded through a ListPresenter set
 * to the "follow" type. initView only builds the list and sends no request; loadOnce starts the
 * first load, and later loads come from swipe refresh, load-more, the retry view, filter changes
 * and returning from recommendations. refreshData replaces the list and, when there are enough
 * entries, inserts a suggestion card built from cached entries supplied earlier by onCacheLoaded.
 * Clicking a user opens that user's profile, while clicking the suggestion card opens the random
 * recommendations, and the list reloads when that screen returns.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.presenter.ListPresenter;
import com.ms.flowerlive.presenter.contract.main.ListView;
import com.ms.flowerlive.ui.base.BaseFragment;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.RecRandomActivity;
import com.ms.flowerlive.ui.main.adapter.FollowAdapter;
import com.ms.flowerlive.ui.main.holder.MainListHeaderHolder;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.LoadingStatusLayout;
import com.ms.flowerlive.widget.StaggerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注动态
 */
public class FollowFragment extends BaseFragment<ListPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ListView {
    /**
     * Matched in onActivityResult to reload after the recommendations screen closes.
     */
    private static final int REQUEST_CODE = 13;

    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    private List<HomeListBean.HomeDataDtosBean> dataList;
    /**
     * Filled only by onCacheLoaded. Its first three entries supply the suggestion card's photos.
     */
    private List<HomeListBean.HomeDataDtosBean> cachedList;
    private FollowAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private FilterDialog cityPicker;

    /**
     * Lets loadOnce start loading a single time per fragment instance.
     */
    private boolean firstLoad = true;

    //推荐关注使用：
    private HomeListBean.HomeDataDtosBean suggestItem;

    /**
     * Unlike the page-load failure, a failed refresh also replaces the list with the error view.
     */
    @Override
    public void showError(String message) {
        ToastUtils.show(message);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mLoadingStatusLayout.setLoadingFailed(message, R.drawable.ic_erro_net);
        } else if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    /**
     * Same paging rule as the other list: lastPageType 1 stops paging, a null page marks the load
     * failed, and entries already present are skipped.
     */
    @Override
    public void appendData(HomeListBean data) {
        if (data != null) {
            for (HomeListBean.HomeDataDtosBean bean : data.homeDataDtos) {
                if (!dataList.contains(bean)) {
                    dataList.add(bean);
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
     * Needs initView to have run, since both lists are created there.
     */
    @Override
    public void refreshData(HomeListBean data) {
        dataList.clear();
        if (data != null && data.homeDataDtos.size() > 0) {
            dataList.addAll(data.homeDataDtos);
            mLoadingStatusLayout.setSuccess();
        } else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_follow), R.drawable.ic_no_user);
        }
        // The card goes in only when there are more than three entries, at index 3. It takes the
        // photos of up to three cached entries; with fewer cached entries, the remaining slots
        // keep the photos from the previous refresh because the same object is reused.
        if (dataList.size() > 3) {
            if (suggestItem == null) {
                suggestItem = new HomeListBean.HomeDataDtosBean();
            }
            for (int i = 0; i < cachedList.size(); i++) {
                String photo = cachedList.get(i).photo;
                if (i == 0) {
                    suggestItem.random[0] = photo;
                } else if (i == 1) {
                    suggestItem.random[1] = photo;
                } else if (i == 2) {
                    suggestItem.random[2] = photo;
                    break;
                }
            }
            dataList.add(3, suggestItem);
        }
        if (data != null) {
            adapter.setEmptyText(data.suggestLikeViewText);
        }
        adapter.notifyDataSetChanged();
        // Stopped unconditionally, since this method handles every refresh outcome.
        mSwipeRefreshLayout.setRefreshing(false);
        // The count includes the suggestion card. Trace: 18 server entries plus the card make 19,
        // so paging stays on; 17 entries make 18, so paging ends.
        if (dataList.size() == 19) {
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 设置当前标签的地区
     *
     * @param region
     */
    public FollowFragment setRegion(String region) {
        // Same mapping as the other list: the region becomes a region code, the second literal
        // region sets country to itself, any other region gets the first country value, and filter
        // and level are both 1.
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
     * Replaces the earlier cache rather than adding to it; a null result leaves it empty.
     */
    @Override
    public void onCacheLoaded(HomeListBean data) {
        cachedList.clear();
        if (data != null) {
            cachedList.addAll(data.homeDataDtos);
        }
    }

    /**
     * A response code of 0 reloads the list so that the change shows; any other code only shows
     * the server message.
     */
    @Override
    public void onResponse(HttpResponse<Object> res) {
        if (res.getCode() == 0) {
            onRefresh();
        } else {
            ToastUtils.show(res.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    protected void attachPresenter() {
        getComponent().inject(this);
    }

    /**
     * Everything here depends on an injected presenter. Without one, the adapter stays null and
     * the next onRefresh calls this method again.
     */
    @Override
    protected void initView() {

        initRefresh();
        if (presenter != null) {
            presenter.setType("follow");
            mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
                @Override
                public void reLoad() {
                    onRefresh();
                }
            });
            dataList = new ArrayList<>();
            cachedList = new ArrayList<>();
            adapter = new FollowAdapter(ApiService, dataList);

            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRcView.setLayoutManager(layoutManager);
            adapter.setOnLoadMoreListener(this, mRcView);
            MainListHeaderHolder holder = new MainListHeaderHolder(ApiService);
            adapter.addHeaderView(holder.getView());
            mRcView.setAdapter(adapter);
            StaggerDecoration decoration = new StaggerDecoration(ApiService, R.drawable.item_decorate2);
            mRcView.addItemDecoration(decoration);

            adapter.setOnItemClickListener(this);
            mLoadingStatusLayout.setSuccess();
        }
    }

    /**
     * Later calls do nothing. The null check covers a call made before the views are bound.
     */
    public void loadOnce() {
        if (firstLoad) {
            firstLoad = false;
            if(mSwipeRefreshLayout!=null){
                mSwipeRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        }
    }

    /**
     * If the view was not bound, the process is killed rather than continuing, because the refresh
     * callbacks use this view.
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


    @Override
    public void onRefresh() {
        // The spinner and request run only once the adapter exists; otherwise the list is built
        // first and nothing is requested yet.
        if (adapter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // While any card shows its like layout, a click only closes the first open one.
        for (HomeListBean.HomeDataDtosBean bean : dataList) {
            if (bean.isShowLikeLayout) {
                bean.isShowLikeLayout = false;
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        String customerId = dataList.get(position).customerId;
        // The suggestion card (empty customerId) opens the random recommendations; their result
        // reloads the list.
        if (!TextUtils.isEmpty(customerId)) {
            CustomerInfoActivity.start(ApiService, customerId, false);
        } else {
            startActivityForResult(new Intent(ApiService, RecRandomActivity.class), REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        // The retry button asks the presenter to repeat its last request instead of doing a full
        // refresh.
        if (v.getId() == R.id.tv_refresh) {
            presenter.retry();
        }
    }

    public void applyLocation(String location, int minAge, int maxAge, int minCoin, int maxCoin) {
        // The new filter applies from the first page, so the whole list is reloaded.
        presenter.setLocation(location, minAge, maxAge, minCoin, maxCoin);
        onRefresh();
    }

    public void showCityPicker() {
        // Created once and reused each time the picker opens.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever result code comes back, so cancelling the screen also refreshes the
        // list.
        if (requestCode == REQUEST_CODE) {
            onRefresh();
        }
    }


    public void scrollToTop() {
        // Scrolls with animation.
        mRcView.smoothScrollToPosition(0);
    }
}
