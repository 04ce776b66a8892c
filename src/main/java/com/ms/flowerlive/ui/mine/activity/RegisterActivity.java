/*
 * Runs phone registration from a phone number, a password and an SMS code. On start the activity
 * binds EmulatorCheckService once to ask whether the device is an emulator, and submitting is
 * refused with a toast when it is. The text listeners and updateRegisterButton share phoneValid,
 * passwordValid and phoneNum to enable the buttons. Requesting a code starts a 60-second countdown
 * on a shared Timer that keeps the code button disabled. A successful register call stores the
 * customer id and token in MsApplication and opens MainActivity or CompleteInfoActivity, depending
 * on isImprove.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.ComponentName;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.emulator.check.aidl.EmulatorCheckAidl;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.module.GetCodeBean;
import com.ms.flowerlive.ui.mine.module.RegisterPostBean;
import com.ms.flowerlive.util.AppUtils;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.ChannelUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils.RxBus;
import com.ms.flowerlive.util.RxUtils.RxTransformers;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.EditPhoneNum;
import com.ms.flowerlive.widget.EditPwd;
import com.ms.flowerlive.widget.listener.CheckedChangedListenerPwd;
import com.snail.antifake.jni.EmulatorCheckService;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.mine.event.LoginEvent;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 注册页面
 */

public class RegisterActivity extends SimpleActivity {

