/*
 * Shows the follow list for MsApplication.customerId in a pull-to-refresh RecyclerView with paged
 * loading, and lets the user open, unfollow or pin an entry. loadData restarts from page 1 and
 * onLoadMoreRequested appends the next page. Both fill the single dataList shared with
 * FollowAdapter, skip customers already present and advance pageIndex. A long press opens a
 * CommentPopup whose action pins or unpins the entry through toggleTop, which reloads the list on
 * success. Tapping a child view unfollows that customer and removes the row in place.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.mine.adapter.FollowAdapter;
import com.ms.flowerlive.ui.setting.bean.BlackListInfo;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.pop.CommentPopup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FollowListActivity extends SimpleActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Used for the list, load-more and unfollow requests; toggleTop calls apiService, which this
     * class does not declare, instead.
     */
    @Inject
    ApiService2 api;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    private List<BlackListInfo> blackList;
    private FollowAdapter adapter;
    /**
     * The same list object is handed to FollowAdapter, so every add or clear here changes what the
     * adapter shows once it is notified; single rows are removed through adapter.remove.
     */
    private List<HomeListBean.HomeDataDtosBean> dataList;
    /**
     * Kept in a field so the popup's own click listener and the toggleTop callbacks can dismiss
     * the popup from the latest long press.
     */
    CommentPopup commentPopup;
    /**
     * Sent to the server as a string, e.g. "18".
     */
    int pageSize = 18;
    /**
     * 1-based number of the next page to request; loadData resets it to 1 and each successfully
     * loaded page raises it.
     */
    int pageIndex = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * The list must exist before the adapter is built on it, and the adapter must be attached
     * before loadData clears and notifies it.
     */
    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.txt_follow_list));
        dataList = new ArrayList<>();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        adapter = new FollowAdapter(this, dataList);
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        loadData();

    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }


    /**
     * Clearing and notifying before the request drops stale rows at once, so a refresh never
     * merges old and new pages.
     */
    private void loadData() {
        pageIndex = 1;
        mSwLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        addSubscribe(api.getFollowList(MsApplication.customerId, pageIndex, pageSize + "")
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleList((HomeListBean) o);
                    }

                    public void handleList(HomeListBean bean) {
                        // Entries whose customerId is already listed are skipped, so a customer
                        // returned on two pages shows only once.
                        if (bean != null && bean.homeDataDtos != null && bean.homeDataDtos.size() != 0) {
                            for (HomeListBean.HomeDataDtosBean data : bean.homeDataDtos) {
                                if (!containsCustomer(dataList, data)) {
                                    dataList.add(data);
                                }
                            }
                            // 2 表示还有下一页
                            if (bean.lastPageType == 2) {
                                // Example: page 1 arrives with lastPageType 2, so pageIndex
                                // becomes 2 and the next load-more asks for page 2; any other
                                // value ends paging.
                                adapter.setEnableLoadMore(true);
                                pageIndex++;
                            } else {
                                adapter.loadMoreEnd();
                                adapter.setEnableLoadMore(false);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // A null or empty first page shows the empty-list layout and tells the
                            // adapter there is nothing more to load.
                            adapter.setEmptyView(View.inflate(FollowListActivity.this.mContext,
                                    R.layout.layout_list_empty, null));
                            adapter.loadMoreEnd();
                        }
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        ToastUtils.showMessage(ex.getDisplayMessage());
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Linear scan by customerId, so each new item costs one comparison per listed item; items
     * already in the list need a non-null customerId because equals is called on it.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> list, HomeListBean.HomeDataDtosBean newBean) {

        for (HomeListBean.HomeDataDtosBean bean : list) {
            if (bean.customerId.equals(newBean.customerId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        loadData();

    }


    /**
     * Requests the current pageIndex without resetting it and appends the results; unlike loadData
     * it never reads lastPageType, so paging ends only on a null body or an empty page.
     */
    @Override
    public void onLoadMoreRequested() {
        addSubscribe(api.getFollowList(MsApplication.customerId, pageIndex, pageSize + "").subscribeWith(
                new ApiSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        handleMoreList((HomeListBean) o);
                    }

                    public void handleMoreList(HomeListBean bean) {
                        if (bean == null) {
                            adapter.loadMoreEnd();
                        } else {
                            List<HomeListBean.HomeDataDtosBean> list = bean.homeDataDtos;
                            if (list != null && list.size() > 0) {
                                for (HomeListBean.HomeDataDtosBean data : list) {
                                    if (!containsCustomer(dataList, data)) {
                                        dataList.add(data);
                                    }
                                }
                                // Example: with pageIndex 2, a non-empty page 2 is appended, the
                                // load-more footer is reset and pageIndex becomes 3.
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                                pageIndex++;
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                }));

    }

    /**
     * Returns true so the long press is consumed. The popup label reads cancel-pin when topStatus
     * is 1 and pin otherwise, and its click runs toggleTop for the pressed item.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final HomeListBean.HomeDataDtosBean bean = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
        commentPopup = new CommentPopup(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowListActivity.this.toggleTop(bean);
                commentPopup.dismiss();
            }
        });
        commentPopup.setContent(bean.topStatus == 1 ? "取消置顶" : "置顶");
        // The negative Y offset lifts the popup by half the pressed row's height, e.g. a 120-pixel
        // row gives -60.
        commentPopup.setAllowInterceptTouchEvent(true)
                .setAllowDismissWhenTouchOutside(true)
                .setPopupGravity(Gravity.CENTER)
                .setOffsetY(-view.getHeight() / 2)
                .linkTo(view);
        commentPopup.showPopupWindow(view);

        return true;
    }

    /**
     * topStatus 1 means the entry is pinned, so cancelTop is called; any other value calls setTop.
     * On success the popup is dismissed and loadData reloads from page 1 so the new order is
     * fetched; on error the popup is only dismissed.
     */
    private void toggleTop(HomeListBean.HomeDataDtosBean bean) {
        if (bean.topStatus == 1) {
            addSubscribe((Disposable) apiService.cancelTop(bean.customerId)
                    .compose(RxTransformers.ioToMain())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showMessage("取消置顶成功");
                            commentPopup.dismiss();
                            loadData();
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            super.onError(ex);
                            commentPopup.dismiss();
                        }
                    }));
        } else {
            addSubscribe((Disposable) apiService.setTop(bean.customerId)
                    .compose(RxTransformers.ioToMain())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showMessage("置顶成功");
                            commentPopup.dismiss();
                            loadData();
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            super.onError(ex);
                            commentPopup.dismiss();
                        }
                    }));
        }
    }

    /**
     * Opens the customer's detail screen with the row's customerId; the position indexes dataList
     * directly because the adapter is built on that same list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerInfoActivity.start(this, dataList.get(position).customerId, false);
    }

    /**
     * Unfollows the customer at the clicked position, which is captured at click time and used
     * again in the success callback.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (dataList.size() + 1 > position && position >= 0) {
            addSubscribe(api.cancelFollow(MsApplication.customerId, dataList.get(position).customerId)
                    .subscribeWith(new ApiSubscriber<Object>(mContext, true) {
                        @Override
                        public void onNext(Object o) {
                            // adapter.remove takes the row out of the shared dataList, so the size
                            // check below sees the shrunk list; removing the last row shows the
                            // empty layout.
                            FollowListActivity.this.adapter.remove(position);
                            if (dataList.size() == 0) {
                                FollowListActivity.this.adapter.setEmptyView(View.inflate(
                                        FollowListActivity.this.mContext, R.layout.layout_list_empty, null));
                            }
                        }
                    }));
        }
    }
}
