// Transitional placeholder (not the real screen): it lets component/ActivityComponent and
// DaggerActivityComponent compile while CallLiveActivity is not in the build yet. It is deleted when the
// real class compiles (the build fails on the duplicate class until then).
package com.ms.flowerlive.ui.video.activity;

import com.ms.flowerlive.presenter.VideoPresenter;
import com.ms.flowerlive.ui.base.BaseActivity;

public class CallLiveActivity extends BaseActivity<VideoPresenter> {
}
