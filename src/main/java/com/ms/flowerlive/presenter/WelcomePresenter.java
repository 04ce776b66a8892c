package com.ms.flowerlive.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.LauncherAdBean;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.presenter.contract.main.WelcomeView;
import com.ms.flowerlive.ui.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * The launch page: loads the launch ad, and restores the last signed-in user.
 */
public class WelcomePresenter extends BasePresenter<WelcomeView> {
    @Inject
    public Activity activity;
    @Inject
    public RealmHelper realmHelper;

    private final ApiService2 apiService;

    @Inject
    public WelcomePresenter(ApiService2 apiService) {
        this.apiService = apiService;
    }

    public void loadLaunchPage() {
        addSubscribe(apiService.getLaunchPage()
                .subscribeWith(new ApiSubscriber<HttpResponse<LauncherAdBean>>(activity, false) {
                    @Override
                    public void onNext(HttpResponse<LauncherAdBean> response) {
                        if (mView != null) {
                            mView.showLaunchPage(response.getCode() == 0 ? response.getData() : null);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (mView != null) {
                            mView.showLaunchPage(null);
                        }
                    }
                }));
    }

    /**
     * Makes the newest saved user with a token the signed-in one; false when there is none.
     */
    public boolean restoreSession() {
        List<UserBean> users = GreenDaoManager.getInstance().getUserList();
        if (users != null) {
            for (UserBean user : users) {
                if (!TextUtils.isEmpty(user.token) && !TextUtils.isEmpty(user.customerId)) {
                    MsApplication.updateUser(user);
                    return true;
                }
            }
        }
        return false;
    }
}
