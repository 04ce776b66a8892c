/*
 * Resets the account password using a phone number, a verification code and a new password typed
 * twice. Text listeners on the three inputs set phoneValid, setPwdValid and ensurePwdValid, and
 * updateSubmitState enables submit only when all three hold. The get-code button calls
 * requestCode; once that request succeeds, a Timer task counts down 60 seconds on the UI thread
 * and keeps the button disabled. submit re-checks every input, sends the code and the encoded
 * password with "rstpwd", and closes the screen on success; onDestroy cancels the timer.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.component.AppComponent;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.module.ChangePwdBean;
import com.ms.flowerlive.ui.mine.module.GetCodeBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.EditPhoneNum;
import com.ms.flowerlive.widget.EditPwd;
import com.ms.flowerlive.widget.listener.CheckedChangedListenerPwd;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends SimpleActivity {

    /**
     * Log tag for the code-request success message.
     */
    public static final String TAG = "ForgetPwdActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.edt_phone_num)
    EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.edt_set_pwd)
    EditPwd mEdtSetPwd;
    @BindView(R.id.checkbox_set_pwd)
    CheckBox mCheckboxSetPwd;
    @BindView(R.id.edt_ensure_pwd)
    EditPwd mEdtEnsurePwd;
    @BindView(R.id.checkbox_ensure_pwd)
    CheckBox mCheckboxEnsurePwd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @Override
    @Inject
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * Seconds left before get-code may be used again: 0 before any request, 60 when a countdown
     * starts, and -1 once it has finished.
     */
    private int countdown;
    private AppComponent appComponent;
    /**
     * Both buttons start disabled and are enabled only by the text listeners and by the end of a
     * countdown.
     */
    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.forget_pwd));
        getActivityComponent().inject(this);
        appComponent = MsApplication.getAppComponent();
        focusInput(mEdtPhoneNum);
        mTvSubmit.setEnabled(false);
        mTvGetCode.setEnabled(false);
    }

    /**
     * Each flag is written only by its own text listener and read together in updateSubmitState.
     */
    private boolean phoneValid, ensurePwdValid, setPwdValid;
    private String phoneNum, setPwd, ensurePwd;
    @Override
    protected void initListener() {
        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // A valid number enables get-code only when no countdown is running, so editing
                // the number mid-countdown cannot re-enable it early; an invalid number always
                // disables it.
                ForgetPwdActivity.this.phoneNum = s.toString();
                if (DateUtils.isMobile(ForgetPwdActivity.this.phoneNum)) {
                    // 倒计时结束后计数为负
                    if (countdown <= 0){
                        mTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateSubmitState();
            }
        });

        mEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                setPwd = s.toString();
                // Six characters is the minimum, e.g. a 5-character entry leaves setPwdValid
                // false; the confirmation field below uses the same rule.
                if (ForgetPwdActivity.this.setPwd.length() < 6) {
                    setPwdValid = false;
                } else {
                    setPwdValid = true;
                }
                updateSubmitState();
            }
        });
        mEdtEnsurePwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                ensurePwd = s.toString();
                if (ForgetPwdActivity.this.ensurePwd.length() < 6) {
                    ensurePwdValid = false;
                } else {
                    ensurePwdValid = true;
                }
                updateSubmitState();
            }
        });
        mCheckboxSetPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtSetPwd));
        mCheckboxEnsurePwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtEnsurePwd));
    }

    private void updateSubmitState() {
        if (phoneValid && setPwdValid && ensurePwdValid)
            mTvSubmit.setEnabled(true);
        else
            mTvSubmit.setEnabled(false);
    }

    @OnClick({R.id.iv_return, R.id.tv_get_code, R.id.edt_code, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            // Taps on the code field are bound but need no action.
            case R.id.edt_code:
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void requestCode() {
        // Spaces are removed from the typed number before it is sent.
        String phoneNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        addSubscribe((Disposable) apiService.getVerifyCode(phoneNum, "rstpwd")
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(mContext) {
            @Override
            public void onNext(Object o) {
                handleCodeResult((GetCodeBean) o);
            }

            public void handleCodeResult(GetCodeBean bean) {
                LogUtils2.log(TAG, "成功");
                // A second success while a countdown is running does not start another timer task.
                if (countdown > 0) {
                    return;
                }
                mTvGetCode.setEnabled(false);
                // The task runs at once and then every 1000 ms. Each tick shows countdown and then
                // decrements it, so the button reads 60S, 59S and so on. On the tick where it is
                // 0, the text is restored, the button is re-enabled only if phoneNum is still a
                // valid number, the task cancels itself, and countdown ends at -1.
                countdown = 60;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer ticks run on a background thread, so view updates are posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view field may be null once the screen's views are unbound,
                                // and the tick then does nothing.
                                if (mTvGetCode != null) {
                                    mTvGetCode.setText(countdown + "S");
                                    if (countdown <= 0) {
                                        if (DateUtils.isMobile(ForgetPwdActivity.this.phoneNum)) {
                                            mTvGetCode.setEnabled(true);
                                        } else {
                                            mTvGetCode.setEnabled(false);
                                        }
                                        mTvGetCode.setText(getString(R.string.get_code));
                                        // Cancels the enclosing TimerTask, not the shared Timer,
                                        // so later countdowns can still be scheduled.
                                        cancel();
                                    }
                                    countdown--;
                                }
                            }
                        });
                    }
                }, 0, 1000);
            }
        }));
    }
    /**
     * Checks run in order (phone, code, password rule, then match), and the first failure shows
     * its message and stops. The code goes through Integer.parseInt, so a code containing
     * non-digit characters throws NumberFormatException instead of being sent.
     */
    private void submit() {
        String number = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        String code = mEdtCode.getText().toString();
        String pwd = mEdtSetPwd.getText().toString();
        if (!DateUtils.isMobile(number)) {
            ToastUtils.showToast(getString(R.string.phone_num_illegal));
            return;
        }
        if (DateUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(R.string.code_illegal));
            return;
        }
        if (!DateUtils.isValidPassword(pwd)){
            ToastUtils.showToast(getString(R.string.PWD_point));
            return;
        }
        if (!DateUtils.isEqual(new String[]{mEdtEnsurePwd.getText().toString(), pwd})){
            ToastUtils.showToast(getString(R.string.pwd_not_equals));
            return;
        }
        addSubscribe((Disposable) apiService.changePassword(
                number, Integer.parseInt(code), FileNameUtils.encode(pwd), "rstpwd")
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        handleChangeResult((ChangePwdBean) o);
                    }

                    // Closes the screen after a successful change.
                    public void handleChangeResult(ChangePwdBean bean) {
                        ToastUtils.showToast("修改成功");
                        finish();
                    }
        }));
    }
    /**
     * One Timer serves every countdown; cancelling it in onDestroy drops any task still counting.
     */
    private Timer timer = new Timer();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
