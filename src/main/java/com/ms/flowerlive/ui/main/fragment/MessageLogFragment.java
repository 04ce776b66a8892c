/*
 * Shows a paged list of video call records, with pull-to-refresh, load-more and a loading-status
 * layout for empty and failed states. initView wires the adapter and listeners and then starts
 * loadFirstPage. Each later page is requested by the id of the last row shown, and each response's
 * lastPageType decides whether paging goes on. A DeleteCallLogEvent on the RxBus reloads from the
 * first page. Every subscription is passed to addSubscribe.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.DeleteCallLogEvent;
import com.ms.flowerlive.module.bean.MessageLogBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.mine.activity.DelCallActivity;
import com.ms.flowerlive.ui.msg.adapter.MessageLogAdapter;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MessageLogFragment extends SimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "MessageLogFragment";
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.rcv_msg_log)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;

    private ApiService2 mHttpService;
    int mPageSize = 10;
    /**
     * Set back to 1 by loadFirstPage and raised by one after each page that reports more to come.
     * Requests below pass a record id instead of this number.
     */
    int mPageIndex = 1;
    private MessageLogAdapter mAdapter;

    @Override
    protected void initView() {
        // The service is set before the null check, so it exists even when the early return skips
        // wiring the list.
        mHttpService = MsApplication.getAppComponent().getApiService();

        // If the status layout was not bound, the rest of the setup is skipped: no adapter, no
        // listeners, no first load.
        if (mLoadingStatusLayout == null) return;
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadFirstPage();
            }
        });
        // The tap handler below reads rows from this same list object that the adapter was built
        // with.
        final ArrayList<MessageLogBean.DataBean> data = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MessageLogAdapter(data);
        mReceiveGiftRecycler.setAdapter(mAdapter);
        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the user scrolls to the end.
        mAdapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查看个人详情
                MessageLogBean.DataBean dataBean = (MessageLogBean.DataBean) data.get(position);
                // A row with no customer view object does nothing when tapped.
                if (dataBean.customerCommonViewDto != null){
                    CustomerInfoActivity.start(mContext, dataBean.customerCommonViewDto.customerId, false);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Any long press opens the delete screen, whatever the position. Returning true
                // consumes the press.
                mContext.startActivity(new Intent(mContext, DelCallActivity.class));
                return true;
            }
        });
        // The first load starts here, before the swipe listener and bus subscription are set, so
        // it does not wait for a gesture.
        loadFirstPage();
        mSwpView.setColorSchemeColors(Color.rgb(240, 92, 92));
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        // Each DeleteCallLogEvent posted on the bus throws away the loaded pages and reloads from
        // the start.
        ApiSubscriber notifyRefresh = RxUtils.RxBus.getDefault().toFlowable(DeleteCallLogEvent.class)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleDelete((DeleteCallLogEvent) object);
                    }

                    public void handleDelete(DeleteCallLogEvent deleteCallLogEvent) {
                        loadFirstPage();
                    }
                });
        addSubscribe((Disposable) notifyRefresh);

    }


    /**
     * Sends "0" as the record id, the same value load-more falls back to, and replaces all rows
     * with the response. On an error the spinner stops and the status layout shows the error's
     * display message. Its retry hook calls this method again.
     */
    public void loadFirstPage() {
        mPageIndex = 1;
        ApiSubscriber apiSubscriber = mHttpService.getVideoCallRecords("0")
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleLogPage((MessageLogBean) object);
                    }

                    public void handleLogPage(MessageLogBean logBean) {
                        // Example: lastPageType 1 with 3 records shows those 3 rows and ends
                        // load-more. With any other value and 10 records, it shows 10 rows and
                        // leaves load-more on, so the next scroll asks for rows after the tenth
                        // id. A lone empty page shows the no-records message instead.
                        if (logBean.lastPageType == 1) {//只有一页
                            if (logBean.videoCallRecordList == null || logBean.videoCallRecordList.size() == 0) {
                                mLoadingStatusLayout.setLoadingFailed("无记录...");
                            } else {
                                mLoadingStatusLayout.setSuccess();
                                mAdapter.replaceData(logBean.videoCallRecordList);
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mLoadingStatusLayout.setSuccess();
                            mAdapter.replaceData(logBean.videoCallRecordList);
                            mAdapter.setEnableLoadMore(true);
                            // A next page still on its way ends the loading when it lands; asking
                            // again now would fetch that page twice.
                            if (!mAdapter.isLoading()) {
                                mAdapter.loadMoreComplete();
                            }
                            mPageIndex++;
                        }
                        // The spinner is stopped on both branches, whether the load came from a
                        // swipe, a retry or the delete event.
                        if (mSwpView.isRefreshing()) {
                            mSwpView.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mSwpView.setRefreshing(false);
                        mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
                    }
                });
        addSubscribe(apiSubscriber);
    }

    @Override
    public void onLoadMoreRequested() {
        // The id of the last row shown is the cursor for the next request. Example: with 10 rows,
        // the row at index 9 gives the id. If getItem returns null, "0" is sent, which asks for
        // the first page again.
        if (mAdapter.getData().size() > 0) {
            MessageLogBean.DataBean item = (MessageLogBean.DataBean) mAdapter.getItem(mAdapter.getData().size() - 1);
            String id = "0";
            if (item != null) {
                id = item.id;
            }
            ApiSubscriber apiSubscriber = mHttpService.getVideoCallRecords(id)
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object object) {
                            handleNextPage((MessageLogBean) object);
                        }

                        public void handleNextPage(MessageLogBean logBean) {
                            // A null list adds nothing, but the load-more state below is still
                            // settled so the footer does not stay loading.
                            if (logBean.videoCallRecordList != null) {
                                mAdapter.addData(logBean.videoCallRecordList);
                            }
                            mAdapter.notifyDataSetChanged();
                            // lastPageType 1 marks this as the final page and stops further
                            // requests. Otherwise the footer resets and the next scroll asks
                            // again.
                            if (logBean.lastPageType == 1) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mLoadingStatusLayout.setSuccess();
                                mAdapter.loadMoreComplete();
                                mPageIndex++;
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            // A failed next page only marks the footer failed. The rows already
                            // shown and the status layout are left as they are.
                            mAdapter.loadMoreFail();
                        }
                    });
            addSubscribe(apiSubscriber);
        } else {//获取不到条数
            mAdapter.loadMoreEnd();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_log;
    }

}
