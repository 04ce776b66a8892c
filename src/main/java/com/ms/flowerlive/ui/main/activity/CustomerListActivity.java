/*
 * Shows a paged list of other users from a customer search, at first filtered to the opposite sex
 * of the signed-in user, and opens a RongIM private chat when a row is tapped. loadList fetches
 * the first page and replaces the adapter's data. loadMore runs from the adapter's load-more
 * callback and appends later pages. Both read the shared page, sex and city fields. The title-bar
 * right button opens a filter dialog that rewrites sex and reloads from page one, and
 * pull-to-refresh reruns loadList with the current filter.
 */
package com.ms.flowerlive.ui.main.activity;

import android.content.DialogInterface;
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
import com.ms.flowerlive.module.event.IMRelogIn;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.adapter.CustomerListAdapter;
import com.ms.flowerlive.ui.main.bean.SearchFriendBean;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是搜索的男生列表
 */

public class CustomerListActivity extends SimpleActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "CustomerListActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.search_list_recycler)
    RecyclerView mSearchListRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private CustomerListAdapter adapter;
    /**
     * List the adapter was built with; showSearchResult reassigns this field and calls setNewData
     * with the same list, so the field and the adapter's data stay in step.
     */
    private List<SearchFriendBean.DataEntity> searchResults = new ArrayList<>();
    /**
     * Never reassigned in this class, so every request sends an empty city.
     */
    private String city = "";
    private List<String> filterOptions;
    /**
     * Row preselected in the filter dialog (0 男生, 1 女生, 2 全部); always changed together with sex.
     */
    private int filterIndex;
    /**
     * Sex value sent to searchCustomers; the dialog maps row 0 to 1, row 1 to 0 and row 2 to -1.
     */
    private int sex;
    /**
     * Next page to request: loadList resets it to 1 and every non-empty response adds one, so
     * after the first page arrives loadMore asks for page 2.
     */
    private int page;


    @Override
    protected void initEventAndData() {
        //默认查找异性
        sex = "1".equals(MsApplication.customerInfo.sex) ? 0 : 1;
        // A signed-in sex of "1" gives search sex 0 and dialog row 1; any other value, null
        // included since "1".equals is null-safe, gives search sex 1 and row 0.
        filterIndex = "1".equals(MsApplication.customerInfo.sex) ? 1 : 0;
        mTvTitle.setText("男生列表");
        mTvRight.setTextSize(12);
        // Order matters: the positions of these three entries are the cases matched in
        // onViewClicked.
        filterOptions = new ArrayList<>();
        filterOptions.add("只看男生");
        filterOptions.add("只看女生");
        filterOptions.add("查看全部");
        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CustomerListAdapter(R.layout.item_customer_list, searchResults);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the RecyclerView runs loadMore on a later main-thread pass instead of
                // inside the adapter's callback.
                mSearchListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        }, mSearchListRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, so the position also resolves rows appended
                // by loadMore.
                SearchFriendBean.DataEntity dataEntity = (SearchFriendBean.DataEntity)adapter.getData().get(position);
                // Without a token the chat is not opened; a toast is shown and IMRelogIn is posted
                // on RxBus for whoever handles re-login.
                if (TextUtils.isEmpty(MsApplication.token)){
                    ToastUtils.show(getString(R.string.tx_relog_in));
                    RxBus.getDefault().post(new IMRelogIn());
                }else {
                    // customerId is turned into a String by concatenation because RongIM takes a
                    // string target id.
                    RongIM.getInstance().startPrivateChat( mContext,
                            dataEntity.customerId+"", dataEntity.nickName);
                }
            }
        });
        mSearchListRecycler.setAdapter(adapter);
        mSwLayout.setOnRefreshListener(CustomerListActivity.this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        // First load, using the default sex and the empty city.
        loadList(sex, city);
    }

    private void loadList(int sex, String city) {
        // The spinner stays on until onNext or onError turns it off.
        mSwLayout.setRefreshing(true);
        page = 1;
        // Page size of 18; loadMore uses the same size so pages line up.
        int rows = 18;
        LogUtils2.log(TAG, "sex = " + sex);
        LogUtils2.log(TAG, "city = " + city);
        // The raw response is cast straight to SearchFriendBean; the subscription is registered
        // with addSubscribe so the base activity owns its disposal.
        addSubscribe((Disposable) mDataManager.searchCustomers(page, rows, sex, city)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object respone) {
                        SearchFriendBean searchFriendBean = ((SearchFriendBean)
                                respone);
                        handleResult(searchFriendBean);
                    }

                    public void handleResult(SearchFriendBean data) {
                        showSearchResult(data);
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first; only the spinner is reset
                        // here, and the old list stays on screen.
                        super.onError(t);
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Null, missing or empty data installs a fresh empty list plus the empty view and leaves page
     * at 1; otherwise the server list replaces the shown list and page moves on.
     */
    private void showSearchResult(SearchFriendBean data) {
        if (data == null || data.data == null || data.data.size() == 0) {
            this.searchResults = new ArrayList<>();
            adapter.setNewData(searchResults);
            adapter.setEmptyView(View.inflate(mContext, R.layout.layout_search_empty, null));
        } else {
            LogUtils2.log(TAG, "searchFriendBean = " + data);
            page++;
            this.searchResults = data.data;
            adapter.setNewData(searchResults);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }


    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                // The dialog opens with filterIndex highlighted, and tapping a row picks the new
                // filter.
                DialogUtils.showListDialog(mContext, filterOptions, filterIndex, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // A position outside 0 to 2 leaves sex and filterIndex as they were, but
                        // the list still reloads.
                        switch (position) {
                            case 0:
                                sex = 1;
                                filterIndex = 0;
                                break;
                            case 1:
                                sex = 0;
                                filterIndex = 1;
                                break;
                            case 2:
                                sex = -1;
                                filterIndex = 2;
                                break;
                        }
                        // Reloads from page 1 with an empty city, so the previous pages are
                        // dropped.
                        loadList(sex, "");
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Uses the current page, sex and city. An empty or missing list calls loadMoreEnd so the
     * adapter stops asking. A non-empty list advances page and appends. An error calls
     * loadMoreFail and leaves page alone, so the next attempt asks for the same page.
     */
    private void loadMore() {
        int rows = 18;
        addSubscribe((Disposable) mDataManager.searchCustomers(page, rows, sex, city)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object respone) {
                        SearchFriendBean searchFriendBean = ((SearchFriendBean)
                                respone);
                        appendResult(searchFriendBean);

                    }

                    public void appendResult(SearchFriendBean data) {
                        if (data.data == null || data.data.size() <= 0) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.addData(data.data);
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        loadList(sex, city);
    }

}
