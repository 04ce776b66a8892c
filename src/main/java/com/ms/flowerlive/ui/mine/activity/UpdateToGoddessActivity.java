package com.ms.flowerlive.ui.mine.activity;

import android.text.Html;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.ToastUtils;

import javax.inject.Inject;

/**
 * 升级女神: confirms the goddess application, which staff then review.
 */
public class UpdateToGoddessActivity extends SimpleActivity {

    @Inject
    ApiService2 apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_apply;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.god_girl_title);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(getString(R.string.apply_god)));
        TextView confirm = (TextView) findViewById(R.id.tv_ok);
        confirm.setText("确认申请");
        confirm.setOnClickListener(v -> addSubscribe(apiService.confirmApplyGoddess()
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show(getString(R.string.apply_god_already));
                        finish();
                    }
                })));
    }
}
