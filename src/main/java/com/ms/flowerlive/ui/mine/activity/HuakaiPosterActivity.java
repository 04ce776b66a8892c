package com.ms.flowerlive.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HkPosterBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.BitmapUtils;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.QrCodeUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 个人海报: the poster backgrounds, each with the QR code of the customer's invitation link. A poster
 * whose code is drawn opens full screen as one image, to save.
 */
public class HuakaiPosterActivity extends SimpleActivity {

    private SwipeRefreshLayout mSwLayout;
    private BaseQuickAdapter<HkPosterBean.PosterImageItemListBean, BaseViewHolder> mAdapter;
    private String mShareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huakai_quo;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人海报");
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        final int qrSize = (int) DensityUtils.dpToPx(90.0F);
        mAdapter = new BaseQuickAdapter<HkPosterBean.PosterImageItemListBean, BaseViewHolder>(R.layout.item_hkposter,
                new ArrayList<HkPosterBean.PosterImageItemListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, HkPosterBean.PosterImageItemListBean item) {
                ImageLoader.display(context, item.posterImageUrl, (ImageView) helper.getView(R.id.iv_poster));
                ((ImageView) helper.getView(R.id.iv_qr_code)).setImageBitmap(QrCodeUtils.createQrCode(mShareUrl, qrSize, null));
                item.isLoaded = true;
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getItem(position).isLoaded) {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(BitmapUtils.saveViewToFile(view));
                    PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
                    config.setUrls(photos).setSelectMode(true).setPosition(0).setShowBanner(false);
                    PhotoActivity.start(activity, config);
                }
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_quo);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        mSwLayout = (SwipeRefreshLayout) findViewById(R.id.sw_layout);
        mSwLayout.setOnRefreshListener(this::loadPosters);
        loadPosters();
    }

    private void loadPosters() {
        addSubscribe(apiService.getPosterList().subscribeWith(new ApiSubscriber<HkPosterBean>() {
            @Override
            public void onNext(HkPosterBean bean) {
                mSwLayout.setRefreshing(false);
                mShareUrl = bean.shareUrl;
                mAdapter.setNewData(bean.posterImageItemList);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mSwLayout.setRefreshing(false);
            }
        }));
    }
}