    public static final String TAG = "RegisterActivity";

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.register_edt_phone_num)
    EditPhoneNum mRegisterEdtPhoneNum;
    @BindView(R.id.register_edt_set_pwd)
    EditPwd mRegisterEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.register_edt_code)
    EditText mRegisterEdtCode;
    @BindView(R.id.register_tv_get_code)
    TextView mRegisterTvGetCode;
    @BindView(R.id.register_tv_register)
    TextView mRegisterTvRegister;
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;

    @Inject
    RealmHelper realmHelper;


    /**
     * Set by the text listeners; the register button is enabled only while both passwordValid and
     * phoneValid are true.
     */
    private boolean passwordValid;
    private boolean phoneValid;
    /**
     * Latest phone text, kept so the countdown can check the number again when it finishes.
     */
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Positive while a code countdown runs; handleCodeResult sets it to 60 and each timer tick
     * lowers it by one on the UI thread.
     */
    private int countdownSeconds = 0;
    /**
     * One Timer serves the whole activity; a finished countdown cancels only its own task, and
     * onDestroy cancels the Timer itself.
     */
    Timer countdownTimer = new Timer();

    @Override
    protected void injectDependencies() {
        getAppComponent().inject(this);
    }

    @Override
    protected void initData() {
        // The emulator check is asynchronous; until it answers, isEmulator stays false and
        // registering is allowed.
        bindEmulatorService();
        mTvLoginProtocol.setText(Html.fromHtml(getString(R.string.login_protocol)));
        mTvTitle.setText(getString(R.string.register_phone));
        // Both buttons start disabled; only the text listeners below enable them.
        mRegisterTvGetCode.setEnabled(false);
        mRegisterTvRegister.setEnabled(false);
        initPhoneInput(mRegisterEdtPhoneNum);
    }

    @Override
    protected void initListeners() {
        mRegisterEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneNum = s.toString();
                // A valid number enables the code button only if no countdown is running, while an
                // invalid number always disables it.
                if (DateUtils.isPhoneValid(phoneNum)) {
                    // the countdown ends below zero, so any non-positive value means it is not running
                    if (countdownSeconds <= 0)
                        mRegisterTvGetCode.setEnabled(true);
                    phoneValid = true;
                } else {
                    mRegisterTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateRegisterButton();
            }
        });

        mRegisterEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked here, at least 6 characters; register runs the full
                // isPwdValid check on submit.
                if (s.toString().length() < 6) {
                    passwordValid = false;
                } else {
                    passwordValid = true;
                }
                updateRegisterButton();
            }
        });

        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mRegisterEdtSetPwd));
    }

    private void updateRegisterButton() {
        if (passwordValid && phoneValid) {
            mRegisterTvRegister.setEnabled(true);
        } else {
            mRegisterTvRegister.setEnabled(false);
        }
    }

    @OnClick({R.id.register_tv_get_code, R.id.register_tv_register, R.id.tv_login_protocol, R.id.iv_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.register_tv_get_code:
                requestCode();
                break;
            case R.id.register_tv_register:
                // Registering is blocked only after the check has reported an emulator; a pending
                // or failed check leaves isEmulator false.
                if (!isEmulator) {
                    register();
                } else
                    ToastUtils.show("设备异常，请稍后再试！");

                break;
            case R.id.tv_login_protocol:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://www.app.example/h5/app/user_agreement.html");
                launch(intent);
                break;

        }

    }

    /**
     * Used for a single query: once connected it reads isEmulator, then clears emulatorBound and
     * unbinds itself, so onDestroy does not unbind a second time.
     */
    final ServiceConnection emulatorConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            EmulatorCheckAidl emulatorCheckAidl = EmulatorCheckAidl.Stub.asInterface(iBinder);
            if (emulatorCheckAidl != null) {
                // A RemoteException from the remote call is only logged, and isEmulator stays
                // false.
                try {
                    isEmulator = emulatorCheckAidl.isEmulator();
                    LogUtils2.d(TAG, " 是否模拟器 " + isEmulator);
                    if (isEmulator) ToastUtils.show("设备异常，请稍后再试！");
                } catch (RemoteException e) {
                    LogUtils2.d(TAG, "获取进程崩溃");

                }
            }

            emulatorBound = false;
            RegisterActivity.this.unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private boolean isEmulator = false;
    private boolean emulatorBound = false;

    private void bindEmulatorService() {
        Intent newIntent = new Intent(context, EmulatorCheckService.class);
        // bindService reports whether binding started; that result decides whether onDestroy must
        // unbind.
        emulatorBound = bindService(newIntent, emulatorConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 请求验证码
     */
    private void requestCode() {
        // Spaces are stripped from the displayed number before it is sent.
        String phone = mRegisterEdtPhoneNum.getText().toString().replaceAll(" ", "");
        // The code is requested with purpose "reg"; the two transformers are applied before
        // subscribing, and addDisposable tracks the subscription.
        Disposable subscribe = httpHelper.getSmsCode(phone, "reg")
                .compose(RxTransformers.ioMain())
                .compose(RxTransformers.handleResponse())
                .subscribeWith(new ApiSubscriber<GetCodeBean>(context) {

                    @Override
                    public void onNext(GetCodeBean getCodeBean) {
                        handleCodeResult(getCodeBean);
                    }

                    /**
                     * 获取验证码成功并使其处于不可点击的机制（通过Timer定时切换）
                     */
                    public void handleCodeResult(GetCodeBean getCodeBean) {
                        LogUtils2.i(TAG, "成功");
                        // When a countdown is already running, no second timer task is scheduled.
                        if (countdownSeconds > 0) return;
                        mRegisterTvGetCode.setEnabled(false);
                        countdownSeconds = 60;
                        // Fixed-rate schedule with the first tick at once and then every 1000 ms:
                        // starting from 60, the button shows 60S, 59S and so on down to 0S, and on
                        // that tick the original text and enabled state are restored.
                        countdownTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                // Ticks fire on the Timer thread, so the view updates and the
                                // countdownSeconds changes are moved to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRegisterTvGetCode == null) return;
                                        mRegisterTvGetCode.setText(countdownSeconds + "S");
                                        if (countdownSeconds <= 0) {
                                            // The code button comes back enabled only if the
                                            // latest phone text is still valid.
                                            if (DateUtils.isPhoneValid(phoneNum))
                                                mRegisterTvGetCode.setEnabled(true);
                                            else
                                                mRegisterTvGetCode.setEnabled(false);

                                            mRegisterTvGetCode.setText(getString(R.string.get_code));
                                            // cancel resolves to the enclosing TimerTask, so only
                                            // this countdown stops, the shared Timer stays usable,
                                            // and the decrement below still runs once, leaving the
                                            // value at -1.
                                            cancel();
                                        }
                                        countdownSeconds--;
                                    }
                                });


                            }
                        }, 0, 1000);
                    }
                });
        addDisposable(subscribe);


    }

    /**
     * 注册请求
     */
    private void register() {
        // Unlike requestCode, the raw text is validated here and then passed to formatPhone.
        String phone = mRegisterEdtPhoneNum.getText().toString();
        String pwd = mRegisterEdtSetPwd.getText().toString();
        String code = mRegisterEdtCode.getText().toString();

        // Checks run in the order phone, password, code; the first failure shows its toast and no
        // request is sent.
        if (!DateUtils.isPhoneValid(phone)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        } else if (!DateUtils.isPwdValid(pwd)) {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        } else if (DateUtils.isCodeIllegal(code)) {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }

        // Only the MD5 digest of the password is sent.
        final String md5 = FileNameUtils.md5(pwd);
        final String number = DateUtils.formatPhone(phone);
        LogUtils2.d("num = " + number);
        // Share id choice: a non-empty channel value wins; otherwise the stored app_share_id is
        // used, and if that is empty too, the default share id. rewardCustomerId is read from
        // reward_customer_id_2 in both branches and defaults to an empty string.
        String appShareId = AppUtils.getInstance().getDefaultShareId();
        String shareId = ChannelUtils.getChannel(this);
        String rewardCustomerId = "";
        if (!TextUtils.isEmpty(shareId)) {
            rewardCustomerId = preferenceHelper.getString("reward_customer_id_2", "");
            Log.d("111111", preferenceHelper + "===rewardCustomerIdpreferencesHelper==" + rewardCustomerId);
            Log.d("111111", preferenceHelper + "===shareId==" + shareId);
        } else {
            rewardCustomerId = preferenceHelper.getString("reward_customer_id_2", "");
            shareId = preferenceHelper.getString("app_share_id", "");
            Log.d("111111", preferenceHelper + "===preferencesHelper==" + rewardCustomerId);
            Log.d("111111", preferenceHelper + "===preferencesHelper==" + shareId);

            if (TextUtils.isEmpty(shareId)) shareId = appShareId;
        }

        // The device id and the push client's registration id go along with the register request.
        String mDeviceId = AppUtils2.getDeviceId(context);
        String mNotificationToken = com.xiaomi.mipush.sdk.MiPushClient.getRegId(context);

        Disposable subscribe = httpHelper.register(number, md5, code, "reg", shareId, mNotificationToken, mDeviceId, 18, rewardCustomerId, "")
                .compose(RxTransformers.ioMain())
                .compose(RxTransformers.handleResponse())
                .subscribeWith(new ApiSubscriber<RegisterPostBean>(context) {

                    @Override
                    public void onNext(RegisterPostBean registerBean) {
                        handleRegisterResult(registerBean);
                    }


                    public void handleRegisterResult(RegisterPostBean registerBean) {
                        // The session goes into MsApplication's static fields and the shared
                        // userBean before any navigation; isDebugMode becomes true for any hktc
                        // other than "0", null included.
                        MsApplication.customerId = registerBean.customerId;
                        MsApplication.token = registerBean.token;
                        //调试模式属性 1为 调试模式
                        MsApplication.isDebugMode = !"0".equals(registerBean.hktc);
                        UserBean bean = MsApplication.userBean;
                        bean.phoneNum = number;
                        bean.token = registerBean.token;
                        bean.customerId = registerBean.customerId;
                        bean.updateTime = new Date().getTime();
                        ToastUtils.show(getString(R.string.register_success));
                        // isImprove must be an integer string, because parseInt throws on anything
                        // else. A value of 0 opens MainActivity, saves userBean with
                        // insertOrReplace and posts LoginEvent; any other value only opens
                        // CompleteInfoActivity, and the user is not saved there.
                        if (Integer.parseInt(registerBean.isImprove) == 0) {
                            launch(new Intent(context, MainActivity.class));
                            GreenDaoManager.getInstance().getUserDao().insertOrReplace(bean);
                            RxBus.getDefault().post(new LoginEvent());
                        } else {
                            //跳转到完善信息页面
                            launch(new Intent(context, CompleteInfoActivity.class));
                        }
                        // The register page closes in both cases.
                        finish();
                    }

                });
        addDisposable(subscribe);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if the one-shot connection has not done so already.
        if (emulatorBound) {
            emulatorBound = false;
            unbindService(emulatorConnection);
        }
        super.onDestroy();
        // Cancelling the Timer stops any running countdown, so no further ticks are scheduled
        // after the activity is destroyed.
        countdownTimer.cancel();
    }

}
