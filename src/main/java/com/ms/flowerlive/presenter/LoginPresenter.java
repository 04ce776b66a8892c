package com.ms.flowerlive.presenter;

import android.app.Activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.presenter.contract.mine.LoginView;
import com.ms.flowerlive.ui.base.BasePresenter;

import javax.inject.Inject;

/**
 * The login screen's choices: each third-party button hands over to that platform's sign-in on the
 * screen; phone login opens the phone login page.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    @Inject
    public Activity activity;

    @Inject
    public LoginPresenter(ApiService2 apiService) {
    }

    public void wechatLogin() {
        mView.loginWithWechat();
    }

    public void qqLogin() {
        mView.loginWithQq();
    }

    public void sinaLogin() {
        mView.loginWithWeibo();
    }

    public void phoneLogin(String phone, String password, String code) {
        mView.goToLoginPhone();
    }
}
