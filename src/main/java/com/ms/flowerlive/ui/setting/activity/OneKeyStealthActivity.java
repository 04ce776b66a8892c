package com.ms.flowerlive.ui.setting.activity;

import com.ms.flowerlive.R;

import io.reactivex.Flowable;

/**
 * 一键隐身: visit others without showing in their visitor lists; the server keeps the switch
 * (getWatchSetting, and setWatchSetting turns it over).
 */
public class OneKeyStealthActivity extends SecrecySettingActivity {

    @Override
    protected int getTitleRes() {
        return R.string.one_key_stealth;
    }

    @Override
    protected int getNameRes() {
        return R.string.one_key_stealth;
    }

    @Override
    protected int getTipsRes() {
        return R.string.one_key_stealth_tips;
    }

    @Override
    protected Flowable<Integer> load() {
        return apiService.getWatchSetting().map(bean -> bean.privateStatus);
    }

    @Override
    protected Flowable<Integer> save(boolean on) {
        return apiService.setWatchSetting().map(bean -> bean.privateStatus);
    }
}
