package com.ms.flowerlive.presenter.contract.mine;

/**
 * What the Mine tab asks of ProfilePresenter.
 */
public interface ProfileContract {
    void queryUserInfo(String userId);

    void loadVideoFee(String price);

    void applyGoddess();
}
