/*
 * Shows one tab's paged list of wallet bill entries inside the hosting OrderDetailActivity.
 * newInstance stores the tab index in the arguments, and onCreate maps it to the bill type sent
 * with every query. setupList builds the adapter and requests the first page, and showBills shows
 * each first page and records the last entry's walletBillId in lastBillId. When more rows are
 * needed, loadNextPage passes that cursor to getBills and appends the result. Pull-to-refresh
 * resets the cursor to "0" and reloads from the start.
 */
package com.ms.flowerlive.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.order.activity.OrderDetailActivity;
import com.ms.flowerlive.ui.order.module.BillListBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.widget.CommonPopupWindow;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends SimpleFragment implements BaseQuickAdapter.OnItemLongClickListener {
    public static final String TAG = "OrderFragment";
    @BindView(R.id.order_recycler)
    RecyclerView mOrderRecycler;
    /**
     * Taken from the fragment's context in onCreate, so the host must be an OrderDetailActivity or
     * the cast fails.
     */
    OrderDetailActivity activity;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;
    private BaseQuickAdapter<BillListBean.ListEntity, BaseViewHolder> adapter;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    private CommonPopupWindow popupWindow;
    private int type;
    private List<BillListBean.ListEntity> items = new ArrayList<>();
    /**
     * Cursor for paging: "0" asks for the first page, any other value is the walletBillId of the
     * last row already shown.
     */
    private String lastBillId = "0";
    /**
     * Stays null until the first page arrives, and setupList uses that to build the adapter and
     * start the first request at most once.
     */
    private BillListBean bill;
    private ApiSubscriber<BillListBean> subscriber;
    private int billType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to come from newInstance, which stores the tab index under "type".
        type = getArguments().getInt("type");
        activity = (OrderDetailActivity) context;
        LogUtils2.log(TAG, "type = " + type);
        // Computed once here; every later getBills call reuses it.
        billType = toBillType(type);
    }

    @Override
    public void refreshIfSelected() {
        // Only the tab the host currently shows loads its list, so hidden tabs make no request.
        if (activity.getCurrentItem() != type) {
            return;
        }
        setupList();
    }

    private void initRefresh() {
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared as soon as the request is issued, not when the response
                // arrives.
                loadFirstPage();
                mSwpView.setRefreshing(false);
            }
        });
        mSwpView.setColorSchemeColors(Color.rgb(240, 92, 92));
    }

    private void loadFirstPage() {
        subscriber = new ApiSubscriber<BillListBean>(context, true, false) {
            @Override
            public void onNext(BillListBean o) {
                handleBills(o);
            }

            public void handleBills(BillListBean billList) {
                bill = billList;
                showBills(bill);
            }
        };
        // Resetting the cursor makes getBills return the first page, which showBills then puts in
        // place of the rows already shown.
        lastBillId = "0";
        addSubscribe((Disposable) dataManager.getBills(lastBillId, billType)
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult()).subscribeWith(subscriber));
    }

    public void setupList() {
        try {
            // Runs on every call, so the refresh listener is set again each time the tab is
            // selected.
            initRefresh();
            if (bill == null) {
                mOrderRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // Starts out backed by the empty items list until showBills supplies real data.
                adapter = new BaseQuickAdapter<BillListBean.ListEntity, BaseViewHolder>(R.layout.item_order, items) {
                    @Override
                    protected void convert(BaseViewHolder helper, BillListBean.ListEntity item) {
                        bindItem(helper, item);
                    }

                    protected void bindItem(BaseViewHolder helper, BillListBean.ListEntity item) {
                        helper.setText(R.id.item_order_name, item.description)
                                .setText(R.id.item_order_time, DateUtils.formatTime(Long.valueOf(item.createTime)));
                        TextView textView = (TextView) helper.getView(R.id.item_oder_price);
                        // Zero or negative amounts show unchanged in grey, and positive ones get a
                        // leading "+" in green: coin 5 shows "+" plus formatCoin(5), while coin 0
                        // shows formatCoin(0) with no sign.
                        if (item.coin <= 0) {
                            textView.setText(DateUtils.formatCoin(item.coin));
                            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
                        } else {
                            textView.setText("+" + DateUtils.formatCoin(item.coin));
                            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
                        }

                        // The balance-after text takes coinAfter and then the same unit as
                        // tx_unit: tx_s_paper for billType 9 or 10, petal for every other type.
                        String endString = getString(R.string.coin_after, item.coinAfter);
                        if (item.billType == 9 || item.billType == 10) {
                            helper.setText(R.id.tx_unit, R.string.tx_s_paper);
                            endString = endString + getString(R.string.tx_s_paper);
                        } else {
                            helper.setText(R.id.tx_unit, R.string.petal);
                            endString = endString + getString(R.string.petal);
                        }

                        helper.setText(R.id.tv_coin_after, (CharSequence) endString);
                        // The balance line is only visible when the entry's needShow flag is set.
                        helper.setVisible(R.id.tv_coin_after, item.needShow);
                    }
                };
                mOrderRecycler.setAdapter(adapter);


                subscriber = new ApiSubscriber<BillListBean>(context) {

                    @Override
                    public void onNext(BillListBean o) {
                        handleBills(o);
                    }

                    public void handleBills(BillListBean billList) {
                        bill = billList;
                        showBills(bill);

                    }
                };
                lastBillId = "0";

                addSubscribe((Disposable) dataManager.getBills(lastBillId, billType)
                        .compose(RxUtils.RxTransformers.applySchedulers())
                        .compose(RxUtils.RxTransformers.handleResult()).subscribeWith(subscriber));
                // onItemLongClick returns false, so long presses are not consumed.
                adapter.setOnItemLongClickListener(this);
            }
        } catch (Exception e) {
            // Any exception during setup is printed and not rethrown.
            e.printStackTrace();
        }
    }

    private void showBills(BillListBean bill) {
        //初始显示第 0 页
        items = bill.list;
        if (items != null && items.size() != 0) {
            // The last row's walletBillId becomes the cursor: a page ending with walletBillId "57"
            // makes the next call getBills("57", billType).
            lastBillId = items.get(items.size() - 1).walletBillId;
            // Load-more is only switched on when the first page has rows.
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting to the RecyclerView runs loadNextPage on a later pass of the main
                    // thread, outside the adapter's own callback.
                    mOrderRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    });
                }
            }, mOrderRecycler);
            adapter.setNewData(items);

        } else {
            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
            adapter.setNewData(new ArrayList<BillListBean.ListEntity>());
        }
    }

    private void loadNextPage() {
        addSubscribe((Disposable) dataManager.getBills(lastBillId, billType)
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult()).subscribeWith(new ApiSubscriber<BillListBean>() {
                    @Override
                    public void onNext(BillListBean o) {
                        handleBills(o);
                    }

                    public void handleBills(BillListBean billList) {
                        // This local list shadows the field, so the field keeps only the first
                        // page while the adapter appends each further page.
                        List<BillListBean.ListEntity> items = billList.list;
                        if (items != null && items.size() > 0) {
                            lastBillId = items.get(items.size() - 1).walletBillId;
                            adapter.addData(items);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty page ends paging, so the adapter makes no more load-more
                            // requests.
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Marks the load-more row as failed after the base error handling has run.
                        adapter.loadMoreFail();
                    }
                }));
    }

    public static OrderFragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        // The only place the "type" argument read in onCreate is written.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Maps the tab type to the bill type used in bill queries
    private int toBillType(int type) {
        // Tabs 1 to 6 and 11 keep their number, 7 maps to 8, 8 to 9, 9 to 10, 10 to 12 and 12 to
        // 14, and any other value, including 0, gives 0.
        int bType = 0;
        switch (type) {
            case 1:
                bType = 1;
                break;
            case 2:
                bType = 2;
                break;
            case 3:
                bType = 3;
                break;
            case 4:
                bType = 4;
                break;
            case 5:
                bType = 5;
                break;
            case 6:
                bType = 6;
                break;
            case 7:
                bType = 8;
                break;
            case 8:
                bType = 9;
                break;
            case 9:
                bType = 10;
                break;
            case 10:
                bType = 12;
                break;
            case 11:
                bType = 11;
                break;
            case 12:
                bType = 14;
                break;
            default:
                break;
        }
        return bType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
