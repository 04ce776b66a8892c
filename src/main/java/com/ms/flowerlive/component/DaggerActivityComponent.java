/*
 * Implements ActivityComponent by building, by hand, the providers and members injectors that give
 * activities their presenters, the API service and the Realm helper. Builder collects an
 * ActivityModule and an AppComponent, build checks that both are set, and the private constructor
 * then runs initialize once. initialize builds a chain: first the memoized activity provider and
 * two providers that forward to AppComponent, then presenter injectors and factories built on
 * them, then BaseActivity injectors over each presenter factory, and last the per-activity
 * injectors. Each inject method passes the activity to the injector stored for its type, so none
 * of these fields is read until construction has finished.
 */
package com.ms.flowerlive.component;

import android.app.Activity;

import com.ms.flowerlive.di.module.ActivityModule;
import com.ms.flowerlive.di.module.ActivityModule_ProvideActivityFactory;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.presenter.CustomPresenter;
import com.ms.flowerlive.presenter.CustomPresenter_Factory;
import com.ms.flowerlive.presenter.LoginPresenter;
import com.ms.flowerlive.presenter.LoginPresenter_Factory;
import com.ms.flowerlive.presenter.LoginPresenter_MembersInjector;
import com.ms.flowerlive.presenter.StartupPresenter;
import com.ms.flowerlive.presenter.StartupPresenter_Factory;
import com.ms.flowerlive.presenter.StartupPresenter_MembersInjector;
import com.ms.flowerlive.presenter.VideoPresenter;
import com.ms.flowerlive.presenter.VideoPresenter_Factory;
import com.ms.flowerlive.presenter.WelcomePresenter;
import com.ms.flowerlive.presenter.WelcomePresenter_Factory;
import com.ms.flowerlive.presenter.WelcomePresenter_MembersInjector;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.ms.flowerlive.ui.base.BaseActivity_MembersInjector;
import com.ms.flowerlive.ui.main.activity.ComplainForMainActivity;
import com.ms.flowerlive.ui.main.activity.ComplainForMainActivity_MembersInjector;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity_MembersInjector;
import com.ms.flowerlive.ui.main.activity.GiftOrSendReceiveActivity;
import com.ms.flowerlive.ui.main.activity.GiftOrSendReceiveActivityMembersInjector;
import com.ms.flowerlive.ui.main.activity.GiftShopActivity;
import com.ms.flowerlive.ui.main.activity.GiftShopActivity_MembersInjector;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity_MembersInjector;
import com.ms.flowerlive.ui.main.activity.RecRandomActivity;
import com.ms.flowerlive.ui.main.activity.RecRandomActivity_MembersInjector;
import com.ms.flowerlive.ui.main.activity.WelcomeActivity;
import com.ms.flowerlive.ui.mine.activity.CompleteInfoActivity;
import com.ms.flowerlive.ui.mine.activity.CompleteInfoActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.DelCallActivity;
import com.ms.flowerlive.ui.mine.activity.DelCallActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.FanListActivity;
import com.ms.flowerlive.ui.mine.activity.FanListActivityMembersInjector;
import com.ms.flowerlive.ui.mine.activity.FollowListActivity;
import com.ms.flowerlive.ui.mine.activity.FollowListActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.ForgetPwdActivity;
import com.ms.flowerlive.ui.mine.activity.ForgetPwdActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.LoginActivity;
import com.ms.flowerlive.ui.mine.activity.LoginActivityMembersInjector;
import com.ms.flowerlive.ui.mine.activity.LoginPhoneActivity;
import com.ms.flowerlive.ui.mine.activity.LoginPhoneActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.NewFansActivity;
import com.ms.flowerlive.ui.mine.activity.NewFansActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.ReceiveGiftActivity;
import com.ms.flowerlive.ui.mine.activity.ReceiveGiftActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.RegisterActivity;
import com.ms.flowerlive.ui.mine.activity.RegisterActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.UpdateToGoddessActivity;
import com.ms.flowerlive.ui.mine.activity.UpdateToGoddessActivity_MembersInjector;
import com.ms.flowerlive.ui.mine.activity.WhoVisitedMeActivity;
import com.ms.flowerlive.ui.mine.activity.WhoVisitedMeActivity_MembersInjector;
import com.ms.flowerlive.ui.setting.activity.AboutActivity;
import com.ms.flowerlive.ui.setting.activity.AboutActivityMembersInjector;
import com.ms.flowerlive.ui.setting.activity.BindPhoneNumActivity;
import com.ms.flowerlive.ui.setting.activity.BindPhoneNumActivity_MembersInjector;
import com.ms.flowerlive.ui.setting.activity.BlacklistActivity;
import com.ms.flowerlive.ui.setting.activity.BlacklistActivity_MembersInjector;
import com.ms.flowerlive.ui.setting.activity.ChangePhoneActivity;
import com.ms.flowerlive.ui.setting.activity.ChangePhoneActivity_MembersInjector;
import com.ms.flowerlive.ui.setting.activity.MarkListActivity;
import com.ms.flowerlive.ui.setting.activity.MarkListActivity_MembersInjector;
import com.ms.flowerlive.ui.setting.activity.SettingActivity;
import com.ms.flowerlive.ui.setting.activity.SettingActivity_MembersInjector;
import com.ms.flowerlive.ui.setting.activity.VerificationPhoneActivity;
import com.ms.flowerlive.ui.setting.activity.VerificationPhoneActivity_MembersInjector;
import com.ms.flowerlive.ui.trend.activity.CustomerTrendActivity;
import com.ms.flowerlive.ui.trend.activity.CustomerTrendActivity_MembersInjector;
import com.ms.flowerlive.ui.video.activity.CallLiveActivity;
import com.ms.flowerlive.ui.video.activity.ComplainActivity;
import com.ms.flowerlive.ui.video.activity.ComplainActivity_MembersInjector;
import com.ms.flowerlive.ui.video.activity.EvaluateActivity;
import com.ms.flowerlive.ui.video.activity.EvaluateActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Every field here is assigned once in initialize. The activity injectors are read by the
     * matching inject method; the presenter injectors, presenter providers and BaseActivity
     * injectors are intermediate links handed into later create calls.
     */
    private MembersInjector<GiftShopActivity> giftShopActivityInjector;
    private MembersInjector<ReceiveGiftActivity> receiveGiftActivityInjector;
    private MembersInjector<NewFansActivity> newFansActivityInjector;
    private MembersInjector<LoginActivity> loginActivityInjector;
    private MembersInjector<VerificationPhoneActivity> verificationPhoneActivityInjector;
    private MembersInjector<AboutActivity> aboutActivityInjector;
    private MembersInjector<FollowListActivity> followListActivityInjector;
    private MembersInjector<GiftOrSendReceiveActivity> giftOrSendReceiveActivityInjector;
    private MembersInjector<LoginPresenter> loginPresenterInjector;
    private MembersInjector<MarkListActivity> markListActivityInjector;

    private MembersInjector<BaseActivity<WelcomePresenter>> basePresenterInjector;
    private MembersInjector<FanListActivity> fanListActivityInjector;
    private MembersInjector<ComplainForMainActivity> complainForMainActivityInjector;
    private MembersInjector<WelcomePresenter> presenterInjector;
    private MembersInjector<CallLiveActivity> callLiveActivityInjector;
    private MembersInjector<RecRandomActivity> recRandomActivityInjector;
    private MembersInjector<CompleteInfoActivity> completeInfoActivityInjector;
    private Provider<CustomPresenter> customPresenterProvider;
    private MembersInjector<ForgetPwdActivity> forgetPwdActivityInjector;
    private MembersInjector<BlacklistActivity> blacklistActivityInjector;
    private MembersInjector<BaseActivity<CustomPresenter>> baseCustomPresenterInjector;
    private Provider<LoginPresenter> loginPresenterProvider;
    private MembersInjector<BaseActivity<LoginPresenter>> baseLoginPresenterInjector;
    private MembersInjector<WhoVisitedMeActivity> whoVisitedMeActivityInjector;
    private MembersInjector<DelCallActivity> delCallActivityInjector;
    private MembersInjector<UpdateToGoddessActivity> updateToGoddessActivityInjector;
    private Provider<VideoPresenter> videoPresenterProvider;
    /**
     * Shared by most of the injectors below, and it forwards each get to
     * AppComponent.getApiService.
     */
    private Provider<ApiService2> apiServiceProvider;
    private MembersInjector<EvaluateActivity> evaluateActivityInjector;
    private MembersInjector<CustomerInfoActivity> customerInfoActivityInjector;
    private MembersInjector<BaseActivity<StartupPresenter>> baseStartupPresenterInjector;
    private MembersInjector<ComplainActivity> complainActivityInjector;
    /**
     * Shared by the Welcome and Startup presenters and by many activity injectors, and it forwards
     * each get to AppComponent.getRealmHelper.
     */
    private Provider<RealmHelper> realmHelperProvider;

    private MembersInjector<BaseActivity<VideoPresenter>> baseAccountActivityInjector;
    private MembersInjector<MainActivity> mainActivityInjector;

    private MembersInjector<StartupPresenter> startupPresenterInjector;
    private MembersInjector<ChangePhoneActivity> changePhoneActivityInjector;

    private MembersInjector<RegisterActivity> registerActivityInjector;
    private Provider<StartupPresenter> startupPresenterProvider;

    private MembersInjector<LoginPhoneActivity> loginPhoneActivityInjector;
    private MembersInjector<CustomerTrendActivity> customerTrendActivityInjector;
    private MembersInjector<SettingActivity> settingActivityInjector;
    /**
     * Memoized, so getActivity and every injector built on it see the same activity instance.
     */
    private Provider<Activity> activityProvider;
    private MembersInjector<WelcomeActivity> welcomeActivityInjector;
    private MembersInjector<BindPhoneNumActivity> bindPhoneNumActivityInjector;
    private Provider<WelcomePresenter> presenterProvider;

    /**
     * The assert only runs when assertions are enabled; build never passes a null builder anyway.
     */
    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * The only way to create a component, since the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each create call receives the current value of the fields it is given, so a
     * field used before the line that assigns it would be captured as null and fail later, at
     * inject time.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {


        // Wrapped once through DoubleCheck.provider. All presenter injectors below share this one provider.
        this.activityProvider =
                DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

        // No caching happens here, so every get asks AppComponent again; a null result is turned
        // into a NullPointerException right away instead of being injected.
        this.realmHelperProvider = new Factory<RealmHelper>() {
            // The AppComponent is copied out of the builder when initialize runs.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RealmHelper get() {
                RealmHelper realmHelper = appComponent.getRealmHelper();
                if (realmHelper == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return realmHelper;
            }
        };

        // WelcomePresenter's injector takes a no-op supertype injector plus the activity and Realm
        // helper providers.
        this.presenterInjector =
                WelcomePresenter_MembersInjector.create(
                        MembersInjectors.noOp(), activityProvider, realmHelperProvider);

        // Same forwarding and null check as the Realm helper provider, but for the API service.
        this.apiServiceProvider = new Factory<ApiService2>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public ApiService2 get() {
                ApiService2 apiService = appComponent.getApiService();
                if (apiService == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return apiService;
            }
        };

        // Not wrapped in DoubleCheck, so nothing in this class caches the presenters it produces.
        this.presenterProvider =
                WelcomePresenter_Factory.create(
                        presenterInjector, apiServiceProvider);

        // Injects BaseActivity<WelcomePresenter>'s fields with presenters from presenterProvider;
        // the noOp argument means there is no further supertype to inject.
        this.basePresenterInjector =
                BaseActivity_MembersInjector.create(MembersInjectors.noOp(), presenterProvider);

        // WelcomeActivity has no injector of its own, so it reuses the BaseActivity injector and
        // receives exactly what that injector sets.
        this.welcomeActivityInjector = MembersInjectors.delegatingTo(basePresenterInjector);

        // The Login chain is built bottom-up: presenter injector, then presenter factory, then
        // BaseActivity injector, then activity injector. For inject(LoginActivity) the path runs
        // in reverse: loginActivityInjector, then baseLoginPresenterInjector, then
        // loginPresenterProvider, which uses loginPresenterInjector and apiServiceProvider.
        this.loginPresenterInjector =
                LoginPresenter_MembersInjector.create(
                        MembersInjectors.noOp(), activityProvider);

        this.loginPresenterProvider =
                LoginPresenter_Factory.create(
                        loginPresenterInjector, apiServiceProvider);

        this.baseLoginPresenterInjector =
                BaseActivity_MembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider);

        // Passing baseLoginPresenterInjector as the supertype injector makes LoginActivity get
        // both its BaseActivity presenter and its own Realm helper field.
        this.loginActivityInjector =
                LoginActivityMembersInjector.create(baseLoginPresenterInjector, realmHelperProvider);

        // The Startup chain mirrors the Login chain, but StartupPresenter_Factory also needs the
        // Realm helper.
        this.startupPresenterInjector =
                StartupPresenter_MembersInjector.create(MembersInjectors.noOp(), activityProvider);

        this.startupPresenterProvider =
                StartupPresenter_Factory.create(
                        startupPresenterInjector, apiServiceProvider, realmHelperProvider);

        this.baseStartupPresenterInjector =
                BaseActivity_MembersInjector.create(MembersInjectors.noOp(), startupPresenterProvider);

        // MainActivity gets the Startup presenter through its BaseActivity supertype plus its own
        // Realm helper.
        this.mainActivityInjector =
                MainActivity_MembersInjector.create(baseStartupPresenterInjector, realmHelperProvider);

        // With noOp as the supertype injector, no BaseActivity injector runs for
        // LoginPhoneActivity; only its Realm helper field is set.
        this.loginPhoneActivityInjector =
                LoginPhoneActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider);

        // The only argument is the noOp supertype injector, so ForgetPwdActivity takes no other
        // providers here.
        this.forgetPwdActivityInjector =
                ForgetPwdActivity_MembersInjector.create(MembersInjectors.noOp());

        // CustomPresenter is built with a noOp members injector, so unlike the Welcome, Login and
        // Startup presenters it is given no activity provider.
        this.customPresenterProvider =
                CustomPresenter_Factory.create(
                        MembersInjectors.noOp(), apiServiceProvider);

        this.baseCustomPresenterInjector =
                BaseActivity_MembersInjector.create(MembersInjectors.noOp(), customPresenterProvider);

        // CustomerInfoActivity combines the CustomPresenter base injector with its own Realm
        // helper field.
        this.customerInfoActivityInjector =
                CustomerInfoActivity_MembersInjector.create(baseCustomPresenterInjector, realmHelperProvider);

        this.completeInfoActivityInjector =
                CompleteInfoActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider);

        this.registerActivityInjector =
                RegisterActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider);

        // SettingActivity is one of the few activities that take both the Realm helper and the API
        // service.
        this.settingActivityInjector =
                SettingActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider, apiServiceProvider);

        this.bindPhoneNumActivityInjector =
                BindPhoneNumActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider);

        // VideoPresenter gets a noOp members injector plus the API service and Realm helper
        // providers.
        this.videoPresenterProvider =
                VideoPresenter_Factory.create(
                        MembersInjectors.noOp(), apiServiceProvider, realmHelperProvider);

        // The BaseActivity injector for VideoPresenter, used only by CallLiveActivity below.
        this.baseAccountActivityInjector =
                BaseActivity_MembersInjector.create(MembersInjectors.noOp(), videoPresenterProvider);

        // Like WelcomeActivity, CallLiveActivity reuses a BaseActivity injector and has no fields
        // of its own wired here.
        this.callLiveActivityInjector = MembersInjectors.delegatingTo(baseAccountActivityInjector);

        this.verificationPhoneActivityInjector =
                VerificationPhoneActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider);

        // All remaining activity injectors take noOp as their supertype injector, so no
        // BaseActivity presenter is injected for them; they differ only in which shared providers
        // they get.
        this.followListActivityInjector =
                FollowListActivity_MembersInjector.create(
                        MembersInjectors.noOp(), apiServiceProvider);

        this.fanListActivityInjector =
                FanListActivityMembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.blacklistActivityInjector =
                BlacklistActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        // ChangePhoneActivity takes only the Realm helper, not the API service.
        this.changePhoneActivityInjector =
                ChangePhoneActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider);

        this.aboutActivityInjector = AboutActivityMembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        // GiftShopActivity takes both shared providers, Realm helper first and then API service.
        this.giftShopActivityInjector =
                GiftShopActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelperProvider, apiServiceProvider);

        this.updateToGoddessActivityInjector =
                UpdateToGoddessActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.evaluateActivityInjector =
                EvaluateActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.complainActivityInjector =
                ComplainActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.receiveGiftActivityInjector =
                ReceiveGiftActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.whoVisitedMeActivityInjector =
                WhoVisitedMeActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        // Same provider pair as GiftShopActivity.
        this.giftOrSendReceiveActivityInjector =
                GiftOrSendReceiveActivityMembersInjector.create(
                        MembersInjectors.noOp(), realmHelperProvider, apiServiceProvider);

        this.recRandomActivityInjector =
                RecRandomActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.complainForMainActivityInjector =
                ComplainForMainActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.delCallActivityInjector =
                DelCallActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.markListActivityInjector =
                MarkListActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        this.customerTrendActivityInjector =
                CustomerTrendActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);

        // Last assignment; once it is done, every field that an inject method reads has been set.
        this.newFansActivityInjector =
                NewFansActivity_MembersInjector.create(MembersInjectors.noOp(), apiServiceProvider);
    }

    /**
     * The activity provider is memoized, so this returns the same instance each time for this
     * component.
     */
    @Override
    public Activity getActivity() {
        return activityProvider.get();
    }

    /**
     * Each inject method delegates to exactly one injector field; to add a screen, declare it in
     * ActivityComponent, add a field, assign it in initialize after the providers it needs, and
     * delegate here.
     */
    @Override
    public void inject(WelcomeActivity activity) {
        welcomeActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
        loginActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(LoginPhoneActivity loginPhoneActivity) {
        loginPhoneActivityInjector.injectMembers(loginPhoneActivity);
    }

    @Override
    public void inject(ForgetPwdActivity forgetPwdActivity) {
        forgetPwdActivityInjector.injectMembers(forgetPwdActivity);
    }

    @Override
    public void inject(CustomerInfoActivity customerInfoActivity) {
        customerInfoActivityInjector.injectMembers(customerInfoActivity);
    }

    @Override
    public void inject(CompleteInfoActivity completeInfoActivity) {
        completeInfoActivityInjector.injectMembers(completeInfoActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
        registerActivityInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(SettingActivity settingActivity) {
        settingActivityInjector.injectMembers(settingActivity);
    }

    @Override
    public void inject(BindPhoneNumActivity bindPhoneNumActivity) {
        bindPhoneNumActivityInjector.injectMembers(bindPhoneNumActivity);
    }

    @Override
    public void inject(CallLiveActivity callLiveActivity) {
        // Goes through the delegating injector, so it ends up in the BaseActivity<VideoPresenter>
        // injection.
        callLiveActivityInjector.injectMembers(callLiveActivity);
    }

    @Override
    public void inject(VerificationPhoneActivity verificationPhoneActivity) {
        verificationPhoneActivityInjector.injectMembers(verificationPhoneActivity);
    }

    @Override
    public void inject(FollowListActivity followListActivity) {
        followListActivityInjector.injectMembers(followListActivity);
    }

    @Override
    public void inject(FanListActivity fanListActivity) {
        fanListActivityInjector.injectMembers(fanListActivity);
    }

    @Override
    public void inject(BlacklistActivity blacklistActivity) {
        blacklistActivityInjector.injectMembers(blacklistActivity);
    }

    @Override
    public void inject(ChangePhoneActivity changePhoneActivity) {
        changePhoneActivityInjector.injectMembers(changePhoneActivity);
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
        aboutActivityInjector.injectMembers(aboutActivity);
    }

    @Override
    public void inject(GiftShopActivity giftShopActivity) {
        giftShopActivityInjector.injectMembers(giftShopActivity);
    }

    @Override
    public void inject(UpdateToGoddessActivity updateToGoddessActivity) {
        updateToGoddessActivityInjector.injectMembers(updateToGoddessActivity);
    }

    @Override
    public void inject(EvaluateActivity evaluateActivity) {
        evaluateActivityInjector.injectMembers(evaluateActivity);
    }

    @Override
    public void inject(ComplainActivity complainActivity) {
        complainActivityInjector.injectMembers(complainActivity);
    }

    @Override
    public void inject(ReceiveGiftActivity receiveGiftActivity) {
        receiveGiftActivityInjector.injectMembers(receiveGiftActivity);
    }

    @Override
    public void inject(WhoVisitedMeActivity whoVisitedMeActivity) {
        whoVisitedMeActivityInjector.injectMembers(whoVisitedMeActivity);
    }

    @Override
    public void inject(GiftOrSendReceiveActivity giftOrSendReceiveActivity) {
        giftOrSendReceiveActivityInjector.injectMembers(giftOrSendReceiveActivity);
    }

    @Override
    public void inject(RecRandomActivity recRandomActivity) {
        recRandomActivityInjector.injectMembers(recRandomActivity);
    }

    @Override
    public void inject(ComplainForMainActivity complainForMainActivity) {
        complainForMainActivityInjector.injectMembers(complainForMainActivity);
    }

    @Override
    public void inject(DelCallActivity delCallActivity) {
        delCallActivityInjector.injectMembers(delCallActivity);
    }

    @Override
    public void inject(MarkListActivity markListActivity) {
        markListActivityInjector.injectMembers(markListActivity);
    }

    @Override
    public void inject(CustomerTrendActivity customerTrendActivity) {
        customerTrendActivityInjector.injectMembers(customerTrendActivity);
    }

    @Override
    public void inject(NewFansActivity newFansActivity) {
        newFansActivityInjector.injectMembers(newFansActivity);
    }

    /**
     * Collects the two required dependencies; the setters reject null at once, and build rejects
     * any that were never set.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both checks run before construction, so initialize can read builder.activityModule and
         * builder.appComponent without checking them again.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * Rejects null at the call site with a NullPointerException naming the argument; calling
         * it again overwrites the earlier module.
         */
        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Same null rule as activityModule; the stored component is what the two forwarding
         * providers capture in initialize.
         */
        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }



}
