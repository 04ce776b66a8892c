/*
 * First step of changing the bound phone number. It shows the current number from the "phoneNum"
 * intent extra in DateUtils.formatPhoneDisplay form and asks for the account password. The Next
 * button is enabled only while the password has at least six characters. Tapping Next re-checks
 * the password, sends its FileNameUtils.md5 result to accountApi.checkPwd and, on success, opens
 * VerificationPhoneActivity and closes this screen. The forget-password link opens
 * ForgetPwdActivity instead.
 */
package com.ms.flowerlive.ui.setting.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.activity.ForgetPwdActivity;
import com.ms.flowerlive.ui.setting.bean.CheckPwdBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.EditPwd;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ChangePhoneActivity extends SimpleActivity
{
    public static final String TAG = "ChangePhoneActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.now_bind_phone_num)
    TextView mNowBindPhoneNum;
    @BindView(R.id.edt_pwd)
    EditPwd mEdtPwd;
    @BindView(R.id.checkbox_pwd)
    CheckBox mCheckboxPwd;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    /**
     * Last text typed in the password field, set by the listener in initViews.
     */
    private String password;
    @Inject
    RealmHelper    realmHelper;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_change_phone;
    }


    @Override
    protected void initViews()
    {
        String phoneNum = getIntent().getStringExtra("phoneNum");
        phoneNum = DateUtils.formatPhoneDisplay(phoneNum);
        mNowBindPhoneNum.setText(phoneNum);
        mTvTitle.setText(getString(R.string.change_bind_moile));
        mTvNext.setEnabled(false);
        mEdtPwd.setListener(new EditPwd.AfterTextChangedListener()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                password = editable.toString();
                // Only the length is checked while typing; submitPassword applies
                // DateUtils.isValidPwd before any request is sent.
                if (password.length() < 6)
                {
                    mTvNext.setEnabled(false);
                }
                else
                {
                    mTvNext.setEnabled(true);
                }
            }
        });
        focusEditText(mEdtPwd);
    }


    @Override
    protected void injectDependencies()
    {
        // Runs the base class injection first, then this activity's own component injection.
        super.injectDependencies();
        getComponent().inject(this);
    }


    @OnClick({R.id.iv_return, R.id.tv_next, R.id.tv_forget_pwd})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_forget_pwd:
                openActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.tv_next:
                submitPassword();
                break;
            default:
                break;
        }
    }


    private void submitPassword()
    {
        String pwd = mEdtPwd.getText().toString();
        if(!DateUtils.isValidPwd(pwd))
        {
            ToastUtils.show(getString(R.string.PWD_point));
            return ;
        }
        // The request carries only the md5 result, not the typed text.
        String password = FileNameUtils.md5(pwd);
        addSubscription((Disposable) accountApi.checkPwd(MsApplication.customerId, password).compose(RxUtils.RxTransformers.applySchedulers())
                                  .compose(RxUtils.RxTransformers.handleResult())
                                  .subscribeWith(new ApiSubscriber(context)
                                  {
                                      @Override
                                      public void onNext(Object value)
                                      {
                                          onPwdVerified((CheckPwdBean) value);
                                      }


                                      public void onPwdVerified(CheckPwdBean result)
                                      {
                                          LogUtils2.d(TAG, "密码正确");
                                          ChangePhoneActivity.this.openActivity(new Intent(ChangePhoneActivity.this.context, VerificationPhoneActivity.class));
                                          // Finishing here takes this password step out of the
                                          // back stack, so going back from the verification screen
                                          // does not return to it.
                                          finish();
                                      }
                                  }));
    }

}
