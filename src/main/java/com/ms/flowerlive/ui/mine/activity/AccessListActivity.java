package com.ms.flowerlive.ui.mine.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AccessListBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.mine.adapter.AccessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹: the customers I have visited, latest first, paged by the id of the last record shown;
 * each row follows or unfollows.
 */
public class AccessListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.access_recycler)
    RecyclerView mAccessRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private AccessAdapter adapter;
    private final List<AccessListBean.MyAccessListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_list;
    }

    @Override
    protected void initViews() {
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        adapter = new AccessAdapter(this, dataList);
        adapter.setOnLoadMoreListener(this, mAccessRecycler);
        mAccessRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAccessRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        onRefresh();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        mSwLayout.setRefreshing(true);
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(dataList.isEmpty() ? 0 : dataList.get(dataList.size() - 1).accessId);
    }

    /**
     * beginId 0 asks for the latest records and replaces the rows; lastPageType 1 is the last page.
     */
    private void loadPage(final int beginId) {
        addSubscribe(apiService.getAccessList(beginId).subscribeWith(new ApiSubscriber<AccessListBean>(mContext) {
            @Override
            public void onNext(AccessListBean bean) {
                mSwLayout.setRefreshing(false);
                if (beginId == 0) {
                    dataList.clear();
                }
                if (bean.myAccessList != null) {
                    dataList.addAll(bean.myAccessList);
                }
                if (dataList.isEmpty()) {
                    adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
                }
                adapter.notifyDataSetChanged();
                if (bean.lastPageType == 1) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSwLayout.setRefreshing(false);
                if (beginId != 0) {
                    adapter.loadMoreFail();
                }
            }
        }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerInfoActivity.start(this, dataList.get(position).customerId, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final AccessListBean.MyAccessListBean bean = dataList.get(position);
        addSubscribe((bean.isFollow ? apiService.unfollowCustomer(MsApplication.customerId, bean.customerId)
                : apiService.followCustomer(MsApplication.customerId, bean.customerId))
                .subscribeWith(new ApiSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        bean.isFollow = !bean.isFollow;
                        AccessListActivity.this.adapter.notifyDataSetChanged();
                    }
                }));
    }
}
