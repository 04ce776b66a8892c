/*
 * Shows a paged list of reward entries in a RecyclerView, with pull-to-refresh, load-more, empty
 * and error states, and a guide overlay that appears at most once per signed-in customer id.
 * loadRewards asks for 20 items per page. Page 1 replaces the list and sets nextPage to 2; a later
 * page is appended only when it equals nextPage, which then goes up by one. rewardItems is the
 * list the adapter shows, and the click handlers index into it by adapter position. Row taps open
 * customer info, share taps fetch a share URL before sharing, and onViewClicked handles the back
 * and publish buttons.
 */
package com.ms.flowerlive.ui.reward.activity;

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

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.OtherShareUrlBean;
import com.ms.flowerlive.module.bean.RewardBean;
import com.ms.flowerlive.module.bean.RewardResultBean;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.reward.adapter.RewardAdapter;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.ShareHelper;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RewardhallActivity extends SimpleActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_reward_hall)
    RecyclerView mRcvRewardHall;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;
    @BindView(R.id.iv_pub_reward)
    ImageView mIvPubReward;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_hall;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_lz_reward_hall_title);
        mSwpView.setOnRefreshListener(this);
        mSwpView.setColorSchemeColors(Color.rgb(240, 92, 92));
        rewardItems = new ArrayList<>();
        adapter = new RewardAdapter(rewardItems);
        mRcvRewardHall.setLayoutManager(new LinearLayoutManager(context));
        mRcvRewardHall.setAdapter(adapter);
        // Load-more requests go to onLoadMoreRequested, which fetches nextPage.
        adapter.setOnLoadMoreListener(this, mRcvRewardHall);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        loadRewards(1);
        // Retry from the failure view always reloads page 1, so the list is replaced rather than
        // appended to.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadRewards(1);
            }
        });

    }

    /**
     * The pipeline runs the request for page with page size 20, then ioMain, then the map that
     * edits beans in place, then handleResponse; after that the subscriber receives the
     * RewardResultBean itself, which the cast in onNext relies on. For example, with nextPage at
     * 3, a late reply for page 2 skips the map step and returns early in onNext. The disposable
     * goes to addDisposable.
     */
    private void loadRewards(final int page) {
        final Disposable disposable =
                dataManager.getRewardList(page, 20)
                        .compose(RxTransformers.ioMain())
                        .map(new Function<HttpResponse<RewardResultBean>, HttpResponse<RewardResultBean>>() {
                    @Override
                    public HttpResponse<RewardResultBean> apply(HttpResponse<RewardResultBean> response) throws Exception {
                        RewardResultBean data = response.getData();
                        // A stale later page is dropped in onNext, so it must not take rows away here.
                        if (data != null && (page == 1 || page == nextPage)) {
                            if (data.rewardItemDtoList != null && data.rewardItemDtoList.size() > 0) {
                                // Shown items that come again are dropped from the list; every item gets its local remark name
                                for (RewardBean bean : data.rewardItemDtoList) {
                                    // contains/remove use RewardBean.equals. The repeated bean
                                    // stays in the response, so when a later page is appended it
                                    // ends up at the tail. A repeat also gets the remark
                                    // lookup.
                                    if(rewardItems.contains(bean)){
                                        rewardItems.remove(bean);
                                        adapter.notifyDataSetChanged();
                                    }
                                    RewardBean.CustomerInfo customerInfoDto = bean.customerInfoDto;
                                 if(customerInfoDto!=null){
                                     String customerId = customerInfoDto.customerId;
                                     // The remark stored in the local GreenDao table overwrites
                                     // remarkName; when no row exists, the value from the server
                                     // stays.
                                     MarkName markName = GreenDaoManager.getHelper().queryMarkName("" + customerId);
                                     if (markName != null)
                                         customerInfoDto.remarkName = markName.remark;
                                 }
                                }
                            }
                        }
                        // The same response object is passed on; only the beans inside it were
                        // changed.
                        return response;
                    }
                })
                        .compose(RxTransformers.handleResponse())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                RewardResultBean rewardResultBean = (RewardResultBean) o;
                                List<RewardBean> rewardItemDtoList = rewardResultBean.rewardItemDtoList;
                                // Page 1 resets everything: the loading layout shows success and
                                // the list is replaced, not merged.
                                if (page == 1) {

                                    mLoadingStatusLayout.setSuccess();
                                    if (rewardItemDtoList != null && rewardItemDtoList.size() > 0) {
                                        rewardItems.clear();
                                        rewardItems.addAll(rewardItemDtoList);
                                        adapter.notifyDataSetChanged();
                                        // The guide is only tried after a non-empty first page,
                                        // because it highlights the share view of the first row.
                                        showRewardGuide();
                                        // A lastPageType of 1 ends paging; any other value lets
                                        // the adapter ask for more.
                                        if (rewardResultBean.lastPageType == 1) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    } else {
                                        // An empty first page shows the empty-list state and stops
                                        // load-more.
                                        mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_list_empty);
                                        adapter.loadMoreEnd();
                                    }
                                    // Set on both branches, so even after an empty first page the
                                    // next request would be page 2.
                                    nextPage = 2;

                                } else {
                                    // Drops a reply for a page other than the one expected, such
                                    // as a slow earlier request that arrives after a refresh.
                                    if (page != nextPage) {
                                        return;
                                    }
                                    if (rewardItemDtoList != null && rewardItemDtoList.size() > 0) {
                                        rewardItems.addAll(rewardItemDtoList);
                                        adapter.notifyDataSetChanged();
                                        if (rewardResultBean.lastPageType == 1) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                    // Goes up even when the page came back empty, once the adapter
                                    // has been told paging has ended.
                                    nextPage = nextPage + 1;
                                }


                            }

                            @Override
                            protected void onError(ApiException ex) {
                                super.onError(ex);
                                // A page 1 failure fills the loading layout with the error message
                                // and its retry action. A later failure marks the adapter's
                                // load-more as failed, and a retry asks for the unchanged nextPage
                                // again.
                                if (page == 1) {
                                    mLoadingStatusLayout.setLoadingFailed(ex.getDisplayMessage(),R.drawable.ic_erro_net);
                                } else {
                                    adapter.loadMoreFail();
                                }
                            }
                        });
        addDisposable(disposable);
    }

    /**
     * Sets the publish button's visibility on every call from the customer's certification flag.
     * The guide itself shows only when the stored guide id differs from the current customerId,
     * and that id is saved before the guide appears. Example: the stored value is "" and the
     * customerId is "42", so "42" is saved and the guide shows after one second; the next call
     * returns early.
     */
    private void showRewardGuide() {

        PreferenceHelper preferenceHelper = MsApplication.getPreferenceHelper();
        String oldCustomerId = preferenceHelper.getString("reward_customer_guide_id", "");
        if ("1".equals(MsApplication.customerInfo.certification)) {
            mIvPubReward.setVisibility(View.VISIBLE);
            if (oldCustomerId.equals(MsApplication.customerId)) {
                return;
            }
            preferenceHelper.putString("reward_customer_guide_id", MsApplication.customerId);
            // The one-second delay, delivered on the main thread, gives the RecyclerView time to
            // lay out rows, so that getChildAt(0) refers to a real row view.
            Disposable disposable =
                    Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    View shareView = mRcvRewardHall.getChildAt(0).findViewById(R.id.tv_share_reward);
                                    // Certified users get two pages: the first row's share button,
                                    // then the publish button highlighted with a circle.
                                    NewbieGuide.with(RewardhallActivity.this)
                                            .setLabel("guide1")
                                            .alwaysShow(true)
                                            .addGuidePage(
                                                    GuidePage.newInstance().addHighLight(shareView).setLayoutRes(R.layout.guide_for_reward_1, new int[0])
                                            )
                                            .addGuidePage(
                                                    GuidePage.newInstance().addHighLight(mIvPubReward, HighLight.Shape.CIRCLE).setLayoutRes(R.layout.guide_for_reward_2, new int[0])
                                            )
                                            .show();
                                }
                            });
            addDisposable(disposable);

        } else {
            mIvPubReward.setVisibility(View.GONE);
            if (oldCustomerId.equals(MsApplication.customerId)) {
                return;
            }
            preferenceHelper.putString("reward_customer_guide_id", MsApplication.customerId);

            // Users who are not certified see only the share-button page, since their publish
            // button is hidden.
            Disposable disposable = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            View shareView = mRcvRewardHall.getChildAt(0).findViewById(R.id.tv_share_reward);
                            NewbieGuide.with(RewardhallActivity.this)
                                    .setLabel("guide1")
                                    .alwaysShow(true)
                                    .addGuidePage(
                                            GuidePage.newInstance().addHighLight(shareView).setLayoutRes(R.layout.guide_for_reward_1, new int[0])
                                    )
                                    .show();
                        }
                    });
            addDisposable(disposable);

        }
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped right away; the loading layout and the list carry the
        // reload's state instead.
        mSwpView.setRefreshing(false);
        loadRewards(1);
    }

    @OnClick({R.id.iv_return, R.id.iv_pub_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_pub_reward:
                startActivity(new Intent(context, PublishRewardActivity.class));
                break;
        }
    }

    /**
     * Passed to the RewardAdapter constructor and changed in place, followed by
     * notifyDataSetChanged, so the adapter positions match the indexes into this list.
     */
    private List<RewardBean> rewardItems;
    private RewardAdapter adapter;
    /**
     * Stays 0 until a first page succeeds, which sets it to 2.
     */
    int nextPage = 0;

    @Override
    public void onLoadMoreRequested() {
        loadRewards(nextPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        int id = view.getId();
        // Only the share view is handled; taps on other child views do nothing.
        if (id == R.id.tv_share_reward) {
            // Rows without customer info ignore share taps, as onItemClick does.
            RewardBean rewardBean = rewardItems.get(position);
            final RewardBean.CustomerInfo customerInfoDto = rewardBean.customerInfoDto;
            if (customerInfoDto == null) {
                return;
            }
            final String customerId = customerInfoDto.customerId;

            // The share URL is fetched for the tapped row's customer; the disposable goes to
            // addDisposable like the list requests.
            final Disposable disposable = dataManager.getOtherShareUrl(customerId)
                    .compose(RxTransformers.ioMain())
                    .subscribeWith(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            HttpResponse<OtherShareUrlBean> shareUrlBeanHttpResponse = (HttpResponse<OtherShareUrlBean>) o;
                            OtherShareUrlBean otherShareUrlBean = shareUrlBeanHttpResponse.getData();
                            // Sharing needs both a code of 0 and data; in any other case the tap
                            // ends silently.
                            if (shareUrlBeanHttpResponse.getCode() == 0 && otherShareUrlBean != null) {
                                String url = otherShareUrlBean.url;
                                // The title is the customer's nickname plus a fixed invitation
                                // phrase; the content is the customer's signature, or a default
                                // string when the signature is empty.
                                String title = customerInfoDto.nickName + "邀请你视频聊天";
                                String content = TextUtils.isEmpty(customerInfoDto.signature) ? getString(R.string.share_default_content) : customerInfoDto.signature;
                                new ShareHelper(context,
                                        url,
                                        customerInfoDto.photo,
                                        title,
                                        content,
                                        false,
                                        false).share(url);
                            }
                        }
                    });
            addDisposable(disposable);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows without customer info do nothing on tap.
        RewardBean.CustomerInfo customerInfoDto = rewardItems.get(position).customerInfoDto;
        if (customerInfoDto != null) {
            String customerId = customerInfoDto.customerId;
            CustomerInfoActivity.start(context, customerId, false);
        }
    }
}
