/*
 * Builds the header for a topic's detail screen: topic artwork, title and counters, a paging
 * banner, and a horizontal strip of that topic's hot dynamics. The constructor inflates and binds
 * the layout and attaches an empty hot adapter. bindTopicDetail fills the topic fields. bindBanner
 * requests the hot list for the stored topicId and configures the banner. Both bind methods depend
 * on the views the constructor bound, and every navigation goes through the owning activity.
 */
package com.ms.flowerlive.ui.trend.holder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HotDynamicList;
import com.ms.flowerlive.module.bean.ParamBean;
import com.ms.flowerlive.module.bean.TopicDetailBean;
import com.ms.flowerlive.module.bean.TopicListBannerBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.trend.activity.TopicDetailActivity;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.rx.RxUtil;
import com.ms.flowerlive.widget.ScaleTransformer;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;
import com.ms.flowerlive.widget.convenientbanner.holder.CBViewHolderCreator;
import com.ms.flowerlive.widget.convenientbanner.listener.OnItemClickListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailHeaderHolder {

    public static final String TAG = "TopicDetailHeaderHolder";
    @BindView(R.id.rl_paper_container)
    RelativeLayout mRlPaperContainer;

    @BindView(R.id.iv_topic_bg)
    ImageView mIvTopicBg;
    @BindView(R.id.iv_topic_cover)
    ImageView mIvTopicCover;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_content_cnt)
    TextView mTvContentCnt;
    @BindView(R.id.tv_join_cnt)
    TextView mTvJoinCnt;
    @BindView(R.id.tv_preview_num)
    TextView mTvPreviewNum;

    @BindView(R.id.topic_detail_banner)
    ConvenientBanner mTopicDetailBanner;

    @BindView(R.id.tv_more_hot)
    TextView mTvMoreHot;
    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;
    @BindView(R.id.layout_header_bottom)
    LinearLayout mLayoutHeaderBottom;

    private TopicDetailActivity activity;
    /**
     * Topic whose hot dynamics bindBanner requests; set once in the constructor.
     */
    private int topicId;

    private View headerView;
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotAdapter;

    public TopicDetailHeaderHolder(TopicDetailActivity activity, int topicId) {
        this.activity = activity;
        this.topicId = topicId;
        headerView = View.inflate(this.activity, R.layout.layout_header_topic_detail, null);
        // Must precede the recycler setup below, which reads a field this call fills.
        ButterKnife.bind(this, headerView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        hotAdapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(hotAdapter);
    }

    public View getView() {
        return headerView;
    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotAdapter() {
        // The adapter starts on an empty mutable list, and rows appear only after setNewData
        // replaces it.
        List<HotDynamicList.DynamicHotListBean> data = new ArrayList<>();
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>
                (R.layout.item_hot_dynamic, data) {

            @Override
            protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                convertHotItem(helper, item);
            }

            protected void convertHotItem(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView imageView = helper.getView(R.id.item_iv_hot_dynamic);
                // dynamicType 2 shows the audio badge, and every other value hides it, so a
                // recycled row never keeps a stale badge.
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
                // mContext is the adapter's context, and ic_load_none is the placeholder shown for
                // the photo.
                ImageLoader.loadWithPlaceholder(mContext, item.photo, R.drawable.ic_load_none, imageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The untyped item is cast back to the row type; the dynamic's id and the constant
                // 1 are passed to launch.
                HotDynamicList.DynamicHotListBean item = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                TrendDetailActivity.launch(activity, item.dynamicId, 1);
            }
        });
        return adapter;
    }

    /**
     * A null bean leaves every view as it was; nothing is cleared.
     */
    public void bindTopicDetail(TopicDetailBean bean) {
        if (bean != null) {
            ImageLoader.loadBackground(activity, bean.imgUrl, mIvTopicBg);
            // activity is already a Context, so this cast only selects which loadCover overload is
            // called.
            ImageLoader.loadCover((Context) activity, bean.imgUrl, mIvTopicCover);
            mTvTopicTitle.setText(bean.about);
            mTvContentCnt.setText(bean.contentNum);
            mTvJoinCnt.setText(bean.joinNum);
            mTvPreviewNum.setText(bean.pageViewNum);
        }
    }

    /**
     * The hot list request runs first and regardless of bannerBean, so the strip is filled even
     * when the banner is hidden below.
     */
    public void bindBanner(final TopicListBannerBean bannerBean) {

        // Uses the topicId fixed at construction, and the raw subscriber returned by subscribeWith
        // is cast to Disposable for the activity to hold.
        activity.addDisposable(
                (Disposable) activity.dataManager.getTopicHotDynamics(topicId).compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                setHotList((HotDynamicList) o);
                            }

                            public void setHotList(HotDynamicList list) {
                                hotAdapter.setNewData(list.dynamicHotList);
                            }
                        })
        );

        // A null bean, a null list and an empty list all hide the banner and skip page and
        // listener setup.
        if (bannerBean == null
                || bannerBean.list == null
                || bannerBean.list.size() <= 0) {
            mTopicDetailBanner.setVisibility(View.GONE);
            return;
        }

        mTopicDetailBanner.setVisibility(View.VISIBLE);

        // Final so the click listener indexes the same list given to setPages.
        final List<TopicListBannerBean.ListBean> banners = bannerBean.list;
        ConvenientBanner cb = mTopicDetailBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return newBannerHolder();
                    }

                    private BannerViewHolder newBannerHolder() {
                        return new BannerViewHolder();
                    }
                }, banners).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TopicListBannerBean.ListBean bean = banners.get(position);
                // A type 2 item opens the web view only when redirectUrl is non-empty; with an
                // empty url the tap does nothing.
                if (2 == bean.redirectType) {
                    if (!TextUtils.isEmpty(bean.redirectUrl)) {
                        WebViewActivity.start(activity, bean.redirectUrl
                                , bean.title, bean.description, true, bean.imgUrl, true);
                    }
                } else if (3 == bean.redirectType) {
                    try {
                        // 通过类名实例化对应activity类
                        Class clazz = Class.forName(bean.redirectUrl);
                        Intent intent = new Intent(activity, clazz);
                        if (!TextUtils.isEmpty(bean.param)) {
                            // Each key/value object in the JSON array becomes one intent extra;
                            // for example, [{"key":"id","value":"7"}] adds extra id with value 7.
                            List<ParamBean> list = JSONArray.parseArray(bean.param, ParamBean.class);
                            if (list != null && list.size() > 0) {
                                for (ParamBean paramBean : list) {
                                    intent.putExtra(paramBean.key, paramBean.value);
                                }
                            }
                        }
                        activity.startActivity(intent);
                    } catch (Throwable throwable) {
                        Log.e(TAG, "onItemClick: error = " + throwable.toString());
                        throwable.printStackTrace();
                    }
                }
            }
        });
        // A single page stays static. Two or more pages get centered dots, a scale transition and
        // auto-turning every 3000 ms.
        if (banners.size() != 1) {
            cb.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                    .setPageTransformer(new ScaleTransformer())
                    .startTurning(3000);
        }
    }
}
