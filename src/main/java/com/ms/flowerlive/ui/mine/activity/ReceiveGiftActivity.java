/*
 * Fetches gift records from ApiService2.getReceiveGifts and shows them as a paged vertical list.
 * initData sets up the list, the retry handler and item clicks, then starts the first load.
 * loadGifts fetches the first page and onLoadMoreRequested fetches the later ones; both append
 * results to receiveGiftList, the list the adapter was built on. A response with exactly pageSize
 * items means more may follow, so currentPage advances and load-more stays on, while a shorter or
 * empty response ends paging. Every request is registered with addDisposable.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.mine.adapter.RecGiftAdapter;
import com.ms.flowerlive.ui.mine.module.ReceiveGiftBeanWrap;
import com.ms.flowerlive.ui.mine.module.ReceiveGiftBeanWrap.ReceiveGiftBean;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the adapter's load-more callback, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
public class ReceiveGiftActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.receive_gift_recycler)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;



    @Inject
    ApiService2 apiService;


    private ArrayList<ReceiveGiftBean> receiveGiftList;
    private RecGiftAdapter giftAdapter;
    /**
     * Items per request; a response holding exactly this many items is the only signal that
     * another page may exist.
     */
    int pageSize = 18;
    /**
     * Counts full pages received so far; onLoadMoreRequested sends it as the time argument, so
     * after one full first page the next request carries "1".
     */
    int currentPage = 0;


    @Override
    protected void injectDependencies() {
        getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_gift;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.receive_gift));

        // The failed-state retry runs the first-page load again.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadGifts();
            }
        });

        receiveGiftList = new ArrayList<>();

        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        giftAdapter = new RecGiftAdapter(receiveGiftList);
        mReceiveGiftRecycler.setAdapter(giftAdapter);
        // Registering the RecyclerView lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end of the list.
        giftAdapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes receiveGiftList directly, and the clicked row's
                // payCustomerId opens that customer's info page.
                ReceiveGiftBean receiveGiftBean = receiveGiftList.get(position);
                CustomerInfoActivity.start(context, receiveGiftBean.payCustomerId, false);
            }
        });

        // The request is asynchronous, so the following setSuccess runs before any response;
        // handleGifts or onError may later switch the layout to its failed state.
        loadGifts();
        mLoadingStatusLayout.setSuccess();

    }


    private void loadGifts() {
        // The first page is always requested with time "0"; later pages send currentPage instead.
        String time = "0";
        addDisposable(apiService.getReceiveGifts(time, pageSize).subscribeWith(new ApiSubscriber(context) {


            @Override
            public void onNext(Object o) {
                handleGifts((ReceiveGiftBeanWrap) o);
            }

            public void handleGifts(ReceiveGiftBeanWrap receiveGiftBeanWrap) {
                // A null wrapper or an empty list ends paging and puts the layout into its failed
                // state with the no-data message, where the reLoad handler can start over.
                if (null == receiveGiftBeanWrap) {
                    giftAdapter.loadMoreEnd();
                    mLoadingStatusLayout.setLoadingFailed("没有数据");
                    return;
                }
                List<ReceiveGiftBean> list = receiveGiftBeanWrap.list;

                if (list == null || list.size() == 0) {
                    giftAdapter.loadMoreEnd();
                    mLoadingStatusLayout.setLoadingFailed("没有数据");
                    return;
                }
                mLoadingStatusLayout.setSuccess();
                receiveGiftList.addAll(list);

                // Example: 18 items equals pageSize, so load-more is enabled and currentPage goes
                // from 0 to 1; 7 items means no further page, so load-more is ended and disabled.
                if (list.size() == pageSize) {
                    giftAdapter.setEnableLoadMore(true);
                    currentPage++;
                } else {
                    giftAdapter.loadMoreEnd();
                    giftAdapter.setEnableLoadMore(false);
                }
                // Items were appended to the backing list directly, so the adapter is told the
                // whole data set changed.
                giftAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(ApiException ex) {
                // After the base handling, the layout shows the exception's display message in its
                // failed state.
                super.onError(ex);
                mLoadingStatusLayout.setLoadingFailed(ex.getDisplayMessage());
            }
        }));
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onLoadMoreRequested() {

        // currentPage becomes the time argument as a string, e.g. "2" after two full pages.
        String time = currentPage + "";
        addDisposable(apiService.getReceiveGifts(time, pageSize).subscribeWith(new ApiSubscriber() {


            @Override
            public void onNext(Object o) {
                handleGifts((ReceiveGiftBeanWrap) o);
            }

            public void handleGifts(ReceiveGiftBeanWrap receiveGiftBeanWrap) {
                // Unlike the first load, an empty result here only ends the load-more footer and
                // leaves the rows already shown and the layout state alone.
                if (null == receiveGiftBeanWrap) {
                    giftAdapter.loadMoreEnd();
                    return;
                }
                List<ReceiveGiftBean> list = receiveGiftBeanWrap.list;

                if (list == null || list.size() == 0) {
                    giftAdapter.loadMoreEnd();
                    return;
                }
                mLoadingStatusLayout.setSuccess();
                receiveGiftList.addAll(list);
                // A full page completes this load-more round and advances currentPage for the next
                // request; a short page ends paging.
                if (list.size() == pageSize) {
                    giftAdapter.loadMoreComplete();
                    currentPage++;
                } else {
                    giftAdapter.loadMoreEnd();
                }
                giftAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
                // Marking the load-more as failed leaves currentPage unchanged, so the next
                // attempt sends the same value.
                giftAdapter.loadMoreFail();
            }

        }));
    }


}
