/*
 * Lets the signed-in user bind a new phone number by entering the number, a password and an SMS
 * code, then sending all three to accountApi.bindPhone. Text listeners on the phone and password
 * fields keep two validity flags, and updateSubmitState enables the bind button only when both
 * flags are true. Tapping get-code calls accountApi.getCode. On success it starts a one-second
 * Timer that counts the shared countdown field down from 60 and keeps the get-code button locked
 * until the count ends. The countdown, the last typed phoneNum and the Timer are shared by the
 * listeners, the timer task and onDestroy, which cancels the Timer.
 */
package com.ms.flowerlive.ui.setting.activity;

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
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.module.GetCodeBean;
import com.ms.flowerlive.ui.setting.bean.BindMobileBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.EditPhoneNum;
import com.ms.flowerlive.widget.EditPwd;
import com.ms.flowerlive.widget.listener.CheckedChangedListenerPwd;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class BindPhoneNumActivity extends SimpleActivity
{
    public static final String TAG = "BindPhoneNumActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView  mTvTitle;
    @BindView(R.id.bind_edt_phone_num)
    EditPhoneNum mBindEdtPhoneNum;
    @BindView(R.id.bind_edt_set_pwd)
    EditPwd mBindEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.bind_edt_code)
    EditText       mBindEdtCode;
    @BindView(R.id.bind_tv_get_code)
    TextView       mBindTvGetCode;
    @BindView(R.id.tv_bing_phone)
    TextView       mTvBingPhone;
    @BindView(R.id.iv_title_right)
    ImageView      mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView       mTvRight;
    @Inject
    RealmHelper    realmHelper;
    /**
     * Seconds left before another code can be requested. It is 0 before any request, 60 right
     * after one succeeds, and -1 once a countdown has finished.
     */
    private int     countdown  = 0;
    /**
     * Replaced with a fresh Timer for each countdown, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    Timer timer=new Timer();
    /**
     * Set by the phone listener and read only by updateSubmitState, together with pwdValid.
     */
    private boolean phoneValid;
    private boolean pwdValid;
    /**
     * Last text seen in the phone field, kept so the timer task can re-check its validity when the
     * countdown ends.
     */
    private String  phoneNum;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_bind_num;
    }


    @Override
    protected void injectDependencies()
    {
        getComponent().inject(this);
    }


    @Override
    protected void initViews()
    {
        mTvTitle.setText(getString(R.string.verification_new_phone));
        // Both buttons start disabled, and the text listeners enable them once the input passes
        // their checks.
        mBindTvGetCode.setEnabled(false);
        mTvBingPhone.setEnabled(false);
        focusEditText(mBindEdtPhoneNum);
    }


    @OnClick({R.id.iv_return, R.id.bind_tv_get_code, R.id.tv_bing_phone})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_return:
                finish();
                break;
            case R.id.bind_tv_get_code:
                sendVerificationCode();
                break;
            case R.id.tv_bing_phone:
                submitBinding();
                break;
            default:
                break;
        }
    }


    /**
     * Re-validates all three fields on submit, because the enabled state only reflects the phone
     * check and a six-character minimum on the password and ignores the code. Each failure shows a
     * toast and sends nothing.
     */
    private void submitBinding()
    {
        final String phoneNum = mBindEdtPhoneNum.getText().toString();
        // Holds the typed password as entered; only its FileNameUtils.md5 result is sent.
        final String md5 = mBindEdtSetPwd.getText().toString();
        final String code = mBindEdtCode.getText().toString();
        if (!DateUtils.isValidPhone(phoneNum))
        {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }
        if (!DateUtils.isValidPwd(md5))
        {
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }
        if (DateUtils.isCodeInvalid(code))
        {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }
        String MD5pass = FileNameUtils.md5(md5);
        // The number is sent in DateUtils.formatPhone form, and that same form is stored on the
        // user when the bind succeeds.
        final String num = DateUtils.formatPhone(phoneNum);
        LogUtils2.d("num = " + num);
        addSubscription((Disposable) accountApi.bindPhone(MsApplication.customerId, num, "binding", MD5pass, code).compose(RxUtils.RxTransformers.applySchedulers())
                                  .compose(RxUtils.RxTransformers.handleResult())
                                  .subscribeWith(new ApiSubscriber(context)
                                  {
                                      @Override
                                      public void onNext(Object value)
                                      {
                                          onBindSuccess((BindMobileBean) value);
                                      }


                                      public void onBindSuccess(BindMobileBean result)
                                      {
                                          LogUtils2.d(TAG, "绑定成功");
                                          ToastUtils.show("绑定成功");
                                          // Updates the in-memory user so the new number is
                                          // visible through MsApplication.userBean, then closes
                                          // this screen.
                                          MsApplication.userBean.phoneNum = num;
                                          finish();
                                      }
                                  }));

    }


    @Override
    protected void setListeners()
    {
        super.setListeners();
        mBindEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                phoneNum = editable.toString();
                // While a countdown is running, the get-code button stays disabled even for a
                // valid number; the timer task re-enables it when the count ends.
                if (DateUtils.isValidPhone(phoneNum))
                {
                    // the countdown ends at -1, so any non-positive value means no countdown is running
                    if (countdown <= 0)
                    {
                        mBindTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                }
                else
                {
                    mBindTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateSubmitState();
            }
        });
        mBindEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                // Six characters is the only rule checked while typing; the full check happens in
                // submitBinding.
                if (editable.toString().length() < 6)
                {
                    pwdValid = false;
                }
                else
                {
                    pwdValid = true;
                }
                updateSubmitState();
            }
        });
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mBindEdtSetPwd));
    }


    private void updateSubmitState()
    {
        if (pwdValid && phoneValid)
        {
            mTvBingPhone.setEnabled(true);
        }
        else
        {
            mTvBingPhone.setEnabled(false);
        }
    }


    private void sendVerificationCode()
    {

        // Spaces are stripped from the number for the code request, whereas submitBinding uses
        // DateUtils.formatPhone.
        final String num = mBindEdtPhoneNum.getText().toString().replaceAll(" ", "");
        addSubscription((Disposable) accountApi.getCode(num, "binding").compose(RxUtils.RxTransformers.applySchedulers()).compose(RxUtils.RxTransformers.handleResult())
                                  .subscribeWith(new ApiSubscriber(context)
                                  {
                                      @Override
                                      public void onNext(Object value)
                                      {
                                          onCodeSuccess((GetCodeBean) value);
                                      }


                                      public void onCodeSuccess(GetCodeBean result)
                                      {
                                          LogUtils2.i(TAG, "成功");
                                          mBindTvGetCode.setEnabled(false);
                                          // Trace: ticks start at once and repeat every 1000 ms.
                                          // The button shows 60S, 59S and so on down to 1S. On the
                                          // tick where countdown is 0, the text switches back to
                                          // get_code and the task cancels, and the decrement then
                                          // leaves countdown at -1.
                                          countdown = 60;

                                          // Stops any countdown still running from an earlier
                                          // request before a new one starts.
                                          timer.cancel();
                                          timer = new Timer();
                                          timer.schedule(new TimerTask()
                                          {
                                              @Override
                                              public void run()
                                              {
                                                  // TimerTask runs on the Timer's background thread,
                                                  // so the view updates are posted to the UI thread.
                                                  runOnUiThread(new Runnable()
                                                  {
                                                      @Override
                                                      public void run()
                                                      {
                                                          if (mBindTvGetCode != null)
                                                          {
                                                              mBindTvGetCode.setText(countdown + "S");
                                                              if (countdown <= 0)
                                                              {
                                                                  if (DateUtils.isValidPhone(phoneNum))
                                                                  {
                                                                      mBindTvGetCode.setEnabled(true);
                                                                  }
                                                                  else
                                                                  {
                                                                      mBindTvGetCode.setEnabled(false);
                                                                  }
                                                                  mBindTvGetCode.setText(getString(R.string.get_code));
                                                                  // This cancel() belongs to the enclosing TimerTask,
                                                                  // so no further ticks run; the decrement below still
                                                                  // runs once more.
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




    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the countdown so no more ticks are posted after the activity is destroyed.
        timer.cancel();
    }
}
