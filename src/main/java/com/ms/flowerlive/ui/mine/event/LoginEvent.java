package com.ms.flowerlive.ui.mine.event;

/**
 * Posted after a login; with needLogin true after a logout, which sends the user back to login.
 */
public class LoginEvent {

    public boolean needLogin;

    public LoginEvent() {
    }

    public LoginEvent(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
