package com.ms.flowerlive.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HkQuotes;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.adapter.HkQuoAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 花开语录: quote cards, page by page, to copy, share as an image or open full screen (HkQuoAdapter).
 */
public class HuakaiQuoActivity extends SimpleActivity {
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_quo)
    RecyclerView mRecyclerQuo;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private HkQuoAdapter mAdapter;
    private int mPageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huakai_quo;
    }

    @Override
    protected void initView() {
        mAdapter = new HkQuoAdapter(this, new ArrayList<HkQuotes.QuotesItemListBean>());
        mRecyclerQuo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerQuo.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadQuotes(mPageNum + 1);
            }
        }, mRecyclerQuo);
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuotes(1);
            }
        });
        loadQuotes(1);
    }

    private void loadQuotes(final int pageNum) {
        addSubscribe(dataManager.getQuotesList(pageNum, PAGE_SIZE)
                .subscribeWith(new ApiSubscriber<HkQuotes>() {
                    @Override
                    public void onNext(HkQuotes quotes) {
                        mSwLayout.setRefreshing(false);
                        mPageNum = pageNum;
                        mAdapter.setShareInfo(quotes.hkNickName, quotes.hkPhoto, quotes.shareUrl);
                        List<HkQuotes.QuotesItemListBean> list = quotes.quotesItemList != null
                                ? quotes.quotesItemList : new ArrayList<HkQuotes.QuotesItemListBean>();
                        if (pageNum == 1) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        if (list.size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                        mAdapter.loadMoreFail();
                    }
                }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
