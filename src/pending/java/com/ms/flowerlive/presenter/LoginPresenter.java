// Transitional placeholder (not the real presenter): it lets DaggerActivityComponent compile while
// LoginPresenter is not in the build yet. It is deleted when the real class compiles.
package com.ms.flowerlive.presenter;

import android.app.Activity;
import com.ms.flowerlive.presenter.contract.mine.LoginView;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {
    public Activity activity;

    public LoginPresenter(ApiService2 apiService) {
    }
}
