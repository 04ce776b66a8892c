/*
 * Shows one topic's detail screen: a header with the topic info and a banner carousel, then a
 * paged list of trends from the server. initViews reads the topic id from the intent, builds the
 * header and adapter, and calls loadTopicData, which starts the topic-detail request (followed by
 * the banner) and the first trend page together. loadMoreTrends pages on, using lastDynamicId as a
 * cursor. Scroll state posts messages to a Handler that starts or stops a one-second Timer, and
 * once the list has been at rest for about three ticks, the ids of the visible trends are reported
 * as views. An RxBus subscription removes deleted trends from the adapter.
 */
package com.ms.flowerlive.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.DeleteTrendEvent;
import com.ms.flowerlive.module.bean.DynamicPageView;
import com.ms.flowerlive.module.bean.DynamicsEntity;
import com.ms.flowerlive.module.bean.TopicDetailBean;
import com.ms.flowerlive.module.bean.TopicListBannerBean;
import com.ms.flowerlive.module.bean.TrendCustomerInfoBean;
import com.ms.flowerlive.module.bean.TrendListData;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.trend.adapter.TrendAdapter;
import com.ms.flowerlive.ui.trend.holder.TopicDetailHeaderHolder;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RecyclerScrollUtil;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 话题详情页
 */

public class TopicDetailActivity extends SimpleActivity{

    /**
     * Message codes for messageHandler: start the view-report countdown when scrolling goes idle,
     * and stop it while dragging or settling.
     */
    public static final int MSG_START_TIMER = 1;
    public static final int MSG_STOP_TIMER = 2;
    @BindView(R.id.sw_view)
    SwipeRefreshLayout mSwView;
    @BindView(R.id.topic_detail_recycler)
    RecyclerView mTopicDetailRecycler;
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Paging cursor: 0 asks for the first page, and after each non-empty page it holds the
     * dynamicId of that page's last trend.
     */
    private int lastDynamicId = 0;

