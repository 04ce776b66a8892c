/*
 * Shows a two-column grid of "recommend" entries from ListPresenter, with a header,
 * pull-to-refresh, load-more, an item tap and a filter dialog. The rows live only in the adapter's
 * data, which replaceData swaps and appendData extends in place. A RecBannerNotifyEvent posted on
 * the RxBus also replaces the rows and makes one position span both columns. loadFirstTime starts
 * the first refresh once. setArea and onFilterChanged set presenter parameters, and only the
 * filter reloads at once.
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
import com.ms.flowerlive.module.event.RecBannerNotifyEvent;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.presenter.ListPresenter;
import com.ms.flowerlive.presenter.contract.list.ListView;
import com.ms.flowerlive.ui.base.BaseFragment;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.adapter.RecAdapter;
import com.ms.flowerlive.ui.main.holder.MainListHeaderHolder;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RecyclerScrollUtil;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class RecFragment extends BaseFragment<ListPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ListView {
    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null until initView builds it; onRefresh uses this to tell whether setup has run.
     */
    private RecAdapter mAdapter;
    private boolean mFirstLoad = true;

    private FilterDialog mPopup;

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rec_list;
    }

    @Override
    protected void initView() {
        setupRefresh();
        // The list type is set before the spinner shows and before any refresh can send a request.
        mPresenter.setListType( "recommend");
        mSwipeRefreshLayout.setRefreshing(true);
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });
        // This list only seeds the adapter. Later code reads and edits rows through
        // mAdapter.getData.
        ArrayList<HomeListBean.HomeDataDtosBean> dataList = new ArrayList<>();
        mAdapter = new RecAdapter(mContext, dataList);

        // The header is added before the adapter is attached, so it sits above the first entries.
        MainListHeaderHolder header = new MainListHeaderHolder(mContext);
        mAdapter.addHeaderView(header.getView());

        mRcView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter.setOnLoadMoreListener(this, mRcView);

        mRcView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);


        // Every RecBannerNotifyEvent on the bus replaces all current rows with the event's
        // entries. Rows loaded by paging before it are dropped.
        ApiSubscriber newSubscriber = RxUtils.RxBus.getDefault().toFlowable(RecBannerNotifyEvent.class)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleBannerEvent((RecBannerNotifyEvent) object);
                    }

                    public void handleBannerEvent(RecBannerNotifyEvent bean) {
                        if (mAdapter != null) {
                            mAdapter.setNewData(bean.homeDataDtos);
                            // Position 4 takes both columns and every other position takes one.
                            // Example: positions 0 to 3 fill two rows of two, 4 fills a row alone,
                            // and 5 and 6 share the next. The lookup is set again on each event
                            // and stays after later refreshes.
                            mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                                    return position == 4 ? 2 : 1;
                                }
                            });
                            mAdapter.notifyDataSetChanged();

                        }

                    }
                });
        // The bus subscription is handed to the presenter's addSubscribe instead of the
        // fragment's.
        mPresenter.addSubscribe(newSubscriber);


        // The status layout is set to success so the grid area shows while the first load runs.
        mLoadingStatusLayout.setSuccess();
    }

    /**
     * If the refresh layout was not bound, this logs and ends the app's own process. The return is
     * reached only if the kill does not stop this thread at once.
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
        // Before the adapter exists, a refresh only runs initView, and no request is sent until a
        // later refresh.
        if (mAdapter == null) {
            initView();
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            // Load-more is turned off while reloading so a scroll cannot start a page request at
            // the same time. replaceData re-enables it when more pages follow.
            mAdapter.setEnableLoadMore(false);
            mPresenter.refresh();
        }
    }

    /**
     * The area code comes from DateUtils.getAreaCode. Only the second matched area string sets the
     * country to that same string; both other branches set one other value. It resets to page 1
     * and load type 1 without refreshing.
     */
    public RecFragment setArea(String area) {
        mPresenter.setProvince(DateUtils.getAreaCode(area));
        if (area.equals("港澳台")) {
            mPresenter.setCountry("中国");
        } else if (area.equals("海外")) {
            mPresenter.setCountry("海外");
        } else {
            mPresenter.setCountry("中国");
        }
        mPresenter.setPageNo(1);
        mPresenter.setLoadType(1);
        return this;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMore();
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        else if (mAdapter.isLoading())
            mAdapter.loadMoreFail();
    }

    @Override
    public void appendData(HomeListBean bean) {
        if (bean != null) {
            // New entries are added straight into the adapter's own list. Any entry equal to one
            // already there is skipped, so overlapping pages add no duplicates. One notify then
            // redraws.
            for (HomeListBean.HomeDataDtosBean data : bean.homeDataDtos) {
                List<HomeListBean.HomeDataDtosBean> homeDataDtos = mAdapter.getData();
                if (!homeDataDtos.contains(data)) {
                    homeDataDtos.add(data);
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
        // The adapter rows are always replaced, so a null or empty result clears the old rows and
        // shows the no-data state.
        List<HomeListBean.HomeDataDtosBean> mDataList = new ArrayList<>();
        mDataList.clear();
        if (bean != null && bean.homeDataDtos.size() > 0) {
            mDataList.addAll(bean.homeDataDtos);

        }
        mAdapter.setNewData(mDataList);

        // Only lastPageType 2 keeps paging on. Any other value, or a null bean, ends load-more.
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
        // The pull spinner is stopped whatever the result, including the no-data case.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // While any row shows its like layout, a tap only hides the first one found. The profile
        // opens on a later tap, for the row at that position in the adapter's data.
        List<HomeListBean.HomeDataDtosBean> homeDataList = mAdapter.getData();
        for (HomeListBean.HomeDataDtosBean data : homeDataList) {
            if (data.isShowLikeLayout) {
                data.isShowLikeLayout = false;
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(mContext, homeDataList.get(position).customerId, false);
    }

    /**
     * Stores the filter on the presenter and reloads at once.
     */
    public void onFilterChanged(String result, int minAge, int maxAge, int sex, int maxCoin) {
        mPresenter.setFilter(result, minAge, maxAge, sex, maxCoin);
        onRefresh();
    }

    /**
     * Starts a refresh only on the first call for this instance.
     */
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

    @Override
    public void handleResponse(HttpResponse<Object> response) {

    }

    @Override
    public void handleExtraData(HomeListBean bean) {

    }
}
