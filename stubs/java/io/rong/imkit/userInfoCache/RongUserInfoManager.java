// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's user info cache. A user missing
// from the cache is asked of the app's UserInfoProvider, once at a time and on the main thread after the
// current call; what the provider answers is cached and posted (RongIM.refreshUserInfoCache).
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new HashMap<>();
    private final Set<String> asking = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RongIM.UserInfoProvider provider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        this.provider = provider;
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The cached user, or null while the provider is being asked.
     */
    public synchronized UserInfo getUserInfo(final String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo cached = cache.get(userId);
        if (cached == null && provider != null && asking.add(userId)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UserInfo info = provider.getUserInfo(userId);
                    synchronized (RongUserInfoManager.this) {
                        asking.remove(userId);
                    }
                    if (info != null) {
                        RongIM.getInstance().refreshUserInfoCache(info);
                    }
                }
            });
        }
        return cached;
    }
}
