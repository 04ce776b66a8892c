/*
 * Shows a four-column grid of the gifts a customer received or sent. The intent's "title" extra
 * labels the screen and chooses between getReceivedGifts and getSentGifts, and the "id" extra is
 * passed to that call. The response goes through handleResult, is cast to a list of
 * CustomerGiftBean and replaces the adapter's data. Each cell shows the gift image, name and "X
 * count".
 */
package com.ms.flowerlive.ui.main.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.CustomerGiftBean;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GiftOrSendReceiveActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_gift_list)
    RecyclerView mRcvGiftList;
    @Inject
    RealmHelper realmHelper;
    @Inject
    ApiService2 apiService;

    private ArrayList<CustomerGiftBean> gifts;
    private BaseQuickAdapter<CustomerGiftBean, BaseViewHolder> giftAdapter;


    @Override
    protected void initEventAndData() {
        String customerId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        // The adapter is built on this list, so it must exist before the adapter is created; it
        // starts empty until the response arrives.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        mRcvGiftList.setLayoutManager(new GridLayoutManager(mContext, 4));
        giftAdapter = new BaseQuickAdapter<CustomerGiftBean, BaseViewHolder>(R.layout.item_gift_rec, gifts) {
            @Override
            protected void convert(BaseViewHolder helper, CustomerGiftBean item) {
                bindGift(helper, item);
            }

            // Fills one cell: the image loads from imgUrl with a preload placeholder, and the
            // count shows as "X 3" when giftCount is 3.
            protected void bindGift(BaseViewHolder holder, CustomerGiftBean item) {
                ImageView gift_show = (ImageView) holder.getView(R.id.iv_gift_show);
                ImageLoader.load(mContext, item.imgUrl, R.drawable.ic_gift_preload, gift_show);
                holder.setText(R.id.tv_gift_name, item.giftName);
                holder.setText(R.id.tv_gift_rec, "X " + item.giftCount);
            }

        };
        mRcvGiftList.setAdapter(giftAdapter);
        // Received gifts are the fallback, so any title other than the two cases below still loads
        // them.
        Flowable apiFlo = mDataManager.getReceivedGifts(customerId);
        // title must not be null, because switching on a null String throws NullPointerException.
        switch (title) {
            case "收到礼物":
                apiFlo = mDataManager.getReceivedGifts(customerId);
                break;
            case "送出礼物":
                apiFlo = mDataManager.getSentGifts(customerId);
                break;
        }
        // handleResult unwraps the server envelope, so onNext gets the gift list itself.
        addSubscribe((Disposable) apiFlo
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        List<CustomerGiftBean> results = ((List<CustomerGiftBean>)
                                response);
                        showGifts(results);
                    }

                    public void showGifts(List<CustomerGiftBean> results) {
                        // A null result keeps whatever the adapter already shows.
                        if (results != null) {
                            giftAdapter.setNewData(results);
                        }
                    }
                }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gift_shop;
    }

    @Override
    protected void initInject() {
        super.initInject();
        // Dagger fills realmHelper and apiService through the activity component.
        getActivityComponent().inject(this);
    }
}
