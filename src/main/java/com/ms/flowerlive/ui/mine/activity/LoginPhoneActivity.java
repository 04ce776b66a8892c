/*
 * Phone-number and password login screen. initViews fills in the first stored user's details,
 * binds an emulator-check service and subscribes to LoginEvent so that the screen closes once a
 * login completes. Text listeners on both fields keep phoneValid and pwdValid current, and
 * updateLoginButton enables the login button only when both are true. A login tap is refused while
 * isEmulator is set. Otherwise doLogin validates the input again, MD5-hashes the password and
 * calls apiService.login. On success it fills MsApplication's session fields, and some error codes
 * open dialogs, one of which offers an appeal through appeal().
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.service.MarkNameServer;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.event.LoginEvent;
import com.ms.flowerlive.ui.mine.module.LoginBean;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.ChannelUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.EditPhoneNum;
import com.ms.flowerlive.widget.EditPwd;
import com.ms.flowerlive.widget.listener.CheckedChangedListenerPwd;
import com.emulator.check.aidl.EmulatorCheckAidl;
import com.snail.antifake.jni.EmulatorCheckService;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class LoginPhoneActivity extends SimpleActivity {
    public static final String TAG = "LoginPhoneActivity";
    @BindView(R.id.tv_login_phone)
    TextView mTvLoginPhone;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;
    @BindView(R.id.login_edt_num)
    EditPhoneNum mLoginEdtNum;
    @BindView(R.id.login_edt_pwd)
    EditPwd mLoginEdtPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;

    /**
     * Stays false until the service callback reports an emulator, so a login tap made before the
     * service connects is not blocked.
     */
    private boolean isEmulator = false;
    /**
     * Records whether unbindService is still owed. Both unbind paths clear it first, so whichever
     * of the connection callback and onDestroy runs first unbinds and the other skips.
     */
    private boolean emulatorBound = false;

    /**
     * Set by the text listeners, or directly when stored credentials are filled in, and read only
     * by updateLoginButton.
     */
    private boolean pwdValid;
    private boolean phoneValid;

    @Inject
    RealmHelper realmHelper;
    /**
     * Loaded once in initViews. The first entry fills in the form, and all entries are searched
     * when the typed number changes.
     */
    private List<UserBean> userBeans;


    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void initViews() {
        mTvLoginProtocol.setText(Html.fromHtml(getString(R.string.login_protocol)));
        mTvTitle.setText(getString(R.string.login_phone));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.register));
        initEmulator();
        // The button starts disabled and is enabled only through updateLoginButton once both
        // validity flags are true.
        mTvLoginPhone.setEnabled(false);

        Disposable disposable = RxBus.getDefault().toFlowable(LoginEvent.class).subscribeWith(new ApiSubscriber() {
            // Butter Knife-style dispatch: the untyped onNext casts and forwards to the typed
            // overload, which is not an override and is reached only through this call.
            @Override
            public void onNext(Object o) {
                LoginEvent event = (LoginEvent) o;
                onNext(event);
            }

            // A LoginEvent, such as the one doLogin posts after a full login, closes this screen.
            public void onNext(LoginEvent loginEvent) {
                finish();
            }

        });
        addSubscrebe(disposable);
        userBeans = GreenDaoManager.getInstance().getUserList();
        // Only the first stored user is used, and only if its number passes isPhoneNum. Both flags
        // are set directly, so the button is enabled whether or not the text listeners are
        // attached yet.
        if (userBeans != null && userBeans.size() > 0) {
            UserBean userBean = userBeans.get(0);
            String phone = userBean.phoneNum;
            if (DateUtils.isPhoneNum(phone)) {
                mLoginEdtNum.setText(phone);
                mLoginEdtPwd.setText(userBean.pwd);
                pwdValid = true;
                phoneValid = true;
                updateLoginButton();
            }

        }
        showSoftInput(mLoginEdtNum);

        // Puts the cursor after any filled-in number.
        mLoginEdtNum.setSelection(mLoginEdtNum.getText().length());

    }


    private void initEmulator() {
        Intent service = new Intent(activity, EmulatorCheckService.class);
        // bindService returns whether the bind was accepted; that result becomes the flag checked
        // in onDestroy.
        emulatorBound = bindService(service, emulatorConnection, Context.BIND_AUTO_CREATE);
    }

    // Asks the bound check service whether the device is an emulator, then unbinds
    final ServiceConnection emulatorConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the AIDL proxy, and a null result skips the query
            // but still unbinds below.
            EmulatorCheckAidl aidl = EmulatorCheckAidl.Stub.asInterface(service);
            if (null != aidl) {
                try {
                    // A single remote query. If it throws RemoteException, the failure is only
                    // logged and isEmulator keeps its previous value.
                    isEmulator = aidl.isEmulator();
                    LogUtils2.e(TAG, " 是否模拟器 " + isEmulator);
                    if (isEmulator) {
                        ToastUtils.show("设备异常，请稍后再试！");
                    }
                } catch (RemoteException e) {
                    LogUtils2.e(TAG, "获取进程崩溃");
                }
            }
            // Unbinds from inside the callback after one query, clearing the flag first so
            // onDestroy does not unbind a second time.
            emulatorBound = false;
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    protected void initListeners() {
        mLoginEdtNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                // The raw text may contain spaces. They are removed before the comparison with
                // stored numbers, so "138 1234 5678" is compared as "13812345678".
                if (DateUtils.isPhoneNum(num)) {
                    phoneValid = true;
                    if (userBeans != null && userBeans.size() > 0) {
                        String replace = num.replaceAll(" ", "");
                        // The loop does not stop at the first match, so if several stored users
                        // share the number, the last one's password wins.
                        for (UserBean userBean : userBeans) {
                            if (replace.equals(userBean.phoneNum)) {
                                mLoginEdtPwd.setText(userBean.pwd);
                            }
                        }
                    }
                } else
                    phoneValid = false;
                updateLoginButton();
            }
        });
         mLoginEdtPwd.setListener(new EditPwd.AfterTextChangedListener(){

             @Override
             public void afterTextChanged(Editable s) {
                 String pwdStr = s.toString();
                 // Six or more characters counts as valid here: five characters disables the
                 // button, six enables it. doLogin checks again with DateUtils.isPwdValid.
                 if (pwdStr.length()<6)
                     pwdValid =false;
                 else
                     pwdValid=true;
                 updateLoginButton();
             }
         });

        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mLoginEdtPwd));

    }

    private void updateLoginButton() {
        if (pwdValid && phoneValid)
            mTvLoginPhone.setEnabled(true);
        else
            mTvLoginPhone.setEnabled(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @OnClick({R.id.tv_forget_pwd, R.id.tv_login_phone, R.id.tv_login_protocol, R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                openActivity(new Intent(activity, ForgetPwdActivity.class));
                break;
            case R.id.tv_login_phone:
                Log.d(TAG, "点击phone登录");
                // Even with a valid form, a device flagged by the service cannot log in; the same
                // message is shown as in the service callback.
                if (isEmulator) {
                    ToastUtils.show("设备异常，请稍后再试！");
                    return;
                }
                doLogin();
                break;
            case R.id.tv_login_protocol:
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", "https://www.liveapp.example/h5/app/user_agreement.html");
                openActivity(intent);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                openActivity(new Intent(activity, RegisterActivity.class));
                break;
        }

    }

    /**
     * Re-validates both fields and stops with a toast on the first failure. It then builds and
     * sends the login request and handles the result asynchronously.
     */
    private void doLogin() {
        String phone = mLoginEdtNum.getText().toString();
        String pwd = mLoginEdtPwd.getText().toString();
        if (!(DateUtils.isPhoneNum(phone))) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (!(DateUtils.isPwdValid(pwd))) {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }

        // Only the MD5 digest of the password is sent.
        String md5 = FileNameUtils.md5(pwd);
        // The formatted number is used both in the request and as the phoneNum saved on the user
        // after success.
        String num = DateUtils.formatPhoneNum(phone);
        // Mi push registration id; when it is empty, the literal "123" is sent in its place in the
        // request below.
        String regId = com.xiaomi.mipush.sdk.MiPushClient.getRegId(activity.getApplicationContext());
        LogUtils2.i(TAG, "num = " + num);
        String package_channel = AppUtils2.getChannel();
        // A non-empty channel from ChannelUtils replaces the one from AppUtils2.
        String googleChannel = ChannelUtils.getChannel(this);
        if (!TextUtils.isEmpty(googleChannel)) {
            package_channel = googleChannel;
        }
        // rxSchedulerHelper sets the threads, and handleResult turns the HttpResponse into its
        // payload (a LoginBean) or an ApiException delivered to onError.
        Disposable disposable = apiService.login(num, md5, 0, "", package_channel, "", "", (TextUtils.isEmpty(regId) ? "123" : regId), AppUtils2.getVersionName(activity), 18, "", "", 48)
                .compose(RxTransformers.rxSchedulerHelper())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        LoginBean loginBean = (LoginBean) o;
                        onNext(loginBean);
                    }

                    public void onNext(LoginBean loginBean) {
                        LogUtils2.i(TAG, "success");
                        MsApplication.customerId = loginBean.customerId;
                        MsApplication.token = loginBean.token;
                        // Any hktc other than "0", including null, turns debug mode on.
                        MsApplication.isDebugMode = !("0".equals(loginBean.hktc));
                        // Changes the shared MsApplication.userBean in place. It is written to
                        // GreenDao only in the isImprove == 0 branch.
                        UserBean userBean = MsApplication.userBean;
                        userBean.token = loginBean.token;
                        userBean.phoneNum = num;
                        userBean.customerId = loginBean.customerId;
                        userBean.updateTime = (new Date().getTime());

                        ToastUtils.show(getString(R.string.login_sucess));
                        // A non-zero value opens CompleteInfoActivity without saving the user or
                        // posting LoginEvent, so this screen stays open beneath it.
                        if (Integer.parseInt(loginBean.isImprove) == 0) {//完善信息 0 不需要
                            GreenDaoManager.getInstance().getDaoSession().insertOrReplace(userBean);
                            MobclickAgent.onProfileSignIn(num);
                            openActivity(new Intent(activity, MainActivity.class));
                            startService(new Intent(activity, MarkNameServer.class));//同步备注名

                            // Received by the subscription made in initViews, which finishes this
                            // activity.
                            RxBus.getDefault().post(new LoginEvent());
                        } else
                            openActivity(new Intent(activity, CompleteInfoActivity.class));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Closes the progress dialog before any error dialog or default handling.
                        closeDialog();
                        int code = e.getCode();
                        // These two codes show the server's message in a dialog that has a single
                        // OK button.
                        if (code == 10015 || code == 10020) {
                            DialogUtils.showDialog(activity, e.getDisplayMessage(), activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (code == 10030) {
                            // Code 10030 carries a LoginBean whose customerId is needed for the
                            // appeal. If the data is not a LoginBean, nothing is shown.
                            Object data = e.getData();
                            if (data instanceof LoginBean) {
                                LoginBean loginBean = (LoginBean) data;
                                String customerId = loginBean.customerId;

                                DialogUtils.showDialog(activity, e.getDisplayMessage(), getString(R.string.tx_to_appeal), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        appeal(customerId);
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                            }
                        } else
                            super.onError(e);
                    }

                });
        // Registered with the base class like every other subscription in this screen.
        addSubscrebe(disposable);
    }

    //申诉
    private void appeal(String customerId) {
        // No handleResult here, so onNext receives the raw HttpResponse and shows its message
        // whatever the response code.
        Disposable disposable = apiService.complaint(customerId)
                .compose(RxTransformers.rxSchedulerHelper())
                .subscribeWith(new ApiSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse httpResponse = (HttpResponse) o;
                        onNext(httpResponse);
                    }

                    public void onNext(HttpResponse<Object> stringHttpResponse) {
                        ToastUtils.show(stringHttpResponse.getMessage());
                    }
                });
        addSubscrebe(disposable);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if the connection callback has not already done so.
        if (emulatorBound) {
            emulatorBound = false;
            unbindService(emulatorConnection);
        }
        super.onDestroy();
        // Hides the keyboard for whichever view still has focus after the base teardown.
        if (getCurrentFocus() != null)
            AppUtils2.hideSoftInput(getCurrentFocus());
    }
}
