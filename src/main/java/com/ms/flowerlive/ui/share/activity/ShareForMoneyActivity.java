package com.ms.flowerlive.ui.share.activity;

import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.share.module.ShareUrlData;
import com.ms.flowerlive.util.ShareHelper;

/**
 * 分享赚钱: my invitation link, shared through the share board or as its QR-code poster.
 */
public class ShareForMoneyActivity extends SimpleActivity {
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_for_money;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_share).setOnClickListener(v -> new ShareHelper(this, url, true).show());
        addDisposable(mApiService.getShareCode().subscribeWith(new ApiSubscriber<ShareUrlData>(this) {
            @Override
            public void onNext(ShareUrlData data) {
                url = data.url;
                ((TextView) findViewById(R.id.tv_share_text)).setText(data.text);
                ((TextView) findViewById(R.id.tv_share_url)).setText(data.url);
            }
        }));
    }
}
