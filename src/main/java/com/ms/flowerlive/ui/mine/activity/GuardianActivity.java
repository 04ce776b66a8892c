/*
 * Shows the paged list of users guarding one customer, with avatars for that customer and the
 * first guardian, an animated guardian view, and a button to start guarding. initData reads the
 * intent extras, sets up the GIF, list adapter and swipe refresh, then calls loadData. loadData
 * resets to page 0 and replaces the list through bindData, while onLoadMoreRequested fetches the
 * page at currentPage and appends it. Both requests pass through a step that swaps nicknames for
 * locally stored remark names before the main thread sees them. currentPage is shared between the
 * two paths, and a GuardianRefreshEvent on the RxBus reloads from page 0.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.WatchListBean;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.event.GuardianRefreshEvent;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.mine.adapter.GuardianAdapter;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxUtils;
import com.ms.flowerlive.widget.GuardianView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 守护页面
 */
public class GuardianActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.layout_iv)
    RelativeLayout mLayoutIv;
    @BindView(R.id.iv_guardian)
    GuardianView mIvGuardian;
    @BindView(R.id.guard_iv_me)
    ImageView mGuardIvHim;
    @BindView(R.id.guard_iv_him)
    ImageView mGuardIvHMe;
    @BindView(R.id.guard_today)
    TextView mGuardToday;
    @BindView(R.id.guard_recycler)
    RecyclerView mGuardRecycler;
    @BindView(R.id.sw_view)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.btn_guardian)
    Button mBtnGuardian;
    @BindView(R.id.tv_guardian_num)
    TextView mTvNum;
    @BindView(R.id.empty_layout)
    FrameLayout mEmptyLayout;
    @BindView(R.id.tv_guardian_none)
    TextView mTvGuardianNone;
    @BindView(R.id.layout_guardian)
    LinearLayout mLayoutGuardian;
    //下一次要加载的页码
    private int currentPage;
    //每页加载的数量
    public static final int pageSize = 10;

    /**
     * Id of the customer whose guardians are shown, from the intent. It is compared with the
     * logged-in id and passed through Integer.parseInt on every request, so it must be a numeric
     * string.
     */
    private String customerId;
    private String title;
    private String sex;
    /**
     * Sent with every request: 1 when the page belongs to the logged-in user, otherwise the
     * default 0.
     */
    private int selfFlag;

    /**
     * Starts as the empty list handed to the adapter; bindData reassigns it to the latest first
     * page, which the top guardian avatar's click listener reads.
     */
    private List<WatchListBean.BeWatchDtoListBean> watchList = new ArrayList<>();

    private GuardianAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guardian;
    }

    @Override
    protected void initData() {
        Intent data = getIntent();
        // 接收数据
        customerId = data.getStringExtra("customerId");
        title = data.getStringExtra("title");
        sex = data.getStringExtra("sex");

        mTvTitle.setText(title);

        // On the user's own page selfFlag becomes 1 and the animated guardian view is hidden.
        if (MsApplication.customerId.equals(customerId)){
            selfFlag = 1;
            mIvGuardian.setVisibility(View.GONE);
        }

        try {
            // 根据图片的ID构造布局图像并显示到imageview上
            InputStream is = getResources().openRawResource(R.raw.ic_guardian_gif);
            GifDrawable gifDrawable = new GifDrawable(is);
            // 设置图片一只转圈
            gifDrawable.setLoopCount(0xffff);
            mIvGuardian.setImageDrawable(gifDrawable);
            if (!gifDrawable.isPlaying()){
                gifDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIvGuardian.setImageResource(R.drawable.ic_guardian_png);
        }

        mGuardRecycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        adapter = new GuardianAdapter(R.layout.item_main_rank, watchList);
        adapter.setOnLoadMoreListener(this, mGuardRecycler);
        // Asks the adapter not to trigger load-more while the items do not fill the list.
        adapter.disableLoadMoreIfNotFullPage();
        mGuardRecycler.setAdapter(adapter);

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        // The spinner is shown before the first request, so the initial load looks like a
        // pull-to-refresh; both callbacks in loadData turn it off again.
        mSwLayout.setRefreshing(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Anonymous guardians do not open a profile.
                WatchListBean.BeWatchDtoListBean beWatchDtoListBean = (WatchListBean.BeWatchDtoListBean) adapter1.getData().get(position);
                //进入详情页面
                if (!beWatchDtoListBean.isAnonymous) {
                    CustomerInfoActivity.start(activity, beWatchDtoListBean.customerCommonViewDto.customerId, false);
                }
            }
        });

        // Must run after the adapter exists, because loadData calls adapter.setEnableLoadMore.
        loadData();

        mIvGuardian.initData(customerId, sex);

        // Every GuardianRefreshEvent reloads the list from page 0; the subscription is registered
        // through addSubscribe like the network requests.
        addSubscribe((Disposable) RxBus.getDefault().toFlowable(GuardianRefreshEvent.class).compose(RxUtils.rxEventHelper())
                .subscribeWith(new ApiSubscriber<GuardianRefreshEvent>() {
                    @Override
                    public void onNext(GuardianRefreshEvent event){
                        loadData();
                    }

                }));

    }

    //刷新数据,下拉刷新的时候也调用
    private void loadData() {
        // Resets paging. Load-more is re-enabled so a list that earlier reached its end with
        // loadMoreEnd can page again after a refresh.
        currentPage = 0;
        adapter.setEnableLoadMore(true);
        addSubscribe((Disposable) dataManager.getWatchList(Integer.parseInt(customerId),currentPage, selfFlag,pageSize).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).map(new Function<WatchListBean, WatchListBean>() {
                    // Runs before observeOn(mainThread). For each non-null item with a profile,
                    // and for the guarded customer's own profile, a MarkName is looked up by
                    // customerId and its remark overwrites nickName. Entries without a stored
                    // remark keep the server nickname.
                    @Override
                    public WatchListBean apply(WatchListBean watchListBean) throws Exception {
                        // 有本地备注名的用备注名替换昵称
                        if (watchListBean!=null){
                            if(watchListBean.beWatchDtoList != null){
                                for (WatchListBean.BeWatchDtoListBean beBean : watchListBean.beWatchDtoList){
                                    if (beBean != null){
                                        if (beBean.customerCommonViewDto != null){
                                            String customerId = beBean.customerCommonViewDto.customerId;
                                            MarkName remarkBean = GreenDaoManager.getInstance()
                                                    .getMarkName(customerId);
                                            if (remarkBean != null) {
                                                beBean.customerCommonViewDto.nickName = remarkBean.remark;
                                            }
                                        }
                                    }
                                }
                            }
                            if (watchListBean.customerCommonViewDto != null){
                                String customerId = watchListBean.customerCommonViewDto.customerId;
                                MarkName remarkBean = GreenDaoManager.getInstance()
                                        .getMarkName(customerId);
                                if (remarkBean != null) {
                                    watchListBean.customerCommonViewDto.nickName = remarkBean.remark;
                                }
                            }
                        }
                        return watchListBean;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiSubscriber<WatchListBean>() {
            @Override
            public void onNext(WatchListBean watchListBean) {
                bindData(watchListBean);
                // The spinner is stopped only after the data is bound.
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base subscriber's error handling runs first; then the spinner is stopped so
                // a failed refresh does not spin forever.
                super.onError(t);
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
            }
        }));
    }

    /**
     * Replaces the list with a first page. bean.customerCommonViewDto is read without a null
     * check, so the response must carry it.
     */
    private void bindData(WatchListBean bean){
        watchList = bean.beWatchDtoList;

        //设置发起者的头像
        ImageLoader.loadAvatar(activity, ImageUrlUtils.formatUrl(bean.customerCommonViewDto.photo), "1".equals(bean.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mGuardIvHMe);

        // The first entry of the page is shown as the top guardian; with an empty page that avatar
        // keeps its previous image and listener.
        if (watchList != null && watchList.size() > 0) {
            //设置守护者的头像
            WatchListBean.CustomerCommonViewDtoBean firstGuardian = watchList.get(0).customerCommonViewDto;
            ImageLoader.loadAvatar(activity, firstGuardian.photo, "1".equals(firstGuardian.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mGuardIvHim);
            // The click reads watchList.get(0) when it happens, so it follows whatever first page
            // the field holds then, while firstGuardian is fixed at bind time.
            mGuardIvHim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!watchList.get(0).isAnonymous) {
                        CustomerInfoActivity.start(activity, firstGuardian.customerId, false);
                    }
                }
            });
        }

        mGuardIvHMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(activity, bean.customerCommonViewDto.customerId, false);
            }
        });

        // Fills the count text with a pronoun chosen by sex ("1" gives 他, anything else 她) and the
        // server's total.
        mTvNum.setText(getString(R.string.guardian_num,"1".equals(bean.customerCommonViewDto.sex) ? "他":"她",bean.total));
        // An empty page shows the empty layout instead of the guardian section. On the user's own
        // page the guard button is hidden and the own-page empty text is used.
        if (bean.beWatchDtoList == null || bean.beWatchDtoList.size() == 0){
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLayoutGuardian.setVisibility(View.GONE);
            if (customerId.equals(MsApplication.customerId)){
                mBtnGuardian.setVisibility(View.GONE);
                mTvGuardianNone.setText(R.string.guardian_none_mine);
            }
        }else {
            mEmptyLayout.setVisibility(View.GONE);
            mLayoutGuardian.setVisibility(View.VISIBLE);
        }

        // Drives the adapter. An empty page clears the rows and ends paging. Otherwise currentPage
        // moves from 0 to 1, so the first load-more asks for page 1. Example: 10 rows returned,
        // currentPage becomes 1, and the next request is page 1 with size 10.
        if (watchList == null || watchList.size() == 0){
            adapter.setEmptyView(View.inflate(activity, R.layout.layout_list_empty, null));
            adapter.replaceData(new ArrayList<WatchListBean.BeWatchDtoListBean>());
            adapter.loadMoreEnd();
        }else {
            currentPage++;
            adapter.replaceData(watchList);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * 刷新事件接口
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        addSubscribe((Disposable) dataManager.getWatchList(Integer.parseInt(customerId),currentPage, selfFlag,pageSize).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).map(new Function<WatchListBean, WatchListBean>() {
                    @Override
                    public WatchListBean apply(WatchListBean watchListBean) throws Exception {
                        // 有本地备注名的用备注名替换昵称
                        if (watchListBean!=null){
                            if(watchListBean.beWatchDtoList != null){
                                for (WatchListBean.BeWatchDtoListBean beBean : watchListBean.beWatchDtoList){
                                    if (beBean != null){
                                        if (beBean.customerCommonViewDto != null){
                                            String customerId = beBean.customerCommonViewDto.customerId;
                                            MarkName remarkBean = GreenDaoManager.getInstance()
                                                    .getMarkName(customerId);
                                            if (remarkBean != null) {
                                                beBean.customerCommonViewDto.nickName = remarkBean.remark;
                                            }
                                        }
                                    }
                                }
                            }
                            if (watchListBean.customerCommonViewDto != null){
                                String customerId = watchListBean.customerCommonViewDto.customerId;
                                MarkName remarkBean = GreenDaoManager.getInstance()
                                        .getMarkName(customerId);
                                if (remarkBean != null) {
                                    watchListBean.customerCommonViewDto.nickName = remarkBean.remark;
                                }
                            }
                        }
                        return watchListBean;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiSubscriber<WatchListBean>() {
            @Override
            public void onNext(WatchListBean watchListBean) {
                if (watchListBean.beWatchDtoList != null) {
                    adapter.addData(watchListBean.beWatchDtoList);
                }
                // Refreshes the whole list after the append, even when nothing was added.
                adapter.notifyDataSetChanged();

                if (watchListBean.beWatchDtoList == null || watchListBean.beWatchDtoList.size() == 0){
                    adapter.loadMoreEnd();
                }else {
                    currentPage++;
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // currentPage is left unchanged on failure, so retrying requests the same page
                // again.
                adapter.loadMoreFail();
            }
        }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_guardian)
    public void onBtnClicked() {
        GuardianView.showGuardian((SkinActivity)activity,customerId,sex);
    }

}
