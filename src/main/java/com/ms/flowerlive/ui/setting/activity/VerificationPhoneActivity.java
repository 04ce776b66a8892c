/*
 * Screen for binding a new phone number to the current account with an SMS code. Text listeners
 * track whether the phone field passes DateUtils.isPhoneNumber and whether the code has at least
 * six characters, and the bind button is enabled only when both hold. Requesting a code starts a
 * 60-second countdown on a Timer that keeps the get-code button disabled until it ends. Binding
 * sends the formatted number and code, then stores the number on the cached user in GreenDao and
 * closes the screen; onDestroy cancels the Timer.
 */
package com.ms.flowerlive.ui.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.module.GetCodeBean;
import com.ms.flowerlive.ui.setting.bean.BindMobileBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.EditPhoneNum;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class VerificationPhoneActivity extends SimpleActivity {
    public static final String TAG = "VerificationPhoneActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.edt_phone_num)
    EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_bing_phone)
    TextView mTvBingPhone;

    /**
     * Latest raw text of the phone field, updated on each change and checked again when a
     * countdown ends.
     */
    private String phoneNumber;
    /**
     * Validity flags set by the two text listeners; updateBindButton enables binding only when
     * both are true.
     */
    private boolean phoneValid;
    private boolean codeValid;

    @Inject
    RealmHelper realmHelper;

    /**
     * Seconds left before another code may be requested; 0 or below means no countdown is running,
     * which lets a valid number enable the get-code button again.
     */
    private int countdown = 0;

    /**
     * One Timer thread runs every countdown task for this screen; once onDestroy cancels it, it
     * cannot schedule new tasks.
     */
    Timer countdownTimer = new Timer();

    /**
     * The countdown task currently scheduled, if any.
     */
    private TimerTask countdownTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.verfication_new_phone));
        // Both action buttons start disabled until the listeners see valid input.
        mTvGetCode.setEnabled(false);
        mTvBingPhone.setEnabled(false);
        focusInput(mEdtPhoneNum);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString();
                if (DateUtils.isPhoneNumber(phoneNumber)) {
                    // While a countdown runs, a newly valid number does not enable the button, but
                    // an invalid one still disables it.
                    if (countdown <= 0) {
                        mTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateBindButton();
            }
        });

        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: any six or more characters count as valid, so
                // "12345" fails and "123456" passes.
                if (s.toString().length() >= 6) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateBindButton();
            }
        });
    }

    private void updateBindButton() {
        if (phoneValid && codeValid) {
            mTvBingPhone.setEnabled(true);
        } else {
            mTvBingPhone.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_bing_phone, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_bing_phone:
                bindPhone();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
        }
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    private void bindPhone() {
        String account = mEdtPhoneNum.getText().toString();
        String code = mEdtCode.getText().toString();
        // Checked again at click time; an invalid number or an empty code shows a toast and sends
        // nothing.
        if (!DateUtils.isPhoneNumber(account)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (DateUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }

        String phone = DateUtils.formatPhone(account);
        // The request carries the customer id, the formatted phone, the purpose "binding", an
        // empty fourth argument and the code; scheduling and error handling come from the two
        // transformers.
        addDisposable((Disposable) apiHelper.bindMobile(MsApplication.customerId, phone, "binding", "", code)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyErrorHandling())
                .subscribeWith(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleBindResult((BindMobileBean) o);
                    }

                    public void handleBindResult(BindMobileBean bindMobileBean) {
                        LogUtils2.info(TAG, "绑定成功");
                        ToastUtils.show("绑定成功");
                        // The new number is set on the in-memory user and saved with
                        // insertOrReplace, so the cached user record holds it too.
                        MsApplication.userBean.phoneNum = phone;
                        GreenDaoManager.getDaoSession().getUserBeanDao().insertOrReplace(MsApplication.userBean);

                        finish();
                    }
                }));
    }

    /**
     * 请求短信验证码
     */
    private void requestCode() {
        // Spaces are removed before sending, so a field showing "138 0000 0000" is sent as
        // "13800000000".
        String phone = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        addDisposable((Disposable) apiHelper.getVerifyCode(phone, "binding").compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyErrorHandling())
                .subscribeWith(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleCodeResult((GetCodeBean) o);
                    }

                    public void handleCodeResult(GetCodeBean getCodeBean) {
                        LogUtils2.debug(TAG, "成功");
                        mTvGetCode.setEnabled(false);
                        // The countdown restarts at 60, and any earlier task is cancelled so two
                        // tasks never decrement the same counter.
                        countdown = 60;
                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }
                        countdownTask = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mTvGetCode != null) {
                                            // Each tick shows the value and then decrements it:
                                            // the first tick, at 0 ms, shows "60S"; about 60
                                            // seconds later the value reaches 0, the label returns
                                            // to the get-code text, the task stops and countdown
                                            // is left at -1.
                                            mTvGetCode.setText(countdown + "S");
                                            if (countdown <= 0) {
                                                if (DateUtils.isPhoneNumber(phoneNumber)) {
                                                    mTvGetCode.setEnabled(true);
                                                } else {
                                                    mTvGetCode.setEnabled(false);
                                                }
                                                mTvGetCode.setText(getString(R.string.get_code));
                                                // cancel() here refers to the enclosing TimerTask,
                                                // since Runnable has no such method, so only this
                                                // countdown stops and the Timer can still run
                                                // others.
                                                cancel();
                                            }
                                            countdown--;
                                        }
                                    }
                                });
                            }
                        };
                        // Runs at once and then every 1000 ms on the Timer's thread; view updates
                        // are posted through runOnUiThread.
                        countdownTimer.schedule(countdownTask, 0, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops any scheduled countdown, so no later tick reaches the
        // destroyed screen's views.
        countdownTimer.cancel();
    }
}
