package com.ms.flowerlive.ui.trend.activity;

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
 * Picks the topic that a new trend joins; the trend is then written in ReleaseTopicTrendActivity.
 */
public class ChooseTopicActivity extends SimpleActivity {
    private TopicListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.choose_topic_title);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.sw_layout).setEnabled(false);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> {
            TopicListBean.TopicListData topic = adapter.getItem(position);
            ReleaseTopicTrendActivity.start(this, topic.title, topic.id);
            finish();
        });
        recycler.setAdapter(adapter);
        addDisposable(apiService.getTopicList().compose(RxTransformers.<TopicListBean>handleResult())
                .subscribeWith(new ApiSubscriber<TopicListBean>() {
                    @Override
                    public void onNext(TopicListBean bean) {
                        adapter.setNewData(bean.topicList);
                    }
                }));
    }
}
