// Part of the replacement for the RongCloud IM SDK (io.rong.*): gives user info to the location sharing
// screens.
package io.rong.imkit.plugin.location;

import io.rong.imlib.model.UserInfo;

public interface IUserInfoProvider {
    void getUserInfo(String userId, UserInfoCallback callback);

    interface UserInfoCallback {
        void onGotUserInfo(UserInfo userInfo);
    }
}
