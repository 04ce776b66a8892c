package com.ms.flowerlive.presenter.contract.main;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * What the main screen asks of StartupPresenter when it starts.
 */
public interface StartupContract {
    void fetchToken();

    void loadConfig();

    void checkUpdate();

    void loadGifts();

    void installUpdate(RxPermissions rxPermissions, boolean needTip);
}
