/*
 * Declares the Dagger component that lives under ActivityScope and depends on AppComponent, so it
 * can use what AppComponent exposes, such as the API service and Realm helper, along with the
 * bindings from ActivityModule. It exposes the current Activity and one members-injection method
 * per screen. DaggerActivityComponent implements it: each inject call fills the @Inject fields of
 * the activity passed in, using the presenters and services wired in its initialize method. An
 * activity must call its inject method before it touches any injected field, and it has to be
 * built with both an ActivityModule and an AppComponent.
 */
package com.ms.flowerlive.component;

import android.app.Activity;

import com.ms.flowerlive.di.module.ActivityModule;
import com.ms.flowerlive.scope.ActivityScope;
import com.ms.flowerlive.ui.main.activity.ComplainForMainActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.GiftOrSendReceiveActivity;
import com.ms.flowerlive.ui.main.activity.GiftShopActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.main.activity.RecRandomActivity;
import com.ms.flowerlive.ui.main.activity.WelcomeActivity;
import com.ms.flowerlive.ui.mine.activity.CompleteInfoActivity;
import com.ms.flowerlive.ui.mine.activity.DelCallActivity;
import com.ms.flowerlive.ui.mine.activity.FanListActivity;
import com.ms.flowerlive.ui.mine.activity.FollowListActivity;
import com.ms.flowerlive.ui.mine.activity.ForgetPwdActivity;
import com.ms.flowerlive.ui.mine.activity.LoginActivity;
import com.ms.flowerlive.ui.mine.activity.LoginPhoneActivity;
import com.ms.flowerlive.ui.mine.activity.NewFansActivity;
import com.ms.flowerlive.ui.mine.activity.ReceiveGiftActivity;
import com.ms.flowerlive.ui.mine.activity.RegisterActivity;
import com.ms.flowerlive.ui.mine.activity.UpdateToGoddessActivity;
import com.ms.flowerlive.ui.mine.activity.WhoVisitedMeActivity;
import com.ms.flowerlive.ui.setting.activity.AboutActivity;
import com.ms.flowerlive.ui.setting.activity.BindPhoneNumActivity;
import com.ms.flowerlive.ui.setting.activity.BlacklistActivity;
import com.ms.flowerlive.ui.setting.activity.ChangePhoneActivity;
import com.ms.flowerlive.ui.setting.activity.MarkListActivity;
import com.ms.flowerlive.ui.setting.activity.SettingActivity;
import com.ms.flowerlive.ui.setting.activity.VerificationPhoneActivity;
import com.ms.flowerlive.ui.trend.activity.CustomerTrendActivity;
import com.ms.flowerlive.ui.video.activity.CallLiveActivity;
import com.ms.flowerlive.ui.video.activity.ComplainActivity;
import com.ms.flowerlive.ui.video.activity.EvaluateActivity;

import dagger.Component;

/**
 * The scope ties bindings marked ActivityScope to one component instance, so each component built
 * for an activity keeps its own copies.
 */
@ActivityScope
@Component(
        modules = ActivityModule.class,
        dependencies = AppComponent.class
)
public interface ActivityComponent {
    /**
     * Returns the activity held by the memoized provider in DaggerActivityComponent, so repeated
     * calls on one component give the same object.
     */
    Activity getActivity();

    /**
     * Dagger picks the overload by the argument's static type, so a subclass passed as its parent
     * type gets only the parent's fields injected.
     */
    void inject(WelcomeActivity activity);
    void inject(LoginActivity activity);

    void inject(MainActivity mainActivity);
    void inject(LoginPhoneActivity loginPhoneActivity);
    void inject(ForgetPwdActivity forgetPwdActivity);
    void inject(CustomerInfoActivity customerInfoActivity);
    void inject(CompleteInfoActivity completeInfoActivity);
    void inject(RegisterActivity registerActivity);
    void inject(SettingActivity settingActivity);
    void inject(BindPhoneNumActivity bindPhoneNumActivity);
    /**
     * CallLiveActivity is filled through the BaseActivity<VideoPresenter> injector, so it receives
     * the presenter that injector supplies.
     */
    void inject(CallLiveActivity callLiveActivity);
    void inject(VerificationPhoneActivity verificationPhoneActivity);
    void inject(FollowListActivity followListActivity);
    void inject(FanListActivity fanListActivity);
    void inject(BlacklistActivity blacklistActivity);
    void inject(ChangePhoneActivity changePhoneActivity);
    void inject(AboutActivity aboutActivity);

    void inject(GiftShopActivity giftShopActivity);
    void inject(UpdateToGoddessActivity updateToGoddessActivity);
    void inject(EvaluateActivity evaluateActivity);
    void inject(ComplainActivity complainActivity);
    void inject(ReceiveGiftActivity receiveGiftActivity);
    void inject(WhoVisitedMeActivity whoVisitedMeActivity);
    void inject(GiftOrSendReceiveActivity giftOrSendReceiveActivity);
    void inject(RecRandomActivity recRandomActivity);
    void inject(ComplainForMainActivity complainForMainActivity);
    void inject(DelCallActivity delCallActivity);
    void inject(MarkListActivity markListActivity);
    void inject(CustomerTrendActivity customerTrendActivity);
    void inject(NewFansActivity newFansActivity);

}
