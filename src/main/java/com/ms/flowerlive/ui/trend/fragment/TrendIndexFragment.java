/*
 * Shows one tab of a feed of posts, where the type argument chooses between the hot list,
 * requested by listType and currentCity, and the followed list. initData sets the tab up once,
 * then loadFirstPage fetches the first page. A mapper replaces names with locally stored remarks,
 * and showData fills the adapter and arms paging; loadMore then asks for the items after
 * lastDynamicId and appends them. The scroll listener tracks the visible range and drives a
 * Handler that starts a timer when scrolling stops and stops it on drag or settle. After about
 * three idle seconds the timer reports the ids in view, and listData, lastDynamicId and the
 * visible positions are shared between these paths.
 */
package com.ms.flowerlive.ui.trend.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.DeleteTrendEvent;
import com.ms.flowerlive.module.bean.DynamicNewsNumberBean;
import com.ms.flowerlive.module.bean.DynamicPageView;
import com.ms.flowerlive.module.bean.DynamicsEntity;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.TopicListBannerBean;
import com.ms.flowerlive.module.bean.TrendCityEvent;
import com.ms.flowerlive.module.bean.TrendCustomerInfoBean;
import com.ms.flowerlive.module.bean.TrendListData;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;
import com.ms.flowerlive.ui.trend.adapter.TrendAdapter;
import com.ms.flowerlive.ui.trend.holder.TrendListHeaderHolder;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RecyclerScrollUtil;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrendIndexFragment extends SimpleFragment {

    public static final String TAG = "TrendIndexFragment";


    /**
     * What codes for handler, sent from the scroll listener and from showData.
     */
    public static final int MSG_START_TIMER = 1;
    public static final int MSG_STOP_TIMER = 2;

    /**
     * Values of the "type" argument; fragmentType is compared with them to pick the request, and
     * to decide whether a header row and a city are used.
     */
    public static final int TYPE_HOT = 0;
    public static final int TYPE_FOLLOW = 1;

    MainActivity mainActivity;
    @BindView(R.id.recycler_trend)
    RecyclerView mRecyclerTrend;

    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    /**
     * 保存切换模块的类型
     */
    private int fragmentType;
    private int returnTopThreshold; // 返回顶部出现的阈值
    private int scrollOffset;   //累计滚动的距离
    public  int listType; //请求列表的类型
    /**
     * Passed to every list request; it is reset to 0 for a first page and set to the last item's
     * id after each page.
     */
    private int lastDynamicId = 0;
    private TrendAdapter adapter;
    /**
     * Replaced by startTimer and nulled by stopTimer, so it is null between a stop and the next
     * idle scroll state.
     */
    Timer timer = new Timer();
    private TimerTask tickTask;
    /**
     * 动态列表的
     */
    private List<DynamicsEntity> dynamics;
    private LinearLayoutManager layoutManager;
    /**
     * Written on each scroll and read by reportVisibleItems when the countdown ends.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private TrendListHeaderHolder headerHolder;
    /**
     * The latest first-page response. Once non-null it makes initData return early, and both the
     * banner insert and reportVisibleItems index into its dynamics.
     */
    private TrendListData listData;
    /**
     * The type is carried in the arguments so onCreate can read it back, also after the system
     * recreates the fragment.
     */
    public static TrendIndexFragment newInstance(int i) {
        TrendIndexFragment trendIndexFragment = new TrendIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        trendIndexFragment.setArguments(bundle);
        return trendIndexFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires that the fragment was made by newInstance, which sets the arguments read here.
        fragmentType = getArguments().getInt("type");
        // The host context must be a MainActivity, because initData reads its getTrendCount to
        // decide whether this tab loads.
        mainActivity = (MainActivity) context;
        LogUtils2.log(TAG,"type = "+fragmentType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend_index;
    }


    @Override
    protected void initData() {

        // Setup runs only when the activity's current trend tab equals this fragment's type and no
        // list has loaded yet. For example, with getTrendCount() returning 1, the hot fragment (0)
        // returns at once while the follow fragment (1) goes on. After the first showData sets
        // listData, later calls return here.
        if (mainActivity==null||mainActivity.getTrendCount()!=fragmentType||listData!=null){
            return;
        }


        if (fragmentType==TYPE_HOT){ //热门
            // With no customerInfo, currentCity keeps its prior value, which starts as the empty
            // string.
            if (MsApplication.customerInfo!=null){
                if (TextUtils.isEmpty(MsApplication.customerInfo.currentCity)){
                    // An empty stored city is replaced with the whole-country label, so the
                    // request always names a region.
                    currentCity =  "全国";
                }else{
                    currentCity =  MsApplication.customerInfo.currentCity;
                }
            }
            listType = 3;
        }
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        //  下拉
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
                // Pull-to-refresh reloads the header too, and only the hot tab has one.
                if (fragmentType==TYPE_HOT&&headerHolder!=null){
                    headerHolder.loadData();
                }
            }
        });

        dynamics = new ArrayList<>();

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerTrend.setLayoutManager(layoutManager);

        adapter = new TrendAdapter(activity, dynamics);
        // The click handler reads the field dynamics at the moment of the click, not this initial
        // list, because showData reassigns that field with each first page.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // enter the TrendDetailActivity.
                TrendDetailActivity.launch(context, dynamics.get(position).dynamicId,1);
            }
        });
        mRecyclerTrend.setAdapter(adapter);
        mSwLayout.setRefreshing(false);

        mRecyclerTrend.setOnScrollListener(new ScrollListener());
        // The scroll distance past which the return-to-top button shows; scrollOffset is compared
        // against it.
        returnTopThreshold = AppUtils2.getScrollThreshold();

        if (fragmentType==TYPE_HOT) {
            // Only the hot tab gets a header row, and it shifts adapter positions by
            // getHeaderLayoutCount. The delete handler and reportVisibleItems subtract that count.
            headerHolder = new TrendListHeaderHolder((SkinActivity)activity);
            adapter.setHeaderView(headerHolder.getView());
        }

        loadFirstPage();


        // Deletes posted on the bus remove the matching row from this list without a reload.
        addSubscribe(RxBus.getDefault().toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber<DeleteTrendEvent>() {
                    @Override
                    public void onNext(DeleteTrendEvent o) {
                        removeDeletedTrend(o);
                    }
                    public void removeDeletedTrend(DeleteTrendEvent deletedTrend) {
                        try {
                            int headerLayoutCount =  adapter.getHeaderLayoutCount();

                            // The event's position counts header rows, so with one header,
                            // position 4 removes data item 3. Negative or past-the-end results are
                            // ignored.
                            int position = deletedTrend.position - headerLayoutCount;
                            List<DynamicsEntity> data = adapter.getData();
                            if (position >= 0 && data.size() > position) {
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            loadFirstPage();
                        }

                    }
                }));

    }

    /**
     * 在动态列表第5项插入话题banner
     */
    private void loadTopicBanner() {
        // Called after each first page of the hot list. The banner is inserted only when
        // listData.dynamics holds more than five entries, and then it becomes the sixth entry.
        // listData is read when the banner arrives, so the insert acts on whichever page is
        // current at that time.
        addSubscribe(dataManager.getTopicListBanner()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean topicListBannerBean) {
                        addTopicBanner(topicListBannerBean);
                    }
                    public void addTopicBanner(TopicListBannerBean mTopicListBannerBean){
                        if (mTopicListBannerBean!=null&&mTopicListBannerBean.list!=null&&mTopicListBannerBean.list.size()>0){
                            if(listData!=null&&listData.dynamics!=null&&listData.dynamics.size()>5){
                                // The banner travels in the list as a DynamicsEntity built with 3
                                // and holding the banner bean.
                                DynamicsEntity dynamicsEntity = new DynamicsEntity(3);
                                dynamicsEntity.mTopicListBannerBean = mTopicListBannerBean;
                                listData.dynamics.add(5,dynamicsEntity);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }));
    }


    /**
     * Reloads the hot list from id 0 with the current listType and city, like the hot branch of
     * loadFirstPage. It leaves out the spinner, the news-number request and the onError that stops
     * refreshing, and it does not check fragmentType.
     */
    public void refreshData() {
        lastDynamicId = 0;
        LogUtils2.log(TAG,"mCurrentCity = "+currentCity);
        addSubscribe(dataManager.getDynamicList(lastDynamicId,listType,currentCity)
                .compose(RxTransformers.applyRequestSchedulers())
                .compose(RxTransformers.handleResult())
                .map(createDataMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<TrendListData>(context) {
                    @Override
                    public void onNext(TrendListData data) {
                        showData(data);
                    }

                    public void showData(TrendListData data) {
                        // The banner request starts before the page is shown; its result is
                        // inserted whenever it arrives.
                        loadTopicBanner();
                        TrendIndexFragment.this.showData(data);
                    }
                }));
    }

    public void refreshAdapter(){
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onScrolled toggles the return-to-top button and records the visible range.
     * onScrollStateChanged starts the report countdown when the list is idle and stops it
     * otherwise.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is signed, so scrolling back up lowers the total. For example, with a threshold
            // of 2000, scrolling down 2500 and then up 600 leaves 1900 and hides the button.
            scrollOffset += dy;
            if (scrollOffset > returnTopThreshold) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            updateScrollPosition(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // handler is nulled in onDestroy, so late scroll-state changes send nothing. Idle
                // starts a fresh countdown and the other states cancel it, so only a list at rest
                // for about three seconds is reported.
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (handler!=null)
                        handler.sendEmptyMessage(MSG_START_TIMER);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (handler!=null)
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (handler!=null)
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    break;
            }
        }
    }

    /**
     * Only a LinearLayoutManager updates these positions; with any other manager the previous
     * values stay. Both may be RecyclerView.NO_POSITION (-1) when nothing is shown, which
     * reportVisibleItems treats as an empty range.
     */
    private void updateScrollPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            lastVisiblePosition = llm.findLastVisibleItemPosition();
            firstVisiblePosition = llm.findFirstVisibleItemPosition();
        }
    }


    /**
     * The timer posts it to the main thread. Nothing is reported unless last is greater than first.
     * The range is inclusive: first 2 and last 5 gives positions 2 to 5, four ids; the header rows
     * are subtracted to index listData.dynamics. Indexes outside listData.dynamics are skipped.
     */
    private void reportVisibleItems() {
        int number = lastVisiblePosition - firstVisiblePosition;
        if (number <= 0) return;
        List<Integer> dynamicIds = new ArrayList<>();
        for (int i = 0; i <= number; i++) {
            int itemPosition = firstVisiblePosition + i - adapter.getHeaderLayoutCount();
            if(itemPosition>=0&&listData!=null&&listData.dynamics!=null&&listData.dynamics.size()>itemPosition){
                DynamicsEntity dynamicPageView = listData.dynamics.get(itemPosition);
                if(dynamicPageView!=null)
                    dynamicIds.add(dynamicPageView.dynamicId);
            }
        }
        if (dynamicIds.size() > 0) {
            // All ids in view are sent in one request.
            addSubscribe(dataManager.reportDynamicPageView(dynamicIds)
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView dynamicPageView) {
                            onPageViewed(dynamicPageView);
                        }
                        public void onPageViewed(DynamicPageView dynamicPageView) {

                        }
                    }));
        }
    }

    /**
     * 停止倒计时
     */
    public void stopTimer() {
        // Cancelling the Timer and its task and then nulling both lets startTimer see that nothing
        // is pending. Repeated calls are harmless because of the null checks.
        if (timer != null) {
            timer.cancel();
        }

        if (tickTask != null) {
            tickTask.cancel();
        }
        timer = null;
        tickTask = null;
    }

    /**
     * Restarts the countdown from zero. The task runs at once and then every second, raising
     * tickCount at about 0, 1 and 2 seconds. On the run near 3 seconds it sees 3, posts
     * reportVisibleItems to handler and cancels itself, while a stopTimer before then, as on a new
     * drag, discards the count.
     */
    public void startTimer() {
        if(timer != null || tickTask != null) stopTimer();
        timer = new Timer();
        tickCount = 0;
        tickTask = new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's own thread, so the report is posted to handler to
                // touch the list and adapter there.
                if (tickCount >= 3) {
                    // The field is read once into a local, because onDestroy may null it while
                    // this task is running.
                    Handler mainHandler = handler;
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reportVisibleItems();
                            }
                        });
                    }
                    // Only the task is cancelled, so timer and tickTask stay set and the next
                    // startTimer calls stopTimer first.
                    cancel();
                    tickCount = 0;
                    return;
                }
                tickCount++;
            }
        };
        timer.schedule(tickTask, 0, 1000);
    }

    /**
     * 计时的次数统计
     */
    int tickCount = 0;

    /**
     * Runs on the looper of the thread that created the fragment. Timer start and stop requests go
     * through it, in the order the scroll callbacks send them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_TIMER:
                    startTimer();
                    break;
                case MSG_STOP_TIMER:
                    stopTimer();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The most recent list request, overwritten by each first page and by each loadMore.
     */
    private Flowable<HttpResponse<TrendListData>> listRequest;

    /**
     * Starts a new list from lastDynamicId 0. The hot tab requests by listType and currentCity,
     * and the follow tab requests the followed list. Both map names, move to the main thread and
     * call showData, and on error they only stop the spinner. Whatever the tab, it also fetches
     * the news number and reposts it on the bus.
     */
    private void loadFirstPage() {
        Function<TrendListData, TrendListData> function = createDataMapper();
        // The spinner is switched on here and switched off by showData or by onError.
        mSwLayout.setRefreshing(true);
        lastDynamicId = 0;
        switch (fragmentType) {
            case TYPE_HOT:  //热门精选 -- 推荐
                LogUtils2.log(TAG,"mCurrentCity = "+currentCity);
                listRequest = dataManager.getDynamicList(lastDynamicId,listType,currentCity);

                addSubscribe(listRequest.compose(RxTransformers.applyRequestSchedulers())
                        .compose(RxTransformers.handleResult())
                        .map(function)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiSubscriber<TrendListData>() {
                            @Override
                            public void onNext(TrendListData data) {
                                showData(data);
                            }
                            public void showData(TrendListData data) {
                                loadTopicBanner();
                                TrendIndexFragment.this.showData(data);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mSwLayout.setRefreshing(false);
                            }
                    }));
                break;
            case TYPE_FOLLOW://我关注的
                listRequest = dataManager.getFollowDynamicList(lastDynamicId);
                addSubscribe(listRequest.compose(RxTransformers.applyRequestSchedulers())
                        .compose(RxTransformers.handleResult())
                        .map(function)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiSubscriber<TrendListData>() {
                            @Override
                            public void onNext(TrendListData trendListData) {
                                showData(trendListData);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mSwLayout.setRefreshing(false);
                            }
                        }));
                break;


        }

        addSubscribe(dataManager.getDynamicNewsNumber().compose(RxTransformers.applyRequestSchedulers()).compose(RxTransformers.handleResult()).subscribeWith(new ApiSubscriber<DynamicNewsNumberBean>() {
            @Override
            public void onNext(DynamicNewsNumberBean dynamicNewsNumberBean) {
                updateNewsNumber(dynamicNewsNumberBean);
            }

            public void updateNewsNumber(DynamicNewsNumberBean bean) {
                RxBus.getDefault().post(bean);
            }
        }));
    }

    /**
     * Returns a mapper that each list request applies before observeOn(mainThread), so it runs on
     * whatever thread delivers the response.
     */
    @NonNull
    private Function<TrendListData, TrendListData> createDataMapper() {
        return new Function<TrendListData, TrendListData>() {
            @Override
            public TrendListData apply(TrendListData data) throws Exception {
                return remapNicknames(data);
            }

            // Changes the response in place and returns it. A post author's stored remark goes
            // into remark and leaves the nickname, while for comment authors and the other user in
            // a comment the remark replaces nickName. Users with no stored remark are left as they
            // are, and a null response or list passes through.
            public TrendListData remapNicknames(TrendListData data) {
                if(data != null) {
                    List<DynamicsEntity> dynamics = data.dynamics;
                    if(dynamics != null) {
                        for(DynamicsEntity dynamic : dynamics) {
                            TrendCustomerInfoBean customerInfoDto = dynamic.customerInfoDto;
                            if(customerInfoDto != null) {
                                int customerId = customerInfoDto.customerId;
                                // Remarks are keyed by the customer id as a string, so id 1024 is
                                // looked up as "1024".
                                MarkName markName =GreenDaoManager.getInstance().queryMarkName(""+customerId);
                                if (markName!=null){
                                    customerInfoDto.remark = markName.remark;
                                }
                            }
                            // Comments
                            List<DynamicsEntity.DynamicReviewsEntity> reviews = dynamic.dynamicReviews;
                            if(reviews != null) {
                                for(DynamicsEntity.DynamicReviewsEntity review : reviews) {
                                    if(review != null) {
                                        TrendCustomerInfoBean customerInfo = review.customerInfo;
                                        if(customerInfo != null) {
                                            int customerId = customerInfo.customerId;
                                            MarkName markName =GreenDaoManager.getInstance().queryMarkName(""+customerId);
                                            if (markName!=null){
                                                customerInfo.nickName = markName.remark;
                                            }
                                        }
                                        TrendCustomerInfoBean interactiveCustomerInfo = review.interactiveCustomerInfo;
                                        if(interactiveCustomerInfo != null) {
                                            int customerId = interactiveCustomerInfo.customerId;
                                            MarkName markName =GreenDaoManager.getInstance().queryMarkName(""+customerId);
                                            if (markName!=null){
                                                interactiveCustomerInfo.nickName = markName.remark;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                return data;
            }
        };
    }

    /**
     * Fetches the page after lastDynamicId for the current tab and appends it. The hot tab appends
     * only when lastPageType is 2 and items came back, and any other case ends paging. The follow
     * tab ignores lastPageType and ends only on an empty page. An error marks the load as failed,
     * so the adapter can offer a retry.
     */
    private void loadMore() {
        switch (fragmentType) {
            case TYPE_HOT://热门精选
                listRequest = dataManager.getDynamicList(lastDynamicId,listType,currentCity);
                addSubscribe(listRequest
                        .compose(RxTransformers.applyRequestSchedulers())
                        .compose(RxTransformers.handleResult())
                        .map(createDataMapper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiSubscriber<TrendListData>() {
                            @Override
                            public void onNext(TrendListData data) {
                                showData(data);
                            }

                            public void showData(TrendListData data) {
                                if ( data.lastPageType == 2
                                        && data.dynamics != null && data.dynamics.size()>0) {
                                    // Moved before the append so the next loadMore starts after
                                    // this page; a page ending at id 880 makes the next request
                                    // pass 880.
                                    lastDynamicId = data.dynamics.get(data.dynamics.size()-1).dynamicId;
                                    adapter.addData(data.dynamics);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                adapter.loadMoreFail();
                            }
                        }));
                break;
            case TYPE_FOLLOW://我关注
                listRequest = dataManager.getFollowDynamicList(lastDynamicId);
                addSubscribe(listRequest
                        .compose(RxTransformers.applyRequestSchedulers())
                        .compose(RxTransformers.handleResult())
                        .map(createDataMapper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiSubscriber<TrendListData>() {
                            @Override
                            public void onNext(TrendListData data) {
                                showData(data);
                            }

                            public void showData(TrendListData data) {
                                if ( data.dynamics != null && data.dynamics.size()>0) {
                                    lastDynamicId = data.dynamics.get(data.dynamics.size()-1).dynamicId;
                                    adapter.addData(data.dynamics);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                adapter.loadMoreFail();
                            }
                        }));
                break;
        }
    }

    /**
     * Applies a first page: it stores the page, stops the spinner and, for the hot tab, posts
     * mustCityQueryStatus on the bus. A lastPageType of 0 shows the empty view when there are no
     * items and enables paging otherwise. A value of 1 shows the empty view, and any other value
     * enables paging when items exist and shows the empty view when they don't.
     */
    private void showData(TrendListData data) {
        listData = data;
        mSwLayout.setRefreshing(false);
        dynamics = data.dynamics;
        if(fragmentType==TYPE_HOT){
            RxBus.getDefault().post(new TrendCityEvent(data.mustCityQueryStatus));
        }
        if (data.lastPageType == 0) {
            if (dynamics == null || dynamics.size() == 0) {
                adapter.setEmptyView(View.inflate(context,R.layout.layout_list_empty,null));
                adapter.setNewData(dynamics);
            } else {

                int size = dynamics.size();
                // Paging continues after the last item, so a page ending with id 512 makes
                // loadMore ask after 512.
                lastDynamicId = dynamics.get(size - 1).dynamicId;
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // loadMore is posted to the RecyclerView instead of running inside the
                        // adapter's callback, so it starts after that callback returns.
                        mRecyclerTrend.post(new Runnable() {
                            @Override
                            public void run() {
                                loadMore();
                            }
                        });
                    }
                }, mRecyclerTrend);
                adapter.setNewData(dynamics);
            }
        } else {
            // A lastPageType of 1 shows the empty view even when dynamics holds items.
            if (data.lastPageType == 1) {
                adapter.setEmptyView(View.inflate(context,R.layout.layout_list_empty,null));
                adapter.setNewData(dynamics);
            } else {
                if (dynamics != null && dynamics.size() > 0) {
                    int size = dynamics.size();
                    lastDynamicId = dynamics.get(size - 1).dynamicId;
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            mRecyclerTrend.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadMore();
                                }
                            });
                        }
                    }, mRecyclerTrend);
                    adapter.setNewData(dynamics);
                }else {
                    adapter.setNewData(dynamics);
                    adapter.setEmptyView(View.inflate(context,R.layout.layout_list_empty,null));
                }
            }
            // Only this branch starts the countdown, so a first page with lastPageType 0 is not
            // reported until the list next comes to rest.
            handler.sendEmptyMessage(MSG_START_TIMER);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        LogUtils2.log(TAG,"onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.log(TAG,"onResume");
        TrendAdapter adapter = this.adapter;
    }

    /**
     * Bound to the return-to-top button, which the scroll listener shows once scrollOffset passes
     * returnTopThreshold.
     */
    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerScrollUtil.scrollToTop(mRecyclerTrend);
    }

    /**
     * Pending start and stop messages are removed and handler is nulled first, so neither the
     * scroll listener nor a running timer task can reach it. stopTimer then cancels any countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeMessages(MSG_START_TIMER);
            handler.removeMessages(MSG_STOP_TIMER);
            handler = null;
        }
        stopTimer();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sent with every hot-list request; initData sets it from customerInfo, and otherwise it stays
     * empty.
     */
    public String currentCity  ="";
}
