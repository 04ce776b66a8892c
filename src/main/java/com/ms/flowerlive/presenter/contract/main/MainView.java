package com.ms.flowerlive.presenter.contract.main;

import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.module.bean.TokenBean;
import com.ms.flowerlive.module.bean.UpdateBean;

/**
 * The main screen, as StartupPresenter reports to it.
 */
public interface MainView {
    void showToken(TokenBean token);

    void showHomePopUp(InitBean.HomePopUpConfigBean config);

    void installApk(String path);

    void showUpdateDialog(UpdateBean update);

    void downloadApk(String url);

    void onCertificationExpired(String msg);
}
