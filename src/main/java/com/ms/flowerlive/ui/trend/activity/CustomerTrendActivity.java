package com.ms.flowerlive.ui.trend.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.DeleteTrendEvent;
import com.ms.flowerlive.module.bean.TrendListData;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.trend.adapter.TrendAdapter;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;

import java.util.ArrayList;

/**
 * One customer's trends ("customerId"), titled "title"; on my own, "newsNum" new trend messages
 * lead to the message list. Paged by the last trend shown.
 */
public class CustomerTrendActivity extends SimpleActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private TrendAdapter adapter;
    private int customerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        customerId = Integer.parseInt(intent.getStringExtra("customerId"));
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        int newsNum = intent.getIntExtra("newsNum", 0);
        if (newsNum > 0) {
            Button newMsg = findViewById(R.id.btn_new_msg);
            newMsg.setText(getString(R.string.trend_new_msg, newsNum));
            newMsg.setVisibility(View.VISIBLE);
            newMsg.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
                startActivity(new Intent(this, TrendMsgListActivity.class));
            });
        }
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrendAdapter(this, new ArrayList<>());
        adapter.setEmptyView(View.inflate(this, R.layout.layout_list_empty, null));
        adapter.setOnItemClickListener((a, view, position) -> TrendDetailActivity.launch(this, adapter.getItem(position).dynamicId, 1));
        recycler.setAdapter(adapter);
        refreshLayout = findViewById(R.id.sw_layout);
        refreshLayout.setOnRefreshListener(() -> load(0));
        addDisposable(RxBus.getDefault().toFlowable(DeleteTrendEvent.class)
                .subscribe(event -> {
                    // As in the topic and voice lists, a position this list doesn't hold is left alone.
                    int position = event.position - adapter.getHeaderLayoutCount();
                    if (position >= 0 && position < adapter.getData().size()) {
                        adapter.remove(position);
                    }
                }));
        load(0);
    }

    private void load(final int beginId) {
        addDisposable(apiService.getOwnTrendList(beginId, customerId).compose(RxTransformers.<TrendListData>handleResult())
                .subscribeWith(new ApiSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData data) {
                        refreshLayout.setRefreshing(false);
                        boolean more = !data.dynamics.isEmpty();
                        if (more) {
                            int lastId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                            adapter.setOnLoadMoreListener(() -> recycler.post(() -> load(lastId)), recycler);
                        }
                        if (beginId == 0) {
                            adapter.setNewData(data.dynamics);
                        } else {
                            adapter.addData(data.dynamics);
                        }
                        if (more) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }));
    }
}
