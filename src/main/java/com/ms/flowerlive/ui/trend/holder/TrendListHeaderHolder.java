/*
 * Builds the trend list header: a horizontal strip of hot dynamics and one of recommended topics,
 * each with a "more" link. Construction inflates the layout, binds the views, attaches two empty
 * adapters and immediately calls loadData. loadData issues two independent requests whose results
 * replace each adapter's data. loadData is public, and each call registers new Disposables with
 * the activity. Taps open a dynamic's detail, a topic's detail, or the full hot or topic lists.
 */
package com.ms.flowerlive.ui.trend.holder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HotDynamicList;
import com.ms.flowerlive.module.bean.TopicRecommendBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.trend.activity.HotTrendActivity;
import com.ms.flowerlive.ui.trend.activity.MoreTopicActivity;
import com.ms.flowerlive.ui.trend.activity.TopicDetailActivity;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TrendListHeaderHolder {

    @BindView(R.id.tv_more_hot)
    TextView mTvMoreHot;
    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;
    @BindView(R.id.tv_more_topic)
    TextView mTvMoreTopic;
    @BindView(R.id.recycler_hot_topic)
    RecyclerView mRecyclerHotTopic;
    /**
     * It supplies dataManager and addDisposable and is the context for inflation and every
     * navigation.
     */
    private SkinActivity activity;
    private View headerView;
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotTrendAdapter;
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> topicAdapter;

    public TrendListHeaderHolder(SkinActivity activity) {
        this.activity = activity;
        headerView = View.inflate(activity, R.layout.layout_heade_trend_list, null);
        // initViews binds, builds both adapters and then loads. The adapters must exist before
        // loadData because its callbacks write into them.
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this, headerView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        hotTrendAdapter = createHotTrendAdapter();
        mRecyclerHotTrend.setAdapter(hotTrendAdapter);

        topicAdapter = createTopicAdapter();
        mRecyclerHotTopic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerHotTopic.setAdapter(topicAdapter);

        // The first fetch starts as soon as the header exists, so the owner need not call loadData
        // itself.
        loadData();
    }

    public void loadData() {
        // The two requests do not wait for each other, and whichever delivers first fills its own
        // strip.
        activity.addDisposable(
                (Disposable) activity.dataManager.getHotDynamics().compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                setHotList((HotDynamicList) o);
                            }

                            public void setHotList(HotDynamicList list) {
                                // The delivered list replaces every hot row at once instead of
                                // appending.
                                hotTrendAdapter.setNewData(list.dynamicHotList);
                            }
                        })
        );

        activity.addDisposable(
                (Disposable) activity.dataManager.getRecommendTopics().compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                setTopicList((TopicRecommendBean) o);
                            }

                            public void setTopicList(TopicRecommendBean bean) {
                                // bean.list replaces every topic row.
                                topicAdapter.setNewData(bean.list);
                            }
                        })
        );
    }

    @NonNull
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> createTopicAdapter() {
        List<TopicRecommendBean.ListBean> data = new ArrayList<>();
        BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder>
                (R.layout.item_rec_topic, data) {

            @Override
            protected void convert(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
                convertTopicItem(helper, item);
            }

            protected void convertTopicItem(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
                // An empty title yields empty text instead of formatting topic_area around it;
                // otherwise the title is formatted into topic_area. An empty slogan also becomes
                // "".
                helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : mContext.getString(R.string.topic_area, item.title))
                        .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" : item.slogan);
                ImageView bg_iv = helper.getView(R.id.iv_topic_bac);
                // A null or empty imgUrl is passed as "" rather than null.
                ImageLoader.load(mContext, TextUtils.isEmpty(item.imgUrl) ? "" : item.imgUrl, bg_iv);
                ImageView label_iv = helper.getView(R.id.iv_label);
                // Visibility is set in both branches because rows are recycled; a row with no
                // labelUrl must not keep the previous item's label, and GONE also frees its space.
                if (!TextUtils.isEmpty(item.labelUrl)) {
                    ImageLoader.load(mContext, item.labelUrl, label_iv);
                    label_iv.setVisibility(View.VISIBLE);
                } else {
                    label_iv.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicRecommendBean.ListBean item = (TopicRecommendBean.ListBean) adapter.getItem(position);
                // Opens the tapped topic's detail screen by its topicId.
                TopicDetailActivity.start(activity, item.topicId);
            }
        });
        return adapter;
    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotTrendAdapter() {
        List<HotDynamicList.DynamicHotListBean> data = new ArrayList<>();
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>
                (R.layout.item_hot_dynamic, data) {

            @Override
            protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                convertHotItem(helper, item);
            }

            protected void convertHotItem(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView imageView = helper.getView(R.id.item_iv_hot_dynamic);
                // dynamicType 2 shows the audio badge, and every other value hides it.
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
                ImageLoader.loadWithPlaceholder(mContext, item.photo, R.drawable.ic_load_none, imageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotDynamicList.DynamicHotListBean item = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                // Opens the tapped dynamic's detail screen, passing its id and the constant 1.
                TrendDetailActivity.launch(activity, item.dynamicId, 1);
            }
        });
        return adapter;

    }

    public View getView() {
        return headerView;
    }

    /**
     * Both "more" links share this handler and are told apart by view id; any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.tv_more_hot, R.id.tv_more_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_hot:
                activity.startActivity(new Intent(activity, HotTrendActivity.class));
                break;
            case R.id.tv_more_topic:
                activity.startActivity(new Intent(activity, MoreTopicActivity.class));
                break;
        }
    }
}
