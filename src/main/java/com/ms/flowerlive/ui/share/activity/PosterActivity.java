/*
 * Builds a shareable poster of the signed-in user and lets them save it as an image. initData
 * reads the QR code url from the launching intent. It fills the name, avatar, share code, sex,
 * age, job and signature from the static MsApplication state. It then loads the avatar as a bitmap
 * and, once that is ready, rounds it and embeds it as the logo of a QR code for that url. Tapping
 * download asks for storage permission, snapshots the poster container, saves it and closes;
 * tapping close leaves with a fade.
 */
package com.ms.flowerlive.ui.share.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.BitmapUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.QrCodeUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 功    能: 生成海报页面
 */

public class PosterActivity extends SimpleActivity {
    /**
     * Each view field is injected by ButterKnife from the id in its annotation.
     */
    @BindView(R.id.ll_poster)
    LinearLayout mLlPoster;
    @BindView(R.id.poster_iv_close)
    ImageView mPosterIvClose;
    @BindView(R.id.poster_iv_down)
    ImageView mPosterIvDown;
    @BindView(R.id.poster_container)
    RelativeLayout mPosterContainer;
    @BindView(R.id.poster_iv_text)
    ImageView mPosterIvText;
    @BindView(R.id.poster_iv_photo)
    ImageView mPosterIvPhoto;
    @BindView(R.id.poster_tv_name)
    TextView mPosterTvName;
    @BindView(R.id.poster_tv_sex)
    TextView mPosterTvSex;
    @BindView(R.id.poster_tv_age)
    TextView mPosterTvAge;
    @BindView(R.id.poster_tv_job)
    TextView mPosterTvJob;
    @BindView(R.id.poster_tv_sign)
    TextView mPosterTvSign;
    @BindView(R.id.poster_iv_qr_code)
    ImageView mPosterIvQrCode;
    @BindView(R.id.poster_share_code)
    TextView mPosterShareCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster;
    }

    /**
     * Set in initData and read later inside the Glide callback. A missing extra leaves it null
     * when the QR code is built.
     */
    private String url;          //二维码显示的url内容

    @Override
    protected void initData() {
        //1. 获取二维码的url
        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        //2. 获取用户数据
        if (MsApplication.customerInfo != null) {
            // Reached only when customerInfo is set; otherwise the poster stays blank and no QR
            // code is made.
            mPosterTvName.setText(MsApplication.customerInfo.nickName);
            ImageLoader.load(mContext, MsApplication.customerInfo.photo, R.drawable.ic_load_none, mPosterIvPhoto);
            // Each of these string resources is a format pattern, and the value passed is
            // substituted into it. For example, 男 or 女 is chosen from isMale.
            mPosterShareCode.setText(getString(R.string.poster_share_code, MsApplication.customerId));
            mPosterTvSex.setText(getString(R.string.poster_sex, MsApplication.isMale ? "男" : "女"));
            mPosterTvAge.setText(getString(R.string.poster_age, DateUtils.getAge(MsApplication.customerInfo.birthday)));
            mPosterTvJob.setText(getString(R.string.poster_job, MsApplication.customerInfo.job));
            mPosterTvSign.setText(getString(R.string.poster_sign, MsApplication.customerInfo.signature));

            // The QR code waits for the avatar bitmap because the rounded avatar becomes its logo.
            // onResourceReady runs only on a successful load, so a failed load leaves the QR view
            // empty.
            Glide.with(mContext)
                    .load(MsApplication.customerInfo.photo)
                    .asBitmap()//强制转化图片加载方式为Bitmap
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            renderQrCode(resource, glideAnimation);
                        }

                        public void renderQrCode(Bitmap resource, GlideAnimation glideAnimation) {
                            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            // The 150-pixel radius rounds the corners. The drawable is then drawn
                            // back into a Bitmap because the QR helper takes a Bitmap logo.
                            roundedDrawable.setCornerRadius(150f);
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(roundedDrawable);
                            // The QR code is 180 dp, converted to pixels by DensityUtils, and
                            // encodes the url read from the intent.
                            mPosterIvQrCode.setImageBitmap(QrCodeUtils.createQrCodeWithLogo(url, (int) DensityUtils.dp2px(180), bitmap));//加入图片
                        }
                    });
        }

    }

    @OnClick({R.id.poster_iv_close, R.id.poster_iv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.poster_iv_close://关闭
                finish();
                // Called right after finish to replace the default exit animation with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.poster_iv_down://保存并下载
                //保存图片
                new RxPermissions(mContext)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    //有权限
                                    mPosterIvClose.setVisibility(View.GONE);
                                    mPosterIvDown.setVisibility(View.GONE);
                                    final Bitmap bitmap = BitmapUtils.viewToBitmap(mPosterContainer);
                                    BitmapUtils.saveBitmap(mContext, bitmap);
                                    finish();
                                } else {
                                    //无权限
                                    ToastUtils.show("您没有授权该权限，请在设置中打开授权!");
                                }
                            }
                        });
                break;
        }
    }

}
