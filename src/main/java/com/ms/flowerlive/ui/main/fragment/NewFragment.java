/*
 * Shows a three-column grid of "newPeople" entries from ListPresenter, with a header view,
 * pull-to-refresh, load-more, an item tap and a filter dialog. The ListView callbacks replaceData
 * and appendData fill mDataList, which the adapter was built with, and then notify it. showError
 * stops whichever spinner is running. loadFirstTime starts the first refresh once. setArea and
 * onFilterChanged set presenter parameters, and only onFilterChanged refreshes at once.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.graphics.Color;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.presenter.ListPresenter;
import com.ms.flowerlive.presenter.contract.list.ListView;
import com.ms.flowerlive.ui.base.BaseFragment;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.adapter.NewAdapter;
import com.ms.flowerlive.ui.main.holder.MainListHeaderHolder;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RecyclerScrollUtil;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.GridItemDecoration;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment<ListPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ListView {
    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * replaceData and appendData edit this list in place and then call notifyDataSetChanged on the
     * adapter built from it.
     */
    private List<HomeListBean.HomeDataDtosBean> mDataList;
    private NewAdapter mAdapter;
    /**
     * Lets loadFirstTime start a refresh only on its first call for this instance.
     */
    private boolean mFirstLoad = true;

    private FilterDialog mPopup;

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_list;


    }

    @Override
    protected void initView() {
        setupRefresh();
        // The spinner shows from setup onward. The list type is set on the presenter before any
        // refresh can ask for data.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.setListType("newPeople");
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });
        mDataList = new ArrayList<>();
        mAdapter = new NewAdapter(mContext, mDataList);
        mRcView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter.setOnLoadMoreListener(this, mRcView);

        MainListHeaderHolder header = new MainListHeaderHolder(mContext);
        // The header is added before setAdapter, so the grid shows it above the first entries.
        mAdapter.addHeaderView(header.getView());
        mRcView.setAdapter(mAdapter);
        mRcView.addItemDecoration(new GridItemDecoration(mContext, R.drawable.item_decorate));
        mAdapter.setOnItemClickListener(this);
        // The status layout is set to success so the grid area shows while the spinner runs.
        mLoadingStatusLayout.setSuccess();
    }

    /**
     * If the refresh layout was not bound, this logs and ends the app's own process. The return
     * runs only if the kill does not stop this thread at once.
     */
    private void setupRefresh() {
        if (mSwipeRefreshLayout == null) {
            LogUtils2.log("mSwipeRefreshLayout==null");
            int pid = Process.myPid();
            Process.killProcess(pid);
            return;
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
    }

    @Override
    public void onRefresh() {
        // Before initView has built the adapter, a refresh only runs setup and returns without
        // asking for data. The next refresh sends the request.
        if (mAdapter == null) {
            initView();
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // Load-more is turned off during a reload, so a scroll cannot start a page request
        // alongside it. replaceData turns it back on when more pages follow.
        mAdapter.setEnableLoadMore(false);
        mPresenter.refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMore();
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
        // Only one spinner is stopped: the pull spinner if it is showing, otherwise a running
        // load-more, which is marked failed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            ((SwipeRefreshLayout) findView(mSwipeRefreshLayout, R.id.swp_view)).setRefreshing(false);
        } else if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }

    }

    /**
     * Returns target when it is not null, otherwise looks the id up in the fragment's root view.
     */
    public View findView(View target, int id) {
        return target == null ? this.mView.findViewById(id) : target;
    }

    @Override
    public void appendData(HomeListBean bean) {
        if (bean != null) {
            // Entries equal to ones already in the list are skipped, so overlapping pages do not
            // show duplicates. A null bean marks the load-more footer failed.
            for (HomeListBean.HomeDataDtosBean data : bean.homeDataDtos) {
                if (!mDataList.contains(data)) {
                    mDataList.add(data);
                }
            }
            mAdapter.notifyDataSetChanged();
            if (bean.lastPageType == 1)
                mAdapter.loadMoreEnd();
            else {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreFail();
        }

    }

    @Override
    public void replaceData(HomeListBean bean) {
        // Clearing first means a null or empty result empties the grid. Example: a bean with
        // lastPageType 2 re-enables load-more, while any other value, or a null bean, ends it. An
        // empty list shows the no-data message with its icon.
        mDataList.clear();
        if (bean != null && bean.homeDataDtos.size() > 0) {
            mDataList.addAll(bean.homeDataDtos);
        }
        mAdapter.notifyDataSetChanged();
        if (bean != null && bean.lastPageType == 2) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        if (mDataList.size() > 0) {
            mLoadingStatusLayout.setSuccess();
        } else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // While any entry shows its like layout, a tap only hides the first one found and opens
        // nothing. The next tap opens the profile of the entry at that position.
        for (HomeListBean.HomeDataDtosBean data : mDataList) {
            if (data.isShowLikeLayout) {
                data.isShowLikeLayout = false;
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(mContext, mDataList.get(position).customerId,false);
    }


    /**
     * Stores the filter on the presenter and reloads at once.
     */
    public void onFilterChanged(String result, int minAge, int maxAge, int sex, int maxCoin) {
        mPresenter.setFilter(result, minAge, maxAge, sex, maxCoin);
        onRefresh();
    }

    @Override
    public void handleResponse(HttpResponse<Object> response) {

    }

    @Override
    public void handleExtraData(HomeListBean bean) {

    }

    /**
     * The dialog is created once and reused. Each confirm applies the chosen filter through
     * onFilterChanged.
     */
    public void showPopup() {
        if (mPopup == null) {
            mPopup = new FilterDialog();
        }
        mPopup.show(mContext, new FilterDialog.OnFilterConfirmListener() {
            @Override
            public void onConfirm(String result, int minAge, int maxAge, int sex, int maxCoin) {
                onFilterChanged(result, minAge, maxAge, sex, maxCoin);
            }
        });
    }

    public void loadFirstTime() {
        if (mFirstLoad) {
            mFirstLoad = false;
            onRefresh();
        }
    }

    public void scrollToTop() {
        RecyclerScrollUtil.scrollToTop(mRcView);
    }

    /**
     * The area code comes from DateUtils.getAreaCode. The country is set to the second matched
     * string only for that area; both other branches set the same other value. It resets to page 1
     * and load type 1 without refreshing, and returns this for chaining.
     */
    public NewFragment setArea(String area) {
        mPresenter.setProvince(DateUtils.getAreaCode(area));
        if (area.equals("港澳台")){
            mPresenter.setCountry("中国");
        }else if (area.equals("海外")){
            mPresenter.setCountry("海外");
        }else{
            mPresenter.setCountry("中国");
        }
        mPresenter.setPageNo(1);
        mPresenter.setLoadType(1);
        return this;
    }
}
