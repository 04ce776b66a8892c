// Transitional placeholder (not the real screen): it lets component/ActivityComponent and
// DaggerActivityComponent compile while CallLiveActivity is not in the build yet. It is deleted when the
// real class compiles (the build fails on the duplicate class until then).
package com.ms.flowerlive.ui.video.activity;

import android.content.Context;
import android.content.Intent;

import com.ms.flowerlive.presenter.VideoPresenter;
import com.ms.flowerlive.ui.base.BaseActivity;

public class CallLiveActivity extends BaseActivity<VideoPresenter> {
    public static void start(Context context, String targetId, String channelKey, String channelName,
                             String sessionNo, String sessionToken, int videoType, boolean isInCall) {
        context.startActivity(new Intent(context, CallLiveActivity.class));
    }
}
