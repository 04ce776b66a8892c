package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.FollowNumBean;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.mine.adapter.FansAdapter;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.pop.CommentPopup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的粉丝: the fans page by page, follow back or unfollow, pin with a long press; the new-fans
 * count opens the new fans.
 */
public class FanListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Inject
    ApiService2 mApiService;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.tv_new_count)
    TextView mTvNewCount;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private FansAdapter adapter;
    private List<HomeListBean.HomeDataDtosBean> dataList;
    private CommentPopup commentPopup;
    private int newCount;
    int pageSize = 18;
    int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.txt_fans_list));
        dataList = new ArrayList<>();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        adapter = new FansAdapter(this, dataList);
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        onRefresh();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_new_count)
    public void onViewTvNewCountClicked() {
        Intent intent = new Intent(this, NewFansActivity.class);
        intent.putExtra("size", newCount);
        openActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        mSwLayout.setRefreshing(true);
        addSubscribe(mApiService.getNewFollowNumber().subscribeWith(new ApiSubscriber<FollowNumBean>() {
            @Override
            public void onNext(FollowNumBean bean) {
                newCount = bean.number;
                mTvNewCount.setText(getString(R.string.tx_new_fans_count, newCount));
                mTvNewCount.setVisibility(newCount > 0 ? View.VISIBLE : View.GONE);
            }
        }));
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage();
    }

    /**
     * Page 1 replaces the rows; later pages are added after them, customers already listed left
     * out. lastPageType 2 means there are more pages.
     */
    private void loadPage() {
        addSubscribe(mApiService.getMyFans(MsApplication.customerId, pageIndex, pageSize)
                .subscribeWith(new ApiSubscriber<HomeListBean>(mContext) {
                    @Override
                    public void onNext(HomeListBean bean) {
                        mSwLayout.setRefreshing(false);
                        if (pageIndex == 1) {
                            dataList.clear();
                        }
                        if (bean.homeDataDtos != null) {
                            for (HomeListBean.HomeDataDtosBean data : bean.homeDataDtos) {
                                if (!dataList.contains(data)) {
                                    dataList.add(data);
                                }
                            }
                        }
                        if (dataList.isEmpty()) {
                            adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
                        }
                        adapter.notifyDataSetChanged();
                        if (bean.lastPageType == 2) {
                            pageIndex++;
                            adapter.setEnableLoadMore(true);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerInfoActivity.start(this, dataList.get(position).customerId, false);
    }

    /**
     * relation 2 (a fan I don't follow) follows back and becomes 1; otherwise the follow ends and
     * it becomes 2.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final HomeListBean.HomeDataDtosBean bean = dataList.get(position);
        final boolean follow = bean.relation == 2;
        addSubscribe((follow ? mApiService.followCustomer(MsApplication.customerId, bean.customerId)
                : mApiService.unfollowCustomer(MsApplication.customerId, bean.customerId))
                .subscribeWith(new ApiSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        bean.relation = follow ? 1 : 2;
                        FanListActivity.this.adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final HomeListBean.HomeDataDtosBean bean = dataList.get(position);
        commentPopup = new CommentPopup(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPopup.dismiss();
                toggleTop(bean);
            }
        });
        commentPopup.setContent(bean.topStatus == 1 ? "取消置顶" : "置顶");
        commentPopup.setAllowInterceptTouchEvent(true)
                .setAllowDismissWhenTouchOutside(true)
                .setPopupGravity(Gravity.CENTER)
                .setOffsetY(-view.getHeight() / 2)
                .linkTo(view);
        commentPopup.showPopupWindow(view);
        return true;
    }

    private void toggleTop(HomeListBean.HomeDataDtosBean bean) {
        final boolean top = bean.topStatus != 1;
        addSubscribe((top ? mApiService.setFansTop(bean.customerId) : mApiService.cancelFansTop(bean.customerId))
                .subscribeWith(new ApiSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showMessage(top ? "置顶成功" : "取消置顶成功");
                        onRefresh();
                    }
                }));
    }
}
