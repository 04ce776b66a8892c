package com.ms.flowerlive.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.LauncherAdBean;
import com.ms.flowerlive.presenter.WelcomePresenter;
import com.ms.flowerlive.presenter.contract.main.WelcomeView;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.ms.flowerlive.ui.mine.activity.LoginActivity;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;


/**
 * The launch page: shows the server's launch ad for its time (or until skipped), then opens the
 * main screen for the last signed-in user, or the login screen when there is none.
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeView {
    private ImageView mIvLaunch;
    private TextView mTvSkip;

    private final Handler handler = new Handler();
    private LauncherAdBean launchAd;
    private int secondsLeft;
    private boolean leaving;

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                goOn();
                return;
            }
            mTvSkip.setText(getString(R.string.welcome_skip, secondsLeft));
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    static Intent loginIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        mIvLaunch = (ImageView) findViewById(R.id.iv_launch);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mTvSkip.setOnClickListener(v -> goOn());
        mIvLaunch.setOnClickListener(v -> openLaunchLink());
    }

    @Override
    protected void initData() {
        mPresenter.loadLaunchPage();
    }

    @Override
    public void showLaunchPage(LauncherAdBean ad) {
        if (ad == null || TextUtils.isEmpty(ad.imgUrl)) {
            goOn();
            return;
        }
        launchAd = ad;
        ImageLoader.load(this, ImageUrlUtils.getImageUrl(ad.imgUrl), mIvLaunch);
        mTvSkip.setVisibility(View.VISIBLE);
        secondsLeft = ad.showTime > 0 ? ad.showTime : 3;
        handler.post(countdown);
    }

    /**
     * An ad that links outside the app opens its page in the browser, over the next screen.
     */
    private void openLaunchLink() {
        if (launchAd == null || launchAd.redirectStatus != 2 || TextUtils.isEmpty(launchAd.redirectUrl)) {
            return;
        }
        String url = launchAd.redirectUrl;
        goOn();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void goOn() {
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacks(countdown);
        startActivity(mPresenter.restoreSession() ? new Intent(this, MainActivity.class) : loginIntent(this));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
