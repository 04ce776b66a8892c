package com.ms.flowerlive.presenter.contract.mine;

import android.graphics.Bitmap;

/**
 * The login screen as LoginPresenter drives it.
 */
public interface LoginView {
    void onLoginReset();

    void onAvatarLoaded(Bitmap avatarBitmap);

    void onLoginHidden();

    void onMessageShown(String error);

    void goToMain();

    void goToRegister();

    void goToLoginPhone();

    void loginWithQq();

    void loginWithWeibo();

    void loginWithWechat();
}