    private TopicDetailHeaderHolder headerHolder;
    private TopicDetailBean topicDetail;
    private List<DynamicsEntity> dynamics;
    private TrendAdapter adapter;
    private int topicId;
    /**
     * Running sum of every dy from onScrolled, compared with scrollThreshold to toggle the
     * back-to-top button.
     */
    private int scrollOffset;
    private int scrollThreshold;
    /**
     * Adapter positions, which count the header, refreshed on every onScrolled and read when views
     * are reported.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private View headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.topic));
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the extra is missing, and stays 0 when there is no intent at
            // all.
            topicId=intent.getIntExtra("topicID",-1);
        }
        initSwipeRefresh();
        // The back-to-top button appears only after the list has scrolled more than one screen
        // height.
        scrollThreshold= AppUtils2.getScreenHeight();
        dynamics = new ArrayList<>();
        mTopicDetailRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Must run after topicId is read, because the holder is built with it, and before
        // setHeaderView below, which needs headerView.
        initHeader();
        adapter = new TrendAdapter(mContext, dynamics);

        adapter.setListType(2);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicsEntity item = (DynamicsEntity) adapter.getItem(position);

                TrendDetailActivity.launch(mContext,item.dynamicId, 1);
            }
        });
        adapter.setHeaderView(headerView);
        mTopicDetailRecycler.setAdapter(adapter);
        mTopicDetailRecycler.setOnScrollListener(new TopicScrollListener());
        loadTopicData();
        // Delete events carry an adapter position that includes the header, so it is converted
        // before removing from the data list.
        addSubscribe(RxBus.getDefault().toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.<DeleteTrendEvent>ioToMain())
                .subscribeWith(new ApiSubscriber<DeleteTrendEvent>() {
                    @Override
                    public void onNext(DeleteTrendEvent event) {
                        handleDelete(event);
                    }

                    private void handleDelete(DeleteTrendEvent event) {
                        //由于会进行头布局的处理,position需要减去头布局个数,才是在data中的position
                        try {
                            int headerCount = adapter.getHeaderLayoutCount();
                            // Example: with one header, event position 3 removes data index 2,
                            // while position 0 (the header itself) gives -1 and is ignored.
                            int realPosition = event.position - headerCount;
                            List<DynamicsEntity> data = adapter.getData();
                            if(realPosition >= 0 && data.size() > realPosition) {
                                adapter.remove(realPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            loadTopicData();
                        }
                    }
                })
        );
    }

    private void initSwipeRefresh() {
        mSwView.setColorSchemeColors(Color.rgb(240, 92, 92));
        mSwView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopicData();
            }
        });
    }

    /**
     * Built once; its view becomes the adapter header, and the bind methods fill it later when the
     * requests return.
     */
    private void initHeader(){
        headerHolder=new TopicDetailHeaderHolder(this,topicId);
        headerView=headerHolder.getView();
    }

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerScrollUtil.scrollToTop(mTopicDetailRecycler);
    }

    //列表滑动停止后上报可见动态的浏览量
    private void reportVisibleDynamicViews() {
        // Called from the timer task, so it runs on the Timer's background thread, not the main
        // thread; the request itself uses ioToMain.
        LogUtils2.d("SkinActivity","浏览量加1");
        // Example: first 2 and last 5 give itemCount 3, and the loop covers positions 2 through 5,
        // data indices 1 through 4 once the header is taken off. When first equals last,
        // itemCount is 0 and nothing is sent.
        int itemCount = lastVisiblePosition - firstVisiblePosition;
        LogUtils2.d("SkinActivity", "mFirstItemPosition = " + firstVisiblePosition + ",mLastVisibleItemPosition = " + lastVisiblePosition);
        if (itemCount <= 0) {
            return;
        }

        // Ids are collected in on-screen order, from the first to the last visible position,
        // inclusive.
        ArrayList<Integer> dynamicIds = new ArrayList<>();

        for (int i = 0; i <= itemCount; i++) {
            int position = firstVisiblePosition + i - adapter.getHeaderLayoutCount();
            List<DynamicsEntity> data = adapter.getData();
            // The header and positions past the end of the data are skipped, and so are null
            // entries.
            if (position >= 0 && data.size() > position) {
                DynamicsEntity dynamics = data.get(position);
                if (dynamics == null) {
                    continue;
                }
                dynamicIds.add(dynamics.dynamicId);
            }
        }
        // The request is sent only when at least one id was found, and its response is ignored.
        if (dynamicIds.size() > 0) {
            addSubscribe(mDataManager.reportDynamicViews(dynamicIds)
                    .compose(RxTransformers.ioToMain())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView dynamicPageView) {
                            reportViews(dynamicPageView);
                        }

                        private void reportViews(DynamicPageView dynamicPageView) {
                            //上报结果无需处理
                        }
                    }));
        }
    }

    /**
     * Cancels both the Timer, which ends its thread, and the task, then clears both, so later
     * calls from startTimer or onDestroy find nothing to cancel.
     */
    public void stopTimer() {
        if (timer != null) timer.cancel();
        if (timerTask != null) timerTask.cancel();
        LogUtils2.d("SkinActivity", "stopTimer");
        timer = null;
        timerTask = null;
    }

    /**
     * Created with the activity, so the first startTimer call sees it non-null and cancels it
     * through stopTimer before making a fresh one.
     */
    Timer timer = new Timer();

    /**
     * Counts the one-second ticks since the last start; it is written by startTimer and by the
     * task.
     */
    int timerTicks = 0;

    /**
     * Each call restarts the countdown from zero on a new Timer, so a list that stops again after
     * scrolling waits the full period.
     */
    public void startTimer() {
        if (timer != null || timerTask != null) {
            stopTimer();
        }

        LogUtils2.d("SkinActivity", "startTimer");
        timer = new Timer();
        timerTicks = 0;
        timerTask = new TimerTask() {

            @Override
            public void run() {
                LogUtils2.d("SkinActivity", "stopTime = " + timerTicks);
                // Trace: ticks at 0 s, 1 s and 2 s raise the count to 3, and the tick at 3 s
                // reports, so views go out about three seconds after the list comes to rest.
                if (timerTicks >= 3) {
                    LogUtils2.d("SkinActivity","取消计时");
                    reportVisibleDynamicViews();
                    // Cancels only this task; the Timer object itself stays until stopTimer runs.
                    this.cancel();
                    timerTicks = 0;
                } else {

                    timerTicks += 1;
                }
            }
        };
        // Zero initial delay, then one tick every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    TimerTask timerTask;

    /**
     * Only a LinearLayoutManager is read; any other manager leaves the previous positions in
     * place.
     */
    private void updateVisiblePositions(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * Built without a Looper argument while the activity is constructed, so messages are handled
     * on the main thread, and timer starts and stops are applied in the order the scroll events
     * arrive.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_TIMER:
                    LogUtils2.d("SkinActivity","停止");
                    startTimer();
                    break;
                case MSG_STOP_TIMER:
                    LogUtils2.d("SkinActivity","滑动");
                    stopTimer();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * onScrolled keeps the offset and visible range current, and onScrollStateChanged drives the
     * report timer through messageHandler.
     */
    class TopicScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            // Example: with a 1920 px screen, scrolling 2000 px down shows the button, and
            // scrolling back 100 px, to 1900, hides it again.
            if (scrollOffset>scrollThreshold){
                mIvReturnTop.setVisibility(View.VISIBLE);
            }else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            updateVisiblePositions(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Idle starts the countdown, and dragging or settling cancels it, so only a list
                // that stays still for the whole countdown reports views.
                case RecyclerView.SCROLL_STATE_IDLE: {
                    if(messageHandler != null) {
                        messageHandler.sendEmptyMessage(MSG_START_TIMER);
                    }
                }
                break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //正在被外部拖拽,一般为用户正在用手指滚动
                    if(messageHandler != null) {
                        messageHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    //自动滚动开始
                    if(messageHandler != null) {
                        messageHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
            }
        }
    }

        /**
         * Used for the first load, for pull-to-refresh and to recover from a failed delete; the
         * banner request waits for the detail because it merges the topic's own banner fields.
         */
        private void loadTopicData() {
        addSubscribe(mDataManager.getTopicDetail(topicId)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<TopicDetailBean>(mContext) {
                    @Override
                    public void onNext(TopicDetailBean topicDetailBean) {
                        onTopicLoaded(topicDetailBean);
                    }

                    private void onTopicLoaded(final TopicDetailBean detailBean) {
                        showTopicDetail(detailBean);
                        // The refresh spinner is cleared here, when a topic detail arrives.
                        if (mSwView.isRefreshing()) mSwView.setRefreshing(false);
                        loadBanner(detailBean);
                    }
                }));
        // The cursor is reset before the call below, whose arguments are evaluated at once, so the
        // first page is fetched even after earlier paging.
        lastDynamicId = 0;
        dynamics = new ArrayList<>();
        // The mapper runs on the io thread after onIo, so its local database lookups stay off the
        // main thread, and only the result is moved to the main thread.
        addSubscribe(mDataManager.getTopicTrends(lastDynamicId, 2,topicId, "全国")
                .compose(RxTransformers.onIo())
                .compose(RxTransformers.handleResult())
                .map(customerNameMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData trendListData) {
                        onTrendsLoaded(trendListData);
                    }

                    private void onTrendsLoaded(TrendListData trendListData) {
                        // A missing list is replaced so the featured trend can still be inserted;
                        // when dynamicItemDto is present, it is flagged isMostPop and placed at
                        // index 0, ahead of the page.
                        if (trendListData.dynamics == null) {
                            trendListData.dynamics = new ArrayList<>();
                        }
                        if (trendListData.dynamicItemDto != null) {
                            trendListData.dynamicItemDto.isMostPop = true;
                            trendListData.dynamics.add(0, trendListData.dynamicItemDto);
                        }
                        showTrendList(trendListData);
                    }
                }));

    }

    /**
     * Takes the topic detail so that, when it has a non-empty bannerImageUrl, the topic's own
     * banner is appended after the shared banners with redirectType 2; without one, the shared
     * list is shown as received.
     */
    private void loadBanner(final TopicDetailBean detailBean) {
        addSubscribe(mDataManager.getTopicBanner()
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean topicListBannerBean) {
                        onBannerLoaded(topicListBannerBean);
                    }

                    private void onBannerLoaded(TopicListBannerBean topicListBannerBean) {
                        if (!TextUtils.isEmpty(detailBean.bannerImageUrl)) {
                            // A null list must be replaced before add below; an empty one is
                            // simply swapped for a new empty list.
                            if (topicListBannerBean.list == null || topicListBannerBean.list.size() == 0) {
                                topicListBannerBean.list = new ArrayList<>();
                            }
                            //话题详情带有轮播图时,追加到轮播列表
                            TopicListBannerBean.ListBean item = new TopicListBannerBean.ListBean();
                            item.description = detailBean.bannerDescribe;
                            item.title = detailBean.bannerTitle;
                            item.imgUrl = detailBean.bannerImageUrl;
                            item.redirectUrl = detailBean.bannerRedirectUrl;
                            item.redirectType = 2;
                            topicListBannerBean.list.add(item);
                        }
                        showBanner(topicListBannerBean);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending start and stop messages are dropped, and the handler is cleared so the null
        // checks in the scroll listener stop sending; stopTimer then ends the Timer thread.
        if(messageHandler != null) {
            messageHandler.removeMessages(MSG_START_TIMER);
            messageHandler.removeMessages(MSG_STOP_TIMER);
            messageHandler = null;
        }
        stopTimer();
    }


    @NonNull
    private Function<TrendListData, TrendListData> customerNameMapper() {
        return new Function<TrendListData, TrendListData>() {
            @Override
            public TrendListData apply(TrendListData trendListData) throws Exception {
                if (trendListData != null) {
                    List<DynamicsEntity> dynamics = trendListData.dynamics;
                    if (dynamics != null) {
                        for (DynamicsEntity item :
                                dynamics) {
                            //修改标签内的用户昵称
                            TrendCustomerInfoBean customerInfoDto = item.customerInfoDto;
                            if (customerInfoDto != null) {
                                int customerId = customerInfoDto.customerId;
                                // The lookup key is the id as a decimal string; for example, 1024
                                // becomes "1024".
                                MarkName mark= GreenDaoManager.getInstance().getMarkName(customerId + "");
                                if (mark!=null){
                                    customerInfoDto.remark=mark.remark;
                                }
                            }

                            //遍历评论列表
                            List<DynamicsEntity.DynamicReviewsEntity> dynamicReviews = item.dynamicReviews;
                            if (dynamicReviews != null) {
                                for (DynamicsEntity.DynamicReviewsEntity reviewsEntity :
                                        dynamicReviews) {
                                    if (reviewsEntity == null) {
                                        continue;
                                    }
                                    //评论者nickName
                                    TrendCustomerInfoBean customerInfo = reviewsEntity.customerInfo;
                                    if (customerInfo != null) {
                                        int customerId = customerInfo.customerId;
                                        MarkName mark = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                        if (mark != null) {
                                            customerInfo.nickName= mark.remark ;
                                        }
                                    }
                                    //回复的nickName
                                    TrendCustomerInfoBean interactiveCustomerInfo = reviewsEntity.interactiveCustomerInfo;
                                    if (interactiveCustomerInfo != null) {
                                        int customerId = interactiveCustomerInfo.customerId;
                                        MarkName mark = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                        if (mark != null) {
                                            interactiveCustomerInfo.nickName= mark.remark;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                return trendListData;
            }
        };
    }

    /**
     * Does nothing when there is no header holder.
     */
    private void showBanner(TopicListBannerBean topicListBannerBean) {
        if (headerHolder!=null){
            headerHolder.bindBanner(topicListBannerBean);
        }
    }

    /**
     * topicDetail, stored only when the header exists, is what the release button checks later; a
     * null detail still reaches bindTopicDetail but leaves the title unchanged.
     */
    private void showTopicDetail(TopicDetailBean detailBean) {
        if (headerHolder!=null){
            topicDetail=detailBean;
            headerHolder.bindTopicDetail(detailBean);
            if (detailBean!=null){
                mTvTitle.setText(getString(R.string.topic_area,TextUtils.isEmpty(detailBean.title)?"":detailBean.title));
            }
        }else {
            ToastUtils.show("话题数据为空！");
        }
    }

    /**
     * An empty or missing page leaves the adapter as it was and does not enable load-more, so a
     * refresh that returns nothing keeps the old items. Otherwise, the cursor moves to the last
     * item, the data is replaced, and the countdown starts, so trends visible on the first load
     * are reported without any scrolling.
     */
    private void showTrendList(TrendListData trendListData) {
        if (adapter != null
                && trendListData != null
                && trendListData.dynamics != null
                && trendListData.dynamics.size() != 0) {
            lastDynamicId = trendListData.dynamics.get(trendListData.dynamics.size() - 1).dynamicId;
            adapter.setEnableLoadMore(true);

            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting runs loadMoreTrends after the current adapter callback returns, not
                    // inside it.
                    mTopicDetailRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreTrends();
                        }
                    });
                }
            }, mTopicDetailRecycler);
            adapter.setNewData(trendListData.dynamics);

            messageHandler.sendEmptyMessage(MSG_START_TIMER);

        }
    }

    /**
     * Uses the same pipeline as the first page, starting from the current cursor, but inserts no
     * featured trend.
     */
    private void loadMoreTrends() {
        addSubscribe(mDataManager.getTopicTrends(lastDynamicId, 2, topicId,"全国")
                .compose(RxTransformers.onIo())
                .compose(RxTransformers.handleResult())
                .map(customerNameMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<TrendListData>() {
                    @Override
                    public void onNext(TrendListData trendListData) {
                        onMoreTrendsLoaded(trendListData);
                    }

                    private void onMoreTrendsLoaded(TrendListData trendListData) {
                        // Paging ends when lastPageType is anything other than 2 or when the page
                        // is empty or missing.
                        if (trendListData.lastPageType != 2||trendListData.dynamics == null||trendListData.dynamics.size()<=0) {
                            adapter.loadMoreEnd();
                        } else {

                            // Example: a page whose last trend has dynamicId 850 makes the next
                            // request start from 850.
                            lastDynamicId = trendListData.dynamics.get(trendListData.dynamics.size() - 1).dynamicId;
                            adapter.addData(trendListData.dynamics);
                            adapter.loadMoreComplete();

                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // The cursor is left unchanged, so a retry asks for the same page again.
                        adapter.loadMoreFail();
                    }
                }));
    }

    @OnClick({ R.id.iv_return, R.id.iv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return://返回
                finish();
                break;
            case R.id.iv_release://发布
                // Publishing needs a loaded topic with a non-empty title, which is passed on as
                // the theme along with topicId.
                if (topicDetail==null||TextUtils.isEmpty(topicDetail.title)){
                    ToastUtils.show("话题数据为空！");
                    return;
                }
                String theme=topicDetail.title;

                ReleaseTopicTrendActivity.start(mContext,theme,topicId);
                break;
        }
    }

    /**
     * The extra key must match the "topicID" read in initViews, or the page opens with topic -1.
     */
    public static void start(Context context,int topicId){
        Intent intent=new Intent(context,TopicDetailActivity.class);
        intent.putExtra("topicID",topicId);
        context.startActivity(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //转交友盟分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
