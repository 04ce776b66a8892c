/*
 * Shows a pull-to-refresh, paged feed of audio posts under a banner header, and reports which
 * posts stay on screen. initViews builds the adapter and calls loadData, which resets the cursor
 * lastDynamicId to 0, fetches the first page and the banner, and passes the page to showTrendList,
 * which decides whether load-more is on; loadMore then pages from the cursor. Both feed requests
 * run createRemarkMapper to put locally saved remarks in place of names. ScrollListener records
 * the visible positions and posts messages to handler, which starts or stops a one-second Timer
 * whose task calls reportVisibleItems once the list has rested.
 */
package com.ms.flowerlive.ui.trend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.DeleteTrendEvent;
import com.ms.flowerlive.module.bean.DynamicPageView;
import com.ms.flowerlive.module.bean.DynamicsEntity;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.TopicListBannerBean;
import com.ms.flowerlive.module.bean.TrendCustomerInfoBean;
import com.ms.flowerlive.module.bean.TrendListData;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.service.PlayerService;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.trend.adapter.TrendAdapter;
import com.ms.flowerlive.ui.trend.holder.AudioDynamicHeaderHolder;
import com.ms.flowerlive.ui.trend.widget.float_view.view.AudioTopView;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RecyclerScrollUtil;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioDynamicActivity extends SimpleActivity {

    /**
     * Message codes ScrollListener sends to handler: idle starts the report countdown, while
     * dragging or settling stops it.
     */
    public static final int MSG_START_TIMER = 0x01;
    public static final int MSG_STOP_TIMER = 0x02;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_release)
    ImageView mIvRelease;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;
    @BindView(R.id.iv_return_top)
    ImageView mIvReturnTop;

    /**
     * Shared by the feed requests, the delete-event handler and reportVisibleItems, which all read
     * rows through adapter.getData().
     */
    private TrendAdapter adapter;
    private List<DynamicsEntity> dynamicsList;
    /**
     * Paging cursor: the id of the last post loaded. loadData resets it to 0, and loadMore passes
     * it to getDynamics, so with a last loaded id of 120 the next call is getDynamics(120, 18).
     */
    private int lastDynamicId;
    private Flowable<HttpResponse<TrendListData>> dynamicsFlowable;
    private View headerView;
    private AudioDynamicHeaderHolder headerHolder;

    private int scrollOffset;//recycler滚动的距离
    /**
     * Offset from AppUtils2 that scrollOffset must pass before the return-to-top button is shown.
     */
    private int returnTopThreshold;
    /**
     * Adapter positions, header included, refreshed on every scroll; reportVisibleItems reads them
     * from the Timer's thread.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;

    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_dynamic;
    }

    @Override
    protected void initViews() {
        // Binds through the application's shared ServiceConnection only when MsApplication holds
        // no player service; BIND_AUTO_CREATE creates the service if it isn't running.
        if (MsApplication.getPlayerService() == null) {
            Intent playerIntent = new Intent(context.getApplicationContext(), PlayerService.class);
            context.bindService(playerIntent, MsApplication.getServiceConnection(), BIND_AUTO_CREATE);
        }
        mTvTitle.setText(getString(R.string.audio_area_title));
        dynamicsList = new ArrayList<>();
        mAudioRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on the empty dynamicsList; showTrendList later hands it the loaded
        // list.
        adapter = new TrendAdapter(context, dynamicsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrendDetailActivity.launch(context, dynamicsList.get(position).dynamicId, 1);
            }
        });
        adapter.setListType(1);
        returnTopThreshold = AppUtils2.getReturnTopOffset();
        headerHolder = new AudioDynamicHeaderHolder(this);
        headerView = headerHolder.getView();
        // Header rows come before data rows, which is why the delete handler and
        // reportVisibleItems subtract getHeaderLayoutCount() to turn an adapter position into a
        // data index.
        adapter.setHeaderView(headerView);
        mAudioRecycler.setAdapter(adapter);
        mAudioRecycler.setOnScrollListener(new ScrollListener());
        mSwLayout.setRefreshing(false);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        // A pull reloads from the start through loadData, which discards the paging cursor.
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadData();
            }
        });
        loadData();
        // Listens on RxBus for DeleteTrendEvent; addDisposable ties the subscription to the
        // activity.
        addDisposable((Disposable) RxBus.getDefault().toFlowable(DeleteTrendEvent.class)
            .compose(RxTransformers.applySchedulers())
            .subscribeWith(new ApiSubscriber() {
                @Override public void onNext(Object o) {
                    handleDeleteEvent((DeleteTrendEvent) o);
                }

                public void handleDeleteEvent(DeleteTrendEvent eventBean) {
                    try {
                        List<DynamicsEntity> data = adapter.getData();
                        int headerLayoutCount = adapter.getHeaderLayoutCount();
                        // The event position is taken as an adapter position: with one header,
                        // position 3 removes data item 2, and only when the data holds more than 3
                        // items.
                        if (data.size() > eventBean.position) {
                            adapter.remove(eventBean.position - headerLayoutCount);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadData();//刷新一下
                    }
                }
            }));
    }

    /**
     * Reloads from the first page: it shows the spinner, resets the cursor and fires two
     * independent requests, the feed page and the topic banner. The spinner is cleared by
     * showTrendList on success or by onError on failure.
     */
    private void loadData() {
        Function<TrendListData, TrendListData> function = createRemarkMapper();
        mSwLayout.setRefreshing(true);
        lastDynamicId = 0;
        dynamicsFlowable = apiService.getDynamics(lastDynamicId, 18);
        // handleResult turns the HttpResponse into its TrendListData; map comes before
        // observeOn(mainThread), so only the callbacks below switch to the main thread, while the
        // remark lookups stay on the request's thread.
        addDisposable((Disposable) dynamicsFlowable
            .compose(RxTransformers.applyIoScheduler())
            .compose(RxTransformers.handleResult())
            //添加被备注人姓名
            .map(function)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ApiSubscriber<TrendListData>() {
                @Override
                public void onNext(TrendListData data) {
                    handleTrendList(data);
                }

                public void handleTrendList(TrendListData data) {
                    // A null list becomes an empty one so the pinned post can be inserted and
                    // showTrendList can check its size.
                    if (data.dynamics == null) {
                        data.dynamics = new ArrayList<>();
                    }
                    // When the server sends a most popular post, it is flagged and placed first,
                    // ahead of the page's own posts.
                    if (data.dynamicItemDto != null) {
                        data.dynamicItemDto.isMostPop = true;
                        data.dynamics.add(0,data.dynamicItemDto);
                    }
                    showTrendList(data);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // On failure only the spinner stops; the list keeps whatever it showed before.
                    mSwLayout.setRefreshing(false);
                }
            }));

        //获取banner
        addDisposable((Disposable) apiService.getTopicBanner()
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.handleResult())
            .subscribeWith(new ApiSubscriber<TopicListBannerBean>() {
                @Override
                public void onNext(TopicListBannerBean bean) {
                    handleBanner(bean);
                }

                public void handleBanner(TopicListBannerBean bean) {
                    if (headerHolder != null) {
                        headerHolder.bindBanner(bean);
                    }
                }
            }));
    }

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        RecyclerScrollUtil.scrollToTop(mAudioRecycler);
    }

    /**
     * Builds a mapper that edits the reply in place and returns the same object. A post author
     * gets the saved remark in remark, while each review's customerInfo and
     * interactiveCustomerInfo get it in nickName. Lookups key on the id as a string, so id 42
     * queries "42"; ids with no saved MarkName keep the server's values. A null reply, list,
     * review or customer info is skipped.
     */
    @NonNull
    private Function<TrendListData, TrendListData> createRemarkMapper() {
        return new Function<TrendListData, TrendListData>() {
            @Override public TrendListData apply(TrendListData trendListData) throws Exception {
                if (trendListData != null) {
                    List<DynamicsEntity> dynamics = trendListData.dynamics;
                    if (dynamics != null) {
                        for (DynamicsEntity dynamic : dynamics) {
                            if (dynamic.customerInfoDto != null) {
                                TrendCustomerInfoBean infoBean = dynamic.customerInfoDto;
                                int customerId = infoBean.customerId;
                                MarkName markName = GreenDaoManager.getMarkNameHelper().queryMarkName("" + customerId);
                                if (markName != null) {
                                    infoBean.remark = markName.remark;
                                }
                            }
                            List<DynamicsEntity.DynamicReviewsEntity> reviews = dynamic.dynamicReviews;
                            if (reviews != null) {
                                for (DynamicsEntity.DynamicReviewsEntity reviewBean : reviews) {
                                    if (reviewBean != null) {
                                        if (reviewBean.customerInfo != null) {
                                            TrendCustomerInfoBean customerInfo = reviewBean.customerInfo;
                                            int customerId = customerInfo.customerId;
                                            MarkName markName = GreenDaoManager.getMarkNameHelper().queryMarkName("" + customerId);
                                            if (markName != null) {
                                                customerInfo.nickName = markName.remark;
                                            }
                                        }
                                        if (reviewBean.interactiveCustomerInfo != null) {
                                            TrendCustomerInfoBean customerInfo = reviewBean.interactiveCustomerInfo;
                                            int customerId = customerInfo.customerId;
                                            MarkName markName = GreenDaoManager.getMarkNameHelper().queryMarkName("" + customerId);
                                            if (markName != null) {
                                                customerInfo.nickName = markName.remark;
                                            }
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
     * 加载更多
     */
    private void loadMore() {
        // Unlike loadData, the cursor is not reset here, so each call continues from the last post
        // already shown.
        dynamicsFlowable = apiService.getDynamics(lastDynamicId, 18);
        addDisposable((Disposable) dynamicsFlowable
            .compose(RxTransformers.applyIoScheduler())
            .compose(RxTransformers.handleResult())
            .map(createRemarkMapper())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ApiSubscriber<TrendListData>() {
                @Override
                public void onNext(TrendListData data) {
                    handleMore(data);
                }

                public void handleMore(TrendListData data) {
                    // Only type 2 with items appends them and moves the cursor forward. Every
                    // other value, or no items, ends load-more.
                    if (data.lastPageType == 2 && data.dynamics != null && data.dynamics.size() > 0) {
                        lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                        adapter.addData(data.dynamics);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

                // loadMoreFail marks the footer as failed; the cursor is unchanged, so a retry
                // asks for the same page.
                @Override
                protected void onError(ApiException e) {
                    super.onError(e);
                    adapter.loadMoreFail();
                }
            }));
    }

    /**
     * Branches on lastPageType. Type 0 with posts, and any value other than 0 or 1, sets the
     * cursor to the last post's id and turns load-more on. Type 0 with no posts, or type 1,
     * attaches the empty layout instead. For example, type 0 with posts whose last id is 31 sets
     * lastDynamicId to 31. dynamicsList is reassigned first so the item-click listener reads the
     * new list.
     */
    private void showTrendList(TrendListData data) {
        mSwLayout.setRefreshing(false);
        dynamicsList = data.dynamics;
        if (data.lastPageType == 0) {
            if (dynamicsList == null || dynamicsList.size() == 0) {
                adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                adapter.setNewData(dynamicsList);
            } else {
                lastDynamicId = dynamicsList.get(dynamicsList.size() - 1).dynamicId;
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Posting to the RecyclerView makes loadMore run after the adapter's
                        // current callback returns rather than inside it.
                        mAudioRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadMore();
                            }
                        });
                    }
                }, mAudioRecycler);
                adapter.setNewData(dynamicsList);
            }
        } else if (data.lastPageType == 1) {
            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
            adapter.setNewData(dynamicsList);
        } else {
            // Same setup as type 0 with posts, used for every lastPageType other than 0 and 1.
            lastDynamicId = dynamicsList.get(dynamicsList.size() - 1).dynamicId;
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mAudioRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }, mAudioRecycler);
            adapter.setNewData(dynamicsList);
        }
    }

    @Override
    public void onResume() {
        // Refreshes the top audio view and rebinds every row whenever the screen comes back to the
        // front.
        super.onResume();
        LogUtils2.debug("SkinActivity", "onResume");
        if (mTopAudioView != null) {
            mTopAudioView.refresh();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止滚动时开始计时，滚动时停止计时
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Adds each dy to scrollOffset, so scrolling down 300 and then up 100 leaves 200; the
         * return-to-top button shows only while that total exceeds returnTopThreshold. It then
         * records the first and last visible adapter positions for reportVisibleItems.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            if (scrollOffset > returnTopThreshold) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                lastVisiblePosition = llm.findLastVisibleItemPosition();//屏幕上可见的最后一个item 的positio
                firstVisiblePosition = llm.findFirstVisibleItemPosition();

            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // handler is null after onDestroy, so scroll-state changes that arrive later send
            // nothing.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_START_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP_TIMER);
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's background thread, not the main thread. If count is 0 or less it
     * returns, so a single visible row (first equals last) is never reported. The loop is
     * inclusive: first 2 and last 5 gives positions 2 to 5, which less the header are data
     * indices 1 to 4, four ids. Rows out of range or null are skipped, and nothing is sent when
     * no id is collected. The response is ignored.
     */
    private void reportVisibleItems() {
        int count = lastVisiblePosition - firstVisiblePosition;
        LogUtils2.debug("SkinActivity","mFirstItemPosition = "+firstVisiblePosition+",mLastVisibleItemPosition = "+lastVisiblePosition);
        if (count <= 0) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            int index = firstVisiblePosition + i - adapter.getHeaderLayoutCount();
            List<DynamicsEntity> data = adapter.getData();
            if (index >= 0 && data.size() > index) {
                DynamicsEntity entity = data.get(index);
                if (entity != null) {
                    ids.add(entity.dynamicId);
                }
            }
        }
        if (ids.size() > 0) {
            addDisposable((Disposable) apiService.reportPageViews(ids)
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView bean) {
                            handlePage(bean);
                        }

                        public void handlePage(DynamicPageView bean) {

                        }
                    }));
        }
    }

    //定时器相关
    Timer timer = new Timer();

    /**
     * Built during construction on the main thread, so startTimer and stopTimer run there one at a
     * time, in the order the scroll states arrive.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_TIMER:
                    //开始计时
                    startTimer();
                    break;
                case MSG_STOP_TIMER:
                    //停止计时
                    stopTimer();
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * stopTimer cancels this task and the timer and then sets both to null; startTimer creates new
     * ones.
     */
    private TimerTask refreshTimerTask;

    /**
     * Seconds counted by the task on the Timer's thread; startTimer sets it back to 0.
     */
    int elapsedSeconds = 0;

    /**
     * Cancels the Timer, which ends its thread, and the task, then drops both. A cancelled
     * java.util.Timer accepts no new tasks, so startTimer always creates a fresh one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
        }
        timer = null;
        refreshTimerTask = null;
    }

    /**
     * Always restarts from zero: any running countdown is stopped first, so repeated idle states
     * don't stack tasks. The task runs at once and then every 1000 ms; the ticks at 0, 1 and 2 s
     * raise the count to 3, and the tick at about 3 s reports and cancels itself.
     */
    public void startTimer() {
        if (timer != null || refreshTimerTask != null) {
            stopTimer();
        }
        timer = new Timer();
        elapsedSeconds = 0;
        refreshTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (elapsedSeconds >= 3) {
                    //上报数据
                    reportVisibleItems();
                    // Cancelling only this task means one idle period gives a single report; the
                    // Timer stays until stopTimer.
                    cancel();
                    elapsedSeconds = 0;
                } else {
                    elapsedSeconds += 1;
                }
            }
        };
        timer.schedule(refreshTimerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes queued start and stop messages and sets handler to null so later scroll
        // callbacks send nothing, then stops the countdown so no further ticks are scheduled.
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(MSG_START_TIMER);
            handler.removeMessages(MSG_STOP_TIMER);
            handler = null;
        }
        stopTimer();
    }

    @OnClick({R.id.iv_release, R.id.iv_return})
    public void onViewClicked(View view) {
        // Back finishes the screen. Release shows a notice dialog only when both certification and
        // sex differ from "1"; if either equals "1" it asks the server through
        // checkAuthAndOpen(2).
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_release:
                if (!"1".equals(MsApplication.customerInfo.certification) && !"1".equals(MsApplication.customerInfo.sex)) {
                    DialogUtils.showConfirmDialog(context, getString(R.string.tx_not_auth_dynamic), getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    checkAuthAndOpen(2);
                }
                break;
        }
    }

    /**
     * Asks checkCanRelease(type). Code 0 opens ReleaseTrendActivity for type 1 and
     * AudioRecordActivity for any other type, and any other code toasts the server's message. No
     * handleResult step is applied here, so the raw HttpResponse and its code reach onNext.
     */
    private void checkAuthAndOpen(int type) {
        addDisposable((Disposable) apiService.checkCanRelease(type)
            .compose(RxTransformers.applySchedulers())
            .subscribeWith(new ApiSubscriber<HttpResponse<Object>>() {
                @Override
                public void onNext(HttpResponse<Object> bean) {
                    handleResponse(bean);
                }

                public void handleResponse(HttpResponse<Object> bean) {
                    if (bean.getCode() == 0) {
                        if (type == 1) {
                            startActivity(new Intent(context, ReleaseTrendActivity.class));
                        } else {
                            startActivity(new Intent(context, AudioRecordActivity.class));
                        }
                    } else {
                        ToastUtils.show(bean.getMessage());
                    }
                }
            }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so Umeng sharing started from this screen
        // receives its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
