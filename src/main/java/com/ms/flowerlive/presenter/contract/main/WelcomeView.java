package com.ms.flowerlive.presenter.contract.main;

import com.ms.flowerlive.module.bean.LauncherAdBean;

/**
 * The launch page, as WelcomePresenter reports to it.
 */
public interface WelcomeView {
    /**
     * ad is null when the server has no launch page or can't be reached.
     */
    void showLaunchPage(LauncherAdBean ad);
}
