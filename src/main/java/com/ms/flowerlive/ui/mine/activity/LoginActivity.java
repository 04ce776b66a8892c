/*
 * Runs the social login screen: it plays a looping background video, binds a one-shot service that
 * reports whether the device is an emulator, and sends WeChat, Weibo and QQ taps through the
 * presenter, which calls back into the loginWith methods to fetch platform user info. The shared
 * authListener receives that info and, unless an emulator was reported, handleLoginResult turns it
 * into a thirdLogin request. On success the app opens either the main screen or profile
 * completion. The loginInProgress flag blocks repeat taps until a result, error or cancel clears
 * it.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.emulator.check.aidl.EmulatorCheckAidl;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.presenter.LoginPresenter;
import com.ms.flowerlive.presenter.contract.mine.LoginView;
import com.ms.flowerlive.service.MarkNameServer;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.event.LoginEvent;
import com.ms.flowerlive.ui.mine.module.LoginBean;
import com.ms.flowerlive.ui.mine.module.UserInfoData;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.ChannelUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.FullScreenVideoView;
import com.snail.antifake.jni.EmulatorCheckService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    public static final String TAG = "LoginActivity";
    @Inject
    RealmHelper realmHelper;


    @BindView(R.id.videoView)
    FullScreenVideoView mVideoView;

    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;

    @BindView(R.id.relayout)
    RelativeLayout mRelayout;

    @BindView(R.id.iv_login_logger)
    ImageView mIvLoginLogger;

    private MediaController mediaController;
    //友盟授权分享
    private UMShareAPI shareApi;
    /**
     * Shown in authListener.onStart and dismissed on each later path: complete, error, cancel,
     * emulator rejection and the login response.
     */
    private Dialog loadingDialog;

    /**
     * Written only by the emulator service callback and read in authListener.onComplete. It stays
     * false if the service never connects or the remote call throws, and in those cases login goes
     * ahead.
     */
    private boolean emulatorDetected = false;
    /**
     * Set by the three social buttons so that a second tap is ignored while one login is pending.
     * It is cleared on auth error, on cancel, on emulator rejection, on the profile-completion
     * path and in the API error handler.
     */
    private boolean loginInProgress;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvLoginProtocol.setText(Html.fromHtml(getString(R.string.main_login_protocol)));

        bindEmulatorService();

        setupVideo();
        // Any LoginEvent on the bus closes this screen, including the one this activity posts
        // after a successful login. The subscription is added to the presenter's subscriptions.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(LoginEvent.class).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onLoginEvent((LoginEvent) o);
            }

            public void onLoginEvent(LoginEvent event) {
                finish();
            }
        }));
        // Configures the share API so that fetching platform user info goes through authorization.
        // The same instance serves all three loginWith methods and is released in onDestroy.
        final UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi = UMShareAPI.get(mContext);
        shareApi.setShareConfig(config);

        // Resizes mRelayout once, after its first layout pass. The context is passed separately
        // because the adjuster reads resources through a static field.
        KeyboardLayoutAdjuster.attach(mRelayout, mContext);

    }

    private void setupVideo() {
        mVideoView.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/2131689486"));

        mediaController = new MediaController(mContext);
        // The controller is attached but hidden, so no playback controls appear over the
        // background video.
        mediaController.setVisibility(View.GONE);

        mVideoView.setMediaController(mediaController);
        mVideoView.start();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video starts on prepare and loops. The completion listener below reloads the
                // same URI and restarts it if playback ever completes.
                mp.start();
                mp.setLooping(true);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689486"));
                mVideoView.start();
            }
        });
    }

    @Override
    public void onLoginReset() {

    }

    @Override
    public void onAvatarLoaded(Bitmap avatarBitmap) {

    }

    @Override
    public void onLoginHidden() {

    }

    @Override
    public void onMessageShown(String error) {

    }

    /**
     * The three navigation callbacks are invoked by the presenter. Each one opens its target
     * activity through openActivity.
     */
    @Override
    public void goToMain() {
        openActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void goToRegister() {
        openActivity(new Intent(mContext, RegisterActivity.class));
    }

    @Override
    public void goToLoginPhone() {
        openActivity(new Intent(this, LoginPhoneActivity.class));
    }

    /**
     * The presenter calls this after qqLogin. The user info result, error or cancel arrives in
     * authListener, the same as for Weibo and WeChat.
     */
    @Override
    public void loginWithQq() {
        LogUtils2.debug(TAG,"qq登陆");
        shareApi.getPlatformInfo(mContext, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * 微博登陆
     */
    @Override
    public void loginWithWeibo() {
        LogUtils2.debug(TAG,"新浪登陆");
        shareApi.getPlatformInfo(mContext, SHARE_MEDIA.SINA, authListener);
    }

    @Override
    public void loginWithWechat() {
        LogUtils2.debug(TAG,"微信登陆");
        shareApi.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Shared by all three platforms. Every path except a forwarded login dismisses loadingDialog
     * and clears loginInProgress right here. A forwarded login dismisses the dialog inside
     * handleLoginResult.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Cancelable loading dialog. It is kept in a field so the other callbacks and
            // handleLoginResult can dismiss it.
            loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载...", true);
            LogUtils2.debug(TAG, "onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils2.debug(TAG,"platform = " + platform);
            LogUtils2.debug(TAG,"uid = " + data.get("uid"));
            LogUtils2.debug(TAG,"data = " + data.keySet());

            // The emulator check result gates the login. A device reported as an emulator gets
            // only a toast, and the flag is reset so the user can retry.
            if (!emulatorDetected) {
                // getPlatformType converts the platform to the integer type sent to the server.
                // handleLoginResult also uses it, so that type 1 logs in with unionid instead of
                // uid.
                handleLoginResult(data, DateUtils.getPlatformType(platform));
            } else {
                ToastUtils.showToast("设备异常，请稍后再试！");
                DialogUtils.dismissDialog(loadingDialog);
                loginInProgress = false;
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogUtils.dismissDialog(loadingDialog);
            LogUtils2.debug(TAG,"失败：" + t.getMessage());
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            loginInProgress = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils2.debug(TAG,"取消了");
            Toast.makeText(mContext, "取消登陆", Toast.LENGTH_LONG).show();
            DialogUtils.dismissDialog(loadingDialog);
            loginInProgress = false;
        }
    };

    /**
     * Used for one query only. After reading isEmulator it unbinds itself, so the service is not
     * held for the life of the screen.
     */
    final ServiceConnection emulatorConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            EmulatorCheckAidl emulatorCheckAidl = EmulatorCheckAidl.Stub.asInterface(service);
            try {
                if (null != emulatorCheckAidl) {
                    emulatorDetected = emulatorCheckAidl.isEmulator();
                    LogUtils2.debug(TAG," 是否模拟器 " + emulatorDetected);

                    if (emulatorDetected) {
                        ToastUtils.showToast("设备异常，请稍后再试！");
                    }
                }
            } catch (RemoteException e) {
                LogUtils2.debug(TAG, "获取进程崩溃");
            }
            // Cleared before unbinding so that onDestroy does not unbind the same connection a
            // second time.
            emulatorBound = false;
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {


        }

    };

    /**
     * The three social buttons share one pattern: check the flag, set it, then ask the presenter.
     * The agreement link and phone login are not guarded by the flag.
     */
    @OnClick({R.id.login_wechat,R.id.btn_login_sina, R.id.btn_login_qq, R.id.tv_login_protocol, R.id.tv_login_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_wechat:
                if (!loginInProgress) {
                    loginInProgress = true;
                    mPresenter.wechatLogin();
                }
                break;
            case R.id.btn_login_sina:
                if (!loginInProgress) {
                    loginInProgress = true;
                    mPresenter.sinaLogin();
                }
                break;
            case R.id.btn_login_qq:
                if (!loginInProgress) {
                    loginInProgress = true;
                    mPresenter.qqLogin();
                }
                break;
            case R.id.tv_login_protocol:
                // Opens the user agreement in WebViewActivity, passing the page address and the
                // title through the "url" and "title" extras.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://www.app-site.example/h5/app/user_agreement.html");
                intent.putExtra("title", getString(R.string.protocol_title));
                openActivity(intent);
                break;
            case R.id.tv_login_phone:
                // Phone login is handed to the presenter with three empty strings.
                mPresenter.phoneLogin("","","");
                break;
        }
    }

    private boolean emulatorBound = false;

    /**
     * bindService returns whether the binding was started. The result is kept so that onDestroy
     * unbinds only a live binding.
     */
    private void bindEmulatorService() {
        emulatorBound = bindService(new Intent(mContext, EmulatorCheckService.class), emulatorConnection, BIND_AUTO_CREATE);
    }

    // 根据可见区域高度加状态栏高度调整根布局高度
    public static class KeyboardLayoutAdjuster {

        /**
         * Static and shared by every instance. attach sets it and onDestroy sets it to null, so
         * adjustLayout works only while the activity is alive.
         */
        public static Context context;

        public static void attach(View rootView,Context context1) {
            context = context1;
            // The instance is not stored anywhere. It stays reachable through its layout listener
            // until that listener removes itself.
            new KeyboardLayoutAdjuster(rootView);
        }



        private View rootView;
        private int lastVisibleHeight;
        private ViewGroup.LayoutParams layoutParams;

        private KeyboardLayoutAdjuster(View rootView) {
            this.rootView = rootView;

            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the height is adjusted only on the
                    // first global layout and not when the keyboard later opens or closes.
                    KeyboardLayoutAdjuster.this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    adjustLayout();
                }
            });

            // adjustLayout changes this params object in place and then calls requestLayout so the
            // new height takes effect.
            layoutParams = rootView.getLayoutParams();
        }



        /**
         * Sets the root height to the visible frame height plus the status bar height. Example: a
         * visible height of 1848 px and a 72 px status bar give 1920 px. If the status_bar_height
         * dimen is not found, -1 is added instead, so 1848 becomes 1847.
         */
        private void adjustLayout() {
            int visibleHeight = getVisibleHeight();
            // lastVisibleHeight starts at 0, so the first call applies unless the visible height
            // is also 0.
            if (visibleHeight != lastVisibleHeight) {
                int statusBarHeight = -1;
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
                }
                layoutParams.height = visibleHeight + statusBarHeight;
                rootView.requestLayout();
                lastVisibleHeight = visibleHeight;
            }
        }

        /**
         * Height of the window's visible display frame. Example: top 72 and bottom 1920 give 1848.
         */
        private int getVisibleHeight() {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            return rect.bottom - rect.top;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the thirdLogin request from the platform map and local data, then handles the
     * response. A success either finishes the login or opens profile completion. Known error codes
     * show dialogs.
     */
    private void handleLoginResult(Map<String, String> map, int type) {
        DialogUtils.dismissDialog(loadingDialog);
        final String name = map.get("name");
        String loginaccount;
        String nickname;
        // Names longer than 10 characters are cut to their first 10. For example, a 14-character
        // name keeps characters 0 through 9. A null or empty name passes through unchanged.
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            nickname = name.substring(0, 10);
        } else {
            nickname = name;
        }

        String rewardCustomerId;
        String shareId;
        PreferenceHelper preferenceHelper = MsApplication.getPreferenceHelper();
        String clipboardContent = AppUtils2.getClipboardText();
        String channelIdDb = ChannelUtils.getChannelId(this);
        // The share id comes from the channel id first, then the stored "app_share_id", then the
        // clipboard text. rewardCustomerId comes from "reward_customer_id_2" in both branches and
        // defaults to "".
        if (!TextUtils.isEmpty(channelIdDb)) {
            shareId = channelIdDb;
            rewardCustomerId = preferenceHelper.getString("reward_customer_id_2", "");
            Log.d("111111", preferenceHelper + "===rewardCustomerIdpreferencesHelper==" + rewardCustomerId);
            Log.d("111111", preferenceHelper + "===shareId==" + shareId);
        } else {
            String loginShareId = preferenceHelper.getString("app_share_id", "");
            if (!TextUtils.isEmpty(loginShareId)) {
                shareId = loginShareId;
            } else {
                shareId = clipboardContent;
            }
            rewardCustomerId = preferenceHelper.getString("reward_customer_id_2", "");
            Log.d("111111", preferenceHelper + "===rewardCustomerIdpreferencesHelper==" + rewardCustomerId);
            Log.d("111111", preferenceHelper + "===shareId1111==" + loginShareId);
        }
        final String version = AppUtils2.getPhoneModel(mContext);
        // 当前客户端的推送注册编号
        final String clientId = MiPushClient.getRegId(mContext);
        final String uid = map.get("uid");
        LogUtils2.debug(TAG, "uid = " + uid);
        loginaccount = uid;
        // For type 1 the account is the unionid entry instead of uid. The same account is later
        // passed to the analytics profile sign-in.
        if (type == 1) {
            loginaccount = map.get("unionid");
        }
        LogUtils2.debug(TAG, "account = " + loginaccount);
        LogUtils2.debug(TAG, "pwd = ");
        LogUtils2.debug(TAG, "type = " + type);
        LogUtils2.debug(TAG, "name = " + nickname);
        LogUtils2.debug(TAG, "clipText = " + shareId);
        LogUtils2.debug(TAG, "regId = " + clientId);
        LogUtils2.debug(TAG, "model = " + version);
        LogUtils2.debug(TAG, "ip = ");
        LogUtils2.debug(TAG, "version = 48");
        // Final copies, so the response subscriber can read the account and type.
        final String finalLoginaccount = loginaccount;

        final int finalType = type;
        // Missing refresh and access tokens are sent as "". An empty push registration id is
        // replaced by "123". The request runs through the scheduler helper, then handleResult, and
        // onNext receives a LoginBean.
        ApiSubscriber ApiSubscriber = mDataManager.thirdLogin(finalLoginaccount, "", finalType,
                nickname,
                shareId,
                TextUtils.isEmpty(map.get("refreshToken")) ? "" : map.get("refreshToken"),// 刷新 token
                TextUtils.isEmpty(map.get("access_token")) ? "" : map.get("access_token"),// accessToken
                TextUtils.isEmpty(clientId) ? "123" : clientId,
                version,
                18,
                rewardCustomerId,
                "",
                48)
                .compose(RxTransformers.rxSchedulerHelper())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(mContext) {
               @Override
               public void onNext(Object o) {
                   onLoginSuccess((LoginBean) o);
               }

               public void onLoginSuccess(LoginBean loginBean) {
                   LogUtils2.info(TAG, "success");
                   // The customer id and token are stored globally and copied into the shared
                   // MsApplication.userBean. Any hktc value other than "0" turns isDebugMode on.
                   MsApplication.customerId = loginBean.customerId;
                   MsApplication.token = loginBean.token;

                   UserBean userBean = MsApplication.userBean;
                   MsApplication.isDebugMode = !"0".equals(loginBean.hktc);
                   userBean.token = loginBean.token;
                   userBean.customerId = loginBean.customerId;
                   userBean.updateTime = new Date().getTime();

                   // An isImprove value of 0 finishes the login. Any other number opens
                   // CompleteInfoActivity with the platform's name, gender and avatar, which come
                   // from the original map and not the truncated nickname.
                   if (Integer.parseInt(loginBean.isImprove) == 0) {
                       ToastUtils.showToast(getString(R.string.login_sucess));

                       MobclickAgent.onProfileSignIn(String.valueOf(finalType), finalLoginaccount);



                       openActivity(new Intent(LoginActivity.this.mContext, MainActivity.class));

                       // Saves userBean to the database and starts MarkNameServer. It then posts
                       // LoginEvent, which finishes this activity through the subscription set up
                       // in initData.
                       GreenDaoManager.getInstance().getDaoSession().insertOrReplace(userBean);
                       startService(new Intent(LoginActivity.this.mContext, MarkNameServer.class));
                       RxBus.getDefault().post(new LoginEvent());
                   } else {
                       Intent intent = new Intent(LoginActivity.this.mContext, CompleteInfoActivity.class);

                       String nickname = (String) map.get("name");
                       String sex = (String) map.get("gender");
                       String avatar = (String) map.get("iconurl");
                       UserInfoData userInfoData = new UserInfoData(nickname, sex, avatar);
                       intent.putExtra("user", userInfoData);
                       // Cleared only on this path, because this activity stays open underneath
                       // the profile screen.
                       loginInProgress = false;
                       openActivity(intent);
                   }

                   DialogUtils.dismissDialog(loadingDialog);
               }

               @Override
               protected void onError(ApiException e) {
                   switch (e.getCode()) {
                       case 10015:
                       case 10020:
                           closeDialog();
                           DialogUtils.showSingleButtonDialog(LoginActivity.this.mContext, e.getDisplayMessage(), LoginActivity.this.mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           });
                           break;
                       case 10030:
                           // 封号提示
                           closeDialog();
                           Object result = e.getData();
                           if (result instanceof LoginBean) {
                               LoginBean loginBean = (LoginBean) result;
                               final String customerId = loginBean.customerId;

                               DialogUtils.showTwoButtonDialog(LoginActivity.this.mContext, e.getDisplayMessage(),
                                       getString(R.string.tx_to_appeal),
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               submitAppeal(customerId);
                                               dialog.dismiss();
                                           }
                                       },
                                       getString(R.string.cancel),
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       });
                           }

                           break;
                       default:
                           super.onError(e);
                           break;
                   }
                   loginInProgress = false;
               }
           });

        // The request is added to this activity's subscriptions for every platform type.
        addSubscribe(ApiSubscriber);
    }

    /**
     * Sends an appeal for the given customer id and shows the server's message as a toast. There
     * is no handleResult here, so onNext receives the whole HttpResponse.
     */
    private void submitAppeal(final String customerId) {
        mPresenter.addSubscribe(mDataManager.appeal(customerId)
                .compose(RxTransformers.rxSchedulerHelper())
                .subscribeWith(new ApiSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onAppealResult((HttpResponse<Object>) o);
                    }

                    public void onAppealResult(HttpResponse<Object> data) {
                        ToastUtils.showToast(data.getMessage());
                    }
                }));
    }

    /**
     * Forwards activity results to the share API, which uses them to finish authorization flows
     * started by getPlatformInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this ).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if the connection has not already unbound itself in onServiceConnected.
        if (emulatorBound) {
            emulatorBound = false;
            unbindService(emulatorConnection);
        }
        super.onDestroy();
        mediaController = null;
        // Clears the static context so that KeyboardLayoutAdjuster no longer refers to this
        // activity.
        KeyboardLayoutAdjuster.context = null;
        if (getCurrentFocus() != null) {
            AppUtils2.hideKeyboard(getCurrentFocus());
        }

        if (shareApi != null) shareApi.release();
    }
}
