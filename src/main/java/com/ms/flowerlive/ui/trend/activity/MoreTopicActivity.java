package com.ms.flowerlive.ui.trend.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.TopicListBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.trend.adapter.TopicListAdapter;
import com.ms.flowerlive.util.rx.RxTransformers;

import java.util.ArrayList;

/**
 * All topics, from "more" on the topic strip of the trends tab; a topic opens its page.
 */
public class MoreTopicActivity extends SimpleActivity {
    private SwipeRefreshLayout refreshLayout;
    private TopicListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.more_topic_title);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> TopicDetailActivity.start(this, adapter.getItem(position).id));
        recycler.setAdapter(adapter);
        refreshLayout = findViewById(R.id.sw_layout);
        refreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        addDisposable(apiService.getTopicList().compose(RxTransformers.<TopicListBean>handleResult())
                .subscribeWith(new ApiSubscriber<TopicListBean>() {
                    @Override
                    public void onNext(TopicListBean bean) {
                        refreshLayout.setRefreshing(false);
                        adapter.setNewData(bean.topicList);
                    }
                }));
    }
}
