package com.ms.flowerlive.ui.trend.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.DynamicNewsListBean;
import com.ms.flowerlive.module.bean.TrendMsgBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.trend.adapter.TrendMsgAdapter;
import com.ms.flowerlive.util.rx.RxTransformers;

import java.util.ArrayList;

/**
 * The comments, likes, gifts and listens that others left on my trends; one opens the trend on
 * the matching tab.
 */
public class TrendMsgListActivity extends SimpleActivity {
    private static final int PAGE_SIZE = 50;
    private SwipeRefreshLayout refreshLayout;
    private TrendMsgAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.trend_msg_title);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrendMsgAdapter(this, R.layout.item_trend_msg, new ArrayList<>());
        adapter.setEmptyView(View.inflate(this, R.layout.layout_list_empty, null));
        adapter.setOnItemClickListener((a, view, position) -> {
            TrendMsgBean msg = (TrendMsgBean) adapter.getItem(position);
            TrendDetailActivity.launch(this, msg.dynamicId, msg.dynamicOperateType);
        });
        recycler.setAdapter(adapter);
        refreshLayout = findViewById(R.id.sw_layout);
        refreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        addDisposable(apiService.getDynamicNewsList(0, PAGE_SIZE).compose(RxTransformers.<DynamicNewsListBean>handleResult())
                .doOnTerminate(() -> refreshLayout.setRefreshing(false))
                .subscribeWith(new ApiSubscriber<DynamicNewsListBean>() {
                    @Override
                    public void onNext(DynamicNewsListBean bean) {
                        refreshLayout.setRefreshing(false);
                        adapter.setNewData(bean.list);
                    }
                }));
    }
}
