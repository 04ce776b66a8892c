/*
 * Shows one ranking board as a fragment: a three-place podium above a scrolling list, plus the
 * viewer's own rank and total, with day, week and month tabs. The type passed to newInstance picks
 * which of four apiService rank requests loadData runs. Each result is cached per period in three
 * fields, so returning to a tab shows it without a new request unless the user pulls to refresh.
 * Each response first has nicknames swapped for locally stored remarks, then showRankList splits
 * off the first three entries for the podium and hands the rest to the adapter. Pull-to-refresh is
 * enabled only while the app bar offset and the list's first visible position, tracked by two
 * listeners, both put the content at its top.
 */
package com.ms.flowerlive.ui.ranking.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.RankListBean;
import com.ms.flowerlive.module.bean.Top3List;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.ranking.adapter.MainRankAdapter;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own app bar offset listener and refresh listener; both are registered only in
 * initViews, and only when the activity's getRankCount() equals this fragment's type.
 */
public class RankIndexFragment extends SimpleFragment implements AppBarLayout.OnOffsetChangedListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "RankIndexFragment";
    /**
     * Period codes held in selectedPeriod and passed unchanged as the argument of every rank
     * request; they also choose which of the three cache fields is read or written.
     */
    private static final int PERIOD_DAY = 0;
    private static final int PERIOD_WEEK = 1;
    private static final int PERIOD_MONTH = 2;

    /**
     * Podium slot 1 uses a GifImageView so it can play the animated background; slots 2 and 3 use
     * plain image views.
     */
    @BindView(R.id.iv_top1)
    ImageView mIvTop1;
    @BindView(R.id.iv_top1_bg)
    GifImageView mIvTop1Bg;
    @BindView(R.id.iv_top2)
    ImageView mIvTop2;
    @BindView(R.id.iv_top2_bg)
    ImageView mIvTop2Bg;
    @BindView(R.id.iv_top3)
    ImageView mIvTop3;
    @BindView(R.id.iv_top3_bg)
    ImageView mIvTop3Bg;
    @BindView(R.id.tv_top1_name)
    TextView mTvTop1Name;
    @BindView(R.id.tv_top2_name)
    TextView mTvTop2Name;
    @BindView(R.id.tv_top3_name)
    TextView mTvTop3Name;
    @BindView(R.id.fl_top1)
    FrameLayout mFlTop1;
    @BindView(R.id.layout_top1)
    LinearLayout mLayoutTop1;
    @BindView(R.id.fl_top2)
    FrameLayout mFlTop2;
    @BindView(R.id.layout_top2)
    LinearLayout mLayoutTop2;
    @BindView(R.id.fl_top3)
    FrameLayout mFlTop3;
    @BindView(R.id.layout_top3)
    LinearLayout mLayoutTop3;
    /**
     * The viewer's own row (label, total and rank text), filled from the response's customer
     * entry.
     */
    @BindView(R.id.tv_rank_type)
    TextView mRankMyType;
    @BindView(R.id.tv_my_coin)
    TextView mRankMyCoin;
    @BindView(R.id.rank_my_rank)
    TextView mRankMyRank;
    /**
     * Tab buttons; clicks are routed through onViewClicked, which sets selectedPeriod before
     * loading.
     */
    @BindView(R.id.rank_rb_day)
    RadioButton mRankRbDay;
    @BindView(R.id.rank_rb_week)
    RadioButton mRankRbWeek;
    @BindView(R.id.rank_rb_month)
    RadioButton mRankRbMonth;
    @BindView(R.id.rank_rg)
    RadioGroup mRankRg;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwView;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerRank;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    /**
     * The inherited context cast in onCreate; initViews checks it for null before calling
     * getRankCount().
     */
    private MainActivity mainActivity;
    /**
     * Board type read from the "type" argument: loadData sends 0 to loadConsumeRank, 1 to
     * loadGiftRank, 2 to loadGuardRank and 3 to loadFlowerRank, and type 3 also drops the month
     * tab.
     */
    private int rankType;
    /**
     * One of the PERIOD_ codes, defaulting to PERIOD_DAY; response callbacks compare against it to
     * drop results for a tab that is no longer selected.
     */
    private int selectedPeriod;
    /**
     * Created together with the adapter on the first showRankList call, so it stays null until
     * data has been shown; the scroll and offset listeners branch on that.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Podium entries from the latest showRankList; the delayed podium runnable and the podium
     * click handlers read this field when they run, not when they were created.
     */
    private Top3List top3List;
    private MainRankAdapter rankAdapter;
    /**
     * Last offset from onOffsetChanged; AppBarLayout reports 0 when fully expanded and negative
     * values as it collapses.
     */
    private int verticalOffset;
    /**
     * First visible adapter position from the scroll listener; -1 when nothing is visible, which
     * the <= 0 checks treat the same as the top.
     */
    private int firstVisiblePosition;
    /**
     * Per-period response cache; null means that period has not loaded successfully. Written only
     * when the response's period still matches the selected one.
     */
    private RankListBean dayRankData;
    private RankListBean weekRankData;
    private RankListBean monthRankData;

    /**
     * Requires the arguments set by newInstance, since getArguments() is read without a null
     * check; the cast also requires the host to be MainActivity, otherwise it throws
     * ClassCastException here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankType = getArguments().getInt("type");
        mainActivity = (MainActivity) context;
        LogUtils2.d(TAG, "type = " + rankType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rank_index;
    }

    /**
     * Everything below runs only when the activity's getRankCount() equals this fragment's type;
     * otherwise no listeners are attached and nothing is loaded.
     */
    @Override
    protected void initViews() {
        if (mainActivity != null && mainActivity.getRankCount() == rankType) {
            mAppbar.addOnOffsetChangedListener(this);
            mSwView.setOnRefreshListener(this);
            mRecyclerRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (layoutManager != null) {
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // Refresh is allowed only when the app bar is fully expanded and the first
                        // item is at the top; for example offset 0 with position 3 disables it, so
                        // a downward drag scrolls the list instead.
                        if (verticalOffset >= 0 && firstVisiblePosition <= 0) {
                            mSwView.setEnabled(true);
                        } else {
                            mSwView.setEnabled(false);
                        }
                    } else {
                        // Before any data is shown there is no layout manager, so only the app bar
                        // offset decides.
                        if (verticalOffset >= 0) {
                            mSwView.setEnabled(true);
                        } else {
                            mSwView.setEnabled(false);
                        }
                    }
                }
            });
            mSwView.setColorSchemeColors(Color.rgb(240, 92, 92));
            // Type 3 has only two periods: the month tab is hidden and the day and week tabs are
            // relabelled as this month's and last month's boards, while their requests still send
            // codes 0 and 1.
            if (rankType == 3) {
                mRankRbMonth.setVisibility(View.GONE);
                mRankRbDay.setText("本月榜");
                mRankRbWeek.setText("上月榜");
            }
            // Falls back to the day tab only when no tab is checked yet.
            if (!mRankRbDay.isChecked() && !mRankRbWeek.isChecked() && !mRankRbMonth.isChecked()) {
                mRankRbDay.setChecked(true);
                selectedPeriod = PERIOD_DAY;
            }
            // Passing false lets a cached period be shown without a request.
            loadData(false);
        }
    }

    /**
     * Routes by rankType; a type outside 0 to 3 loads nothing and leaves the board empty.
     */
    private void loadData(boolean isRefresh) {
        LogUtils2.d(TAG, "status = " + rankType);
        switch (rankType) {
            case 0:
                loadConsumeRank(isRefresh);
                break;
            case 1:
                loadGiftRank(isRefresh);
                break;
            case 2:
                loadGuardRank(isRefresh);
                break;
            case 3:
                loadFlowerRank(isRefresh);
                break;
        }
    }

    /**
     * Stores a response under the currently selected period; callers first confirm the response
     * was requested for that period.
     */
    private void saveRankData(RankListBean rankData) {
        switch (selectedPeriod) {
            case PERIOD_DAY:
                dayRankData = rankData;
                break;
            case PERIOD_WEEK:
                weekRankData = rankData;
                break;
            case PERIOD_MONTH:
                monthRankData = rankData;
                break;
        }
    }

    /**
     * Returns the cache for the current period, or the day cache for an unknown code.
     */
    private RankListBean getRankData() {
        switch (selectedPeriod) {
            case PERIOD_DAY:
                return dayRankData;
            case PERIOD_WEEK:
                return weekRankData;
            case PERIOD_MONTH:
                return monthRankData;
        }
        return dayRankData;
    }

    /**
     * True when the current period has no cache; an unknown code counts as empty so a load is
     * attempted.
     */
    private boolean isRankDataEmpty() {
        switch (selectedPeriod) {
            case PERIOD_DAY:
                return dayRankData == null;
            case PERIOD_WEEK:
                return weekRankData == null;
            case PERIOD_MONTH:
                return monthRankData == null;
        }
        return true;
    }

    /**
     * With a cache and no refresh, shows the cache and returns; otherwise requests the server. The
     * spinner is forced on only when there is no cache, because a pull-to-refresh already shows
     * its own.
     */
    private void loadConsumeRank(boolean isRefresh) {
        boolean rankDataEmpty = isRankDataEmpty();
        if (rankDataEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean rankListBean = getRankData();
        // Example: tapping the week tab a second time shows weekRankData at once; pulling down on
        // that tab passes isRefresh true and skips this return.
        if (!rankDataEmpty && !isRefresh) {
            showRankList(rankListBean);
            return;
        }

        // Captures the period at request time; if the user switches tabs before the response
        // arrives, onNext sees a different selectedPeriod and discards the result without caching
        // it.
        final int period = selectedPeriod;
        addDisposable(apiService.getConsumeRank(selectedPeriod)
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<RankListBean, RankListBean>() {
                    // Replaces server nicknames with the remark saved locally for that customer
                    // id, for the viewer's own entry and for each list entry; entries without a
                    // saved remark keep the server name. Runs before the observeOn switch, with
                    // one local query per entry.
                    @Override
                    public RankListBean apply(RankListBean rankListBean) throws Exception {
                        if (rankListBean != null) {
                            RankListBean.CustomerEntity customer = rankListBean.customer;
                            if (customer != null) {
                                String customerId = customer.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customer.nickName = markName.remark;
                                }
                            }
                            List<RankListBean.ListEntity> list = rankListBean.list;
                            if (list != null) {
                                for (RankListBean.ListEntity listEntity : list) {
                                    String customerId = listEntity.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        listEntity.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                        return rankListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<RankListBean>(context, true, false) {
                    @Override
                    public void onNext(RankListBean rankListBean) {
                        if (period == selectedPeriod) {
                            saveRankData(rankListBean);
                            showRankList(rankListBean);
                        }
                        // The spinner is stopped even for a discarded result, so it is not left on
                        // while a request for the newly selected tab is still pending.
                        mSwView.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // On failure the cache is left untouched: earlier data stays on screen,
                        // and a period with no cache requests again on its next visit.
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    /**
     * Same cache-then-request flow as loadConsumeRank, against getFlowerRank; used for type 3,
     * whose tabs send only periods 0 and 1.
     */
    private void loadFlowerRank(boolean isRefresh) {
        boolean rankDataEmpty = isRankDataEmpty();
        if (rankDataEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean rankListBean = getRankData();
        if (!rankDataEmpty && !isRefresh) {
            showRankList(rankListBean);
            return;
        }

        // The result is dropped if the tab changed while this request was in flight.
        final int period = selectedPeriod;
        addDisposable(apiService.getFlowerRank(selectedPeriod)
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<RankListBean, RankListBean>() {
                    // Overrides names with local remarks, as for the consume board.
                    @Override
                    public RankListBean apply(RankListBean rankListBean) throws Exception {
                        if (rankListBean != null) {
                            RankListBean.CustomerEntity customer = rankListBean.customer;
                            if (customer != null) {
                                String customerId = customer.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customer.nickName = markName.remark;
                                }
                            }
                            List<RankListBean.ListEntity> list = rankListBean.list;
                            if (list != null) {
                                for (RankListBean.ListEntity listEntity : list) {
                                    String customerId = listEntity.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        listEntity.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                        return rankListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<RankListBean>(context, true, false) {
                    @Override
                    public void onNext(RankListBean rankListBean) {
                        if (period == selectedPeriod) {
                            saveRankData(rankListBean);
                            showRankList(rankListBean);
                        }
                        mSwView.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    /**
     * Same flow against getGuardRank for type 2; its totals are later shown with a ten-thousand
     * unit in showRankList.
     */
    private void loadGuardRank(boolean isRefresh) {
        boolean rankDataEmpty = isRankDataEmpty();
        if (rankDataEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean rankListBean = getRankData();
        if (!rankDataEmpty && !isRefresh) {
            showRankList(rankListBean);
            return;
        }

        final int period = selectedPeriod;
        addDisposable(apiService.getGuardRank(selectedPeriod)
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<RankListBean, RankListBean>() {
                    @Override
                    public RankListBean apply(RankListBean rankListBean) throws Exception {
                        if (rankListBean != null) {
                            RankListBean.CustomerEntity customer = rankListBean.customer;
                            if (customer != null) {
                                String customerId = customer.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customer.nickName = markName.remark;
                                }
                            }
                            List<RankListBean.ListEntity> list = rankListBean.list;
                            if (list != null) {
                                for (RankListBean.ListEntity listEntity : list) {
                                    String customerId = listEntity.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        listEntity.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                        return rankListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<RankListBean>(context, true, false) {

                    @Override
                    public void onNext(RankListBean rankListBean) {
                        // Responses for a tab that is no longer selected are neither cached nor
                        // shown.
                        if (period == selectedPeriod) {
                            saveRankData(rankListBean);
                            showRankList(rankListBean);
                        }
                        mSwView.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    /**
     * Same flow against getGiftRank for type 1.
     */
    private void loadGiftRank(boolean isRefresh) {
        boolean rankDataEmpty = isRankDataEmpty();
        if (rankDataEmpty) {
            mSwView.setRefreshing(true);
        }
        RankListBean rankListBean = getRankData();
        if (!rankDataEmpty && !isRefresh) {
            showRankList(rankListBean);
            return;
        }

        final int period = selectedPeriod;
        addDisposable(apiService.getGiftRank(selectedPeriod)
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<RankListBean, RankListBean>() {
                    @Override
                    public RankListBean apply(RankListBean rankListBean) throws Exception {
                        if (rankListBean != null) {
                            RankListBean.CustomerEntity customer = rankListBean.customer;
                            if (customer != null) {
                                String customerId = customer.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customer.nickName = markName.remark;
                                }
                            }
                            List<RankListBean.ListEntity> list = rankListBean.list;
                            if (list != null) {
                                for (RankListBean.ListEntity listEntity : list) {
                                    String customerId = listEntity.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        listEntity.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                        return rankListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<RankListBean>(context, true, false) {
                    @Override
                    public void onNext(RankListBean rankListBean) {
                        if (period == selectedPeriod) {
                            saveRankData(rankListBean);
                            showRankList(rankListBean);
                        }
                        mSwView.setRefreshing(false);
                    }

                    // The error path only stops the spinner after the base handling; cached data
                    // is kept.
                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    /**
     * Null until the first showRankList call creates it.
     */
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Stores the board type under "type", the key onCreate reads back; creating the fragment
     * without these arguments fails in onCreate.
     */
    public static RankIndexFragment newInstance(int status) {
        RankIndexFragment RankFragment = new RankIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", status);
        RankFragment.setArguments(bundle);
        return RankFragment;
    }

    /**
     * Each tab switch shows that period's cached board when present; only a pull-to-refresh forces
     * a reload.
     */
    @OnClick({R.id.rank_rb_day, R.id.rank_rb_month, R.id.rank_rb_week})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_rb_day:
                selectedPeriod = PERIOD_DAY;
                loadData(false);
                break;
            case R.id.rank_rb_week:
                selectedPeriod = PERIOD_WEEK;
                loadData(false);
                break;
            case R.id.rank_rb_month:
                selectedPeriod = PERIOD_MONTH;
                loadData(false);
                break;
        }
    }

    /**
     * Exposes the current PERIOD_ code to callers outside the fragment.
     */
    public int getSelectedPeriod() {
        return selectedPeriod;
    }

    /**
     * Rebuilds the board from one response. Entries are copied into a new list before the podium
     * entries are removed, so the cached response keeps all its entries and shows the same split
     * next time. An exception thrown here, for example from a null entry list, is printed and the
     * rest of the update is skipped; the delayed podium block runs later, outside this try.
     */
    private void showRankList(RankListBean rankListBean) {
        try {
            top3List = new Top3List();
            List<RankListBean.ListEntity> list = new ArrayList<>();
            list.addAll(rankListBean.list);
            // the first three entries go to the podium, the rest stay in the list
            for (int i = 0; i < 3; i++) {
                // Each pass takes index 0 and removes it, so [A,B,C,D,E] gives A, B and C to the
                // podium and leaves [D,E]. A null at index 0 is neither assigned nor removed, so
                // it blocks every later slot; a list shorter than three leaves the later slots
                // unassigned.
                if (list.size() > 0) {
                    if (list.get(0) != null) {
                        if (i == 0) {
                            top3List.firstData = list.get(0);
                        } else if (i == 1) {
                            top3List.secData = list.get(0);
                        } else if (i == 2) {
                            top3List.thirdData = list.get(0);
                        }
                        list.remove(0);
                    }
                }
            }

            // The first call creates the layout manager and adapter and wires item clicks; later
            // calls only swap the data.
            if (rankAdapter == null) {
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                mRecyclerRank.setLayoutManager(layoutManager);
                rankAdapter = new MainRankAdapter(R.layout.item_main_rank, list, rankType);
                // The empty placeholder is attached only when nothing remains after the podium,
                // for example with three or fewer entries.
                if (list.size() == 0) {
                    rankAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                }
                mRecyclerRank.setAdapter(rankAdapter);
                rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads the adapter's current data, so the clicked position matches the
                        // list last passed to setNewData.
                        List itemData = adapter.getData();
                        RankListBean.ListEntity listEntity = (RankListBean.ListEntity) itemData.get(position);
                        if (listEntity != null) {
                            CustomerInfoActivity.start(context, listEntity.customerId, false);
                        }
                    }
                });
            } else {
                if (list.size() == 0) {
                    rankAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                }
                rankAdapter.setNewData(list);
            }


            // The viewer's row is updated only when the response has a customer entry; otherwise
            // the previous values remain.
            if (rankListBean.customer != null) {
                // Ranking 0 shows the after100 string; any other value is shown with a rank
                // suffix, for example 7 as 7 followed by that suffix.
                if (rankListBean.customer.ranking == 0) {
                    mRankMyRank.setText(getString(R.string.after100));
                } else {
                    mRankMyRank.setText(rankListBean.customer.ranking + "名");
                }

                mRankMyCoin.setText(DateUtils.formatCoin(rankListBean.customer.coin));
                switch (rankType) {
                    case 0:
                        mRankMyType.setText("消费花瓣: ");
                        break;
                    case 3:
                        mRankMyType.setText("花瓣总额: ");
                        break;
                    case 1:
                        mRankMyType.setText("礼物总值: ");
                        break;
                    // For guard boards this replaces the formatCoin text set above: below 10000
                    // the value is truncated to an integer (2500.0 gives 2500), and from 10000 up
                    // it is divided by 10000 with a ten-thousand suffix (25000 passes 2.5 to
                    // formatTenThousand).
                    case 2:
                        mRankMyType.setText("守护符数量: ");
                        String coin;
                        if (rankListBean.customer.coin < 10000) {
                            coin = String.valueOf(new Double(rankListBean.customer.coin).intValue());
                        } else {
                            coin = DateUtils.formatTenThousand(rankListBean.customer.coin / 10000.00) + "万";
                        }
                        mRankMyCoin.setText(coin + "个");
                        break;
                }
            }

            // Runs 200 ms later on the view's UI thread and reads top3List at that moment, so if
            // showRankList runs twice within the delay, both runnables fill the podium from the
            // newer data. Uses all three podium entries without null checks.
            mIvTop1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.d(TAG, "name = " + Thread.currentThread().getName());
                    // A sex value of "1" picks the ic_boy placeholder; any other value picks
                    // ic_girl.
                    ImageLoader.load(context, top3List.firstData.photo,
                            "1".equals(top3List.firstData.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop1);
                    InputStream inputStream = null;
                    try {
                        // A new GifDrawable is decoded from the raw resource each time the podium
                        // is filled.
                        inputStream = getResources().openRawResource(R.raw.ic_top1_bg_gif);
                        GifDrawable drawable = new GifDrawable(inputStream);
                        // A loop count of 65535 keeps the background replaying.
                        drawable.setLoopCount(65535);
                        // The previous drawable is captured before replacement and recycled
                        // afterwards to release its native frame buffer; this is skipped when it
                        // is not a GifDrawable, such as the PNG fallback.
                        android.graphics.drawable.Drawable oldDrawable = mIvTop1Bg.getDrawable();
                        mIvTop1Bg.setImageDrawable(drawable);
                        if (oldDrawable instanceof GifDrawable && oldDrawable != drawable) {
                            ((GifDrawable) oldDrawable).recycle();
                        }
                        if (!drawable.isPlaying()) {
                            drawable.start();
                        }
                    } catch (Exception e1) {
                        // If decoding fails, the stream is closed and the static PNG background is
                        // shown instead.
                        e1.printStackTrace();
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                        if (mIvTop1Bg != null) {
                            mIvTop1Bg.setImageResource(R.drawable.ic_top1_bg_png);
                        }
                    }

                    ImageLoader.load(context, top3List.secData.photo,
                            "1".equals(top3List.secData.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop2);
                    // The click handlers read top3List when tapped, so they open the podium entry
                    // currently shown; empty ids are ignored.
                    mIvTop1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(top3List.firstData.customerId)) {
                                CustomerInfoActivity.start(context, top3List.firstData.customerId, false);
                            }
                        }
                    });
                    mIvTop2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(top3List.secData.customerId)) {
                                CustomerInfoActivity.start(context, top3List.secData.customerId, false);
                            }
                        }
                    });

                    ImageLoader.load(context, top3List.thirdData.photo,
                            "1".equals(top3List.thirdData.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop3);
                    mIvTop3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(top3List.thirdData.customerId)) {
                                CustomerInfoActivity.start(context, top3List.thirdData.customerId, false);
                            }
                        }
                    });
                    // Names longer than 6 characters that are not all digits are cut to their
                    // first 4 plus "..", so "abcdefgh" becomes "abcd.."; digit-only names stay
                    // whole. The entry is shared with the cached response, and the shortened
                    // 6-character name passes unchanged through later calls.
                    if (!TextUtils.isEmpty(top3List.firstData.nickName) && !TextUtils.isDigitsOnly(top3List.firstData.nickName)) {
                        if (top3List.firstData.nickName.length() > 6) {
                            top3List.firstData.nickName = top3List.firstData.nickName.substring(0, 4) + "..";
                        }
                    }
                    if (!TextUtils.isEmpty(top3List.secData.nickName) && !TextUtils.isDigitsOnly(top3List.secData.nickName)) {
                        if (top3List.secData.nickName.length() > 6) {
                            top3List.secData.nickName = top3List.secData.nickName.substring(0, 4) + "..";
                        }
                    }
                    if (!TextUtils.isEmpty(top3List.thirdData.nickName) && !TextUtils.isDigitsOnly(top3List.thirdData.nickName)) {
                        if (top3List.thirdData.nickName.length() > 6) {
                            top3List.thirdData.nickName = top3List.thirdData.nickName.substring(0, 4) + "..";
                        }
                    }

                    mTvTop1Name.setText(top3List.firstData.nickName);
                    mTvTop2Name.setText(top3List.secData.nickName);
                    mTvTop3Name.setText(top3List.thirdData.nickName);

                    // A vipStatus of "1" applies the VIP style for that grade; any other value
                    // uses the plain style in the slot's own colour.
                    if ("1".equals(top3List.firstData.vipStatus)) {
                        VipUtils.setVipNameStyle(context, mTvTop1Name, top3List.firstData.vipGrade);
                    } else {
                        VipUtils.setNormalNameStyle(context, mTvTop1Name, R.color.rank_top1_tv);
                    }
                    if ("1".equals(top3List.secData.vipStatus)) {
                        VipUtils.setVipNameStyle(context, mTvTop2Name, top3List.secData.vipGrade);
                    } else {
                        VipUtils.setNormalNameStyle(context, mTvTop2Name, R.color.rank_top2_tv);
                    }
                    if ("1".equals(top3List.thirdData.vipStatus)) {
                        VipUtils.setVipNameStyle(context, mTvTop3Name, top3List.thirdData.vipGrade);
                    } else {
                        VipUtils.setNormalNameStyle(context, mTvTop3Name, R.color.rank_top3_tv);
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pull forces a server request for the current period, even when it is cached.
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Applies the same rule as the scroll listener with the new offset, so collapsing the app bar
     * disables refresh even without any list scrolling.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        if (layoutManager != null) {
            if (this.verticalOffset >= 0 && firstVisiblePosition <= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        } else {
            if (this.verticalOffset >= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        }
    }
}
