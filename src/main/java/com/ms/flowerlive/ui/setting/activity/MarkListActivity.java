package com.ms.flowerlive.ui.setting.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.MarkInfoBean;
import com.ms.flowerlive.module.bean.MarkInfoList;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.setting.adapter.MarkAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的备注: the customers I gave a remark, page by page; a remark can be removed here.
 */
public class MarkListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Inject
    ApiService2 apiService;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private MarkAdapter adapter;
    private final List<MarkInfoBean> dataList = new ArrayList<>();
    int pageSize = 18;
    int page = 1;
    private int loadSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.tx_mark_list));
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        adapter = new MarkAdapter(dataList);
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        onRefresh();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        page = 1;
        mSwLayout.setRefreshing(true);
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage();
    }

    /**
     * Page 1 replaces the rows; a full page means there may be more.
     */
    private void loadPage() {
        final int seq = ++loadSeq;
        addSubscribe(apiService.getRemarkList(page, pageSize).subscribeWith(new ApiSubscriber<MarkInfoList>(mContext) {
            @Override
            public void onNext(MarkInfoList list) {
                if (seq != loadSeq) {
                    return;
                }
                mSwLayout.setRefreshing(false);
                if (page == 1) {
                    dataList.clear();
                }
                List<MarkInfoBean> rows = list.customerRemarkVoBeanList;
                if (rows != null) {
                    dataList.addAll(rows);
                }
                if (dataList.isEmpty()) {
                    adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
                }
                adapter.notifyDataSetChanged();
                if (rows != null && rows.size() == pageSize) {
                    page++;
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (seq != loadSeq) {
                    return;
                }
                mSwLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final MarkInfoBean bean = dataList.get(position);
        if (view.getId() == R.id.item_list_photo) {
            CustomerInfoActivity.start(this, bean.customerId, false);
            return;
        }
        addSubscribe(apiService.deleteRemark(bean.customerId).subscribeWith(new ApiSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                GreenDaoManager.getInstance().deleteMark(bean.customerId);
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(bean.customerId);
                if (userInfo != null) {
                    userInfo.setName(bean.nickName);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
                int index = dataList.indexOf(bean);
                if (index >= 0) {
                    MarkListActivity.this.adapter.remove(index);
                }
                if (dataList.isEmpty()) {
                    MarkListActivity.this.adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
                }
            }
        }));
    }
}
