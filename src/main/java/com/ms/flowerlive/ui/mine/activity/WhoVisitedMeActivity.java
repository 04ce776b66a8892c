/*
 * Lists, page by page, who visited a given user, with pull-to-refresh, load-more and an option to
 * hide a visitor. initData reads the title and targetId extras, sets up the adapter over dataList,
 * starts the first load and, for the user's own list, marks visitors as read. loadData restarts
 * from page 1 and replaces the rows, while onLoadMoreRequested appends the next page. Both advance
 * pageIndex only when the response is not the last page.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.VisitedBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.mine.adapter.VisitedAdapter;
import com.ms.flowerlive.util.AppUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.rx.RxUtils;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class WhoVisitedMeActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.rcv_msg_log)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    /**
     * Injected through getActivityComponent().inject in injectDependencies. The list and hide
     * requests go through it, and the read mark goes through mApiHelper.
     */
    @Inject
    ApiService2 apiService;
    private String targetId;

    private VisitedAdapter adapter;
    /**
     * pageIndex holds the next page to request, starting at 1, and pageSize is sent with every
     * list request.
     */
    int pageSize = 18;
    int pageIndex = 1;
    /**
     * Passed to the adapter, and read by the row click and the hide callback, which index it by
     * adapter position.
     */
    private ArrayList<VisitedBean.DataBean> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visited_log;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_visited_me);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Without a title extra the default visited-me title stays. With one, the title is that
        // name followed by the tx_de_visited suffix.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title + getString(R.string.tx_de_visited));
        }
        targetId = intent.getStringExtra("targetId");

        dataList = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        adapter = new VisitedAdapter(this, dataList,targetId);
        mReceiveGiftRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        // Applied while the list is still empty; loadData later calls setEnableLoadMore(true) when
        // more pages remain.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                VisitedBean.DataBean dataBean = dataList.get(position);
                // customerId is turned into a string by concatenating it onto an empty string.
                CustomerInfoActivity.start(mContext, "" + dataBean.customerId, false);
            }
        });

        // The status layout starts in its success state, and loadData may switch it to a failure
        // message.
        mLoadingStatusLayout.setSuccess();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));

        loadData();
        // Only when the viewed user is oneself does it tell the server the visitors were seen, and
        // the result is ignored. This step needs the targetId extra to be present.
        if (targetId.equals(MsApplication.customerId)) {
            addSubscribe(mApiHelper.markVisitorsRead()
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new ApiSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {

                        }
                    }));
        }

        adapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }

    private void loadData() {

        // Resetting to 1 makes refresh and first load both start over, and replaceData below drops
        // any pages appended earlier.
        pageIndex = 1;
        mSwLayout.setRefreshing(true);
        addSubscribe(apiService.getVisitors(targetId,pageIndex, pageSize)
                .subscribeWith(new ApiSubscriber<VisitedBean>() {
                    @Override
                    public void onNext(VisitedBean actListResBean) {
                        handleVisitedList(actListResBean);
                    }

                    public void handleVisitedList(VisitedBean actListResBean) {
                        // Trace: a first page that is not the last sets pageIndex to 2 and enables
                        // load-more. If the first page is the last, load-more ends and pageIndex
                        // stays 1. A last page with null data shows a no-data failure instead of
                        // rows.
                        if (actListResBean.lastPageType == 1) {
                            if (actListResBean.data == null) {
                                mLoadingStatusLayout.setLoadingFailed("没有数据");
                            } else {
                                adapter.replaceData(actListResBean.data);
                                adapter.loadMoreEnd();
                                mLoadingStatusLayout.setSuccess();
                            }
                        } else {
                            pageIndex++;
                            adapter.replaceData(actListResBean.data);
                            adapter.loadMoreComplete();
                            mLoadingStatusLayout.setSuccess();
                            adapter.setEnableLoadMore(true);
                        }
                        // Stops the spinner that loadData turned on, on both success paths.
                        if (mSwLayout.isRefreshing()) {
                            mSwLayout.setRefreshing(false);
                        }
                    }


                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // On failure the error message replaces the list status and the spinner
                        // stops, while pageIndex keeps the value reset to 1.
                        mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests page pageIndex as the previous successful response left it; pageIndex is not
        // changed before the call.
        addSubscribe(apiService.getVisitors(targetId,pageIndex,pageSize)
                .subscribeWith(new ApiSubscriber<VisitedBean>() {
                    @Override
                    public void onNext(VisitedBean bean) {
                        appendVisitedList(bean);
                    }

                    public void appendVisitedList(VisitedBean bean) {
                        // New rows are appended to the current ones. With pageSize 18, a full
                        // second page adds rows 19 to 36.
                        adapter.addData(bean.data);
                        adapter.notifyDataSetChanged();
                        // A last page ends load-more without advancing pageIndex. Otherwise
                        // pageIndex moves on to the following page for the next request.
                        if (bean.lastPageType == 1) {
                            adapter.loadMoreEnd();
                        } else {
                            mLoadingStatusLayout.setSuccess();
                            adapter.loadMoreComplete();
                            pageIndex++;
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // pageIndex is kept on failure, so the next load-more request asks for the
                        // same page again.
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_del child of a row reacts, and other child clicks are ignored.
        if (view.getId() == R.id.tv_del) {
            showHideVisitorDialog(position);
        }
    }

    /**
     * position is captured as final, so the success callback removes the row that was tapped when
     * the dialog opened.
     */
    private void showHideVisitorDialog(final int position) {
        DialogUtils.showConfirmDialog(mContext, getString(R.string.tx_pay10_hide_visitor), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request sends targetId and its result arrives asynchronously. The
                        // confirm dialog closes right after subscribing, without waiting for it.
                        addSubscribe(apiService.hideVisitor(targetId)
                                .compose(RxUtils.handleResult())
                                .subscribeWith(new ApiSubscriber<Object>(WhoVisitedMeActivity.this.mContext) {
                                    @Override
                                    public void onNext(Object object) {
                                        // Removes the row from the shared list and redraws the
                                        // whole adapter.
                                        dataList.remove(position);
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        super.onError(e);
                                        // Only code 5001 gets an extra dialog, whose positive
                                        // button opens recharge through AppUtils.toRecharge. Other
                                        // codes get only the base ApiSubscriber handling.
                                        if(e.getCode() == 5001){
                                            DialogUtils.showConfirmDialog(WhoVisitedMeActivity.this.mContext, e.getMessage(), getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AppUtils.toRecharge(WhoVisitedMeActivity.this.mContext);
                                                    dialog.dismiss();
                                                }
                                            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }));
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
    }

}
