package com.ms.flowerlive.ui.trend.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HotDynamicList;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.rx.RxTransformers;

import java.util.ArrayList;

/**
 * All hot trends, from "more" on the hot strip of the trends tab.
 */
public class HotTrendActivity extends SimpleActivity {
    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_list;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.hot_trend_title);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
                ImageLoader.loadWithPlaceholder(mContext, item.photo, R.drawable.ic_load_none, (ImageView) helper.getView(R.id.item_iv_hot_dynamic));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> TrendDetailActivity.launch(this, adapter.getItem(position).dynamicId, 1));
        recycler.setAdapter(adapter);
        refreshLayout = findViewById(R.id.sw_layout);
        refreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        addDisposable(apiService.getHotDynamics().compose(RxTransformers.<HotDynamicList>handleResult())
                .subscribeWith(new ApiSubscriber<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList list) {
                        refreshLayout.setRefreshing(false);
                        adapter.setNewData(list.dynamicHotList);
                    }
                }));
    }
}
