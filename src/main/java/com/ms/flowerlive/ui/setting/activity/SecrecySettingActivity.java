package com.ms.flowerlive.ui.setting.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.SecrecySettingBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;

import io.reactivex.Flowable;

/**
 * 保密设置: whether my private information is kept from others; the server keeps the switch
 * (privateStatus 1 = on).
 */
public class SecrecySettingActivity extends SimpleActivity {
    protected SwitchButton mSbtnSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secrecy_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
        ((TextView) findViewById(R.id.tv_switch_name)).setText(getNameRes());
        ((TextView) findViewById(R.id.tv_switch_tips)).setText(getTipsRes());
        mSbtnSwitch = (SwitchButton) findViewById(R.id.sbtn_switch);
        mSbtnSwitch.setEnabled(false);
        mSbtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addSubscribe(save(isChecked).subscribeWith(new StatusSubscriber(!isChecked)));
            }
        });
        addSubscribe(load().subscribeWith(new StatusSubscriber(false)));
    }

    protected int getTitleRes() {
        return R.string.secrecy_setting;
    }

    protected int getNameRes() {
        return R.string.secrecy_private_info;
    }

    protected int getTipsRes() {
        return R.string.secrecy_private_info_tips;
    }

    protected Flowable<Integer> load() {
        return apiService.getPrivateInfo().map(bean -> bean.privateStatus);
    }

    protected Flowable<Integer> save(final boolean on) {
        return apiService.updateFeeSwitch(MsApplication.customerId, on ? "1" : "0", "private").map(o -> on ? 1 : 0);
    }

    /** Shows the status the server answers with; on a refusal the switch goes back. */
    private class StatusSubscriber extends ApiSubscriber<Integer> {
        private final boolean fallback;

        StatusSubscriber(boolean fallback) {
            super(context);
            this.fallback = fallback;
        }

        @Override
        public void onNext(Integer status) {
            mSbtnSwitch.setCheckedNoEvent(status == 1);
            mSbtnSwitch.setEnabled(true);
        }

        @Override
        protected void onError(ApiException e) {
            super.onError(e);
            mSbtnSwitch.setCheckedNoEvent(fallback);
            mSbtnSwitch.setEnabled(true);
        }
    }
}
