package com.ms.flowerlive.di.module;

import android.app.Activity;

import com.ms.flowerlive.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the activity that owns the component to the presenters built in it.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
