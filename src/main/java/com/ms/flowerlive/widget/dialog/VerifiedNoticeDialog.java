/*
 * Shows a non-cancelable dialog where the user enters a phone number, requests a verification code
 * and submits both to bind the phone. Builder.create inflates the layout and lets Butter Knife
 * fill the view fields and route the three buttons to onViewClicked. onViewClicked then dispatches
 * to getCode, bindPhoneNum or dismissal. getCode calls the verify-code API and, on success, starts
 * a 60-second countdown on the builder's Timer that disables the button. bindPhoneNum validates
 * input and calls the bind API; on success it stops the timer, dismisses the dialog and reports to
 * the positive listener.
 */
package com.ms.flowerlive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.CheckPhoneBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.mine.module.GetCodeBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils.RxTransformers;
import com.ms.flowerlive.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过验证码绑定手机号的Dialog
 */

public class VerifiedNoticeDialog extends Dialog {

    public VerifiedNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public VerifiedNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public static final String TAG = "Builder";
        private SkinActivity context;
        /**
         * Set by create and used by the click handlers and API callbacks to dismiss, so create
         * must run before any click arrives.
         */
        private VerifiedNoticeDialog mDialog;
        private String mStatus;
        private String mMessage;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Never changed here, so the dialog stays non-cancelable: back presses and outside taps do
         * not close it, only the negative button or a successful bind.
         */
        private boolean cancelable = false;
        @BindView(R.id.dialog_title)
        TextView mDialogTitle;
        @BindView(R.id.edt_phone_num)
        EditText mEdtPhoneNum;
        @BindView(R.id.btn_get_code)
        Button mBtnGetCode;
        @BindView(R.id.edt_code_num)
        EditText mEdtCodeNum;
        /**
         * Seconds left in the get-code countdown; getCode sets it to 60, and each tick shows it
         * and then decrements it.
         */
        private int recLen = 0;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        /**
         * 设置确定按钮
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setStatus(String status) {
            mStatus = status;
            return this;
        }

        public Builder setMessage(String msg) {
            mMessage = msg;
            return this;
        }

        public VerifiedNoticeDialog show() {
            VerifiedNoticeDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public VerifiedNoticeDialog create() {
            mDialog = new VerifiedNoticeDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_complete_phone, null);
            initView(view);
            mDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);
            return mDialog;
        }

        /**
         * One Timer per builder, created along with it; the negative button and a successful bind
         * cancel it.
         */
        Timer timer = new Timer();

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.btn_get_code, R.id.dialog_negative, R.id.dialog_positive})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_get_code:
                    getCode();
                    break;
                case R.id.dialog_negative:
                    if (timer != null) {
                        timer.cancel();
                    }
                    mDialog.dismiss();
                    break;
                case R.id.dialog_positive:
                    bindPhoneNum();
                    break;
            }
        }

        private void bindPhoneNum() {
            String phoneNum = mEdtPhoneNum.getText().toString();
            String code = mEdtCodeNum.getText().toString();
            // The phone must pass DateUtils.isPhoneNum and the code must be non-empty before any
            // request is sent; each failure shows a toast and returns.
            if (!DateUtils.isPhoneNum(phoneNum)) {
                ToastUtils.show(context.getString(R.string.phone_num_illegal));
                return;
            }
            if (DateUtils.isEmpty(code)) {
                ToastUtils.show(context.getString(R.string.code_illegal));
                return;
            }
            // The server receives the number as normalized by formatPhoneNum, not as typed.
            phoneNum = DateUtils.formatPhoneNum(phoneNum);
            // The subscription is handed to the activity's addDisposable after applySchedulers and
            // handleResult are composed; only onNext is overridden here.
            context.addDisposable(context.apiService.bindPhone(phoneNum, code)
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<CheckPhoneBean>(context) {
                        @Override
                        public void onNext(CheckPhoneBean bean) {
                            LogUtils2.d(TAG, "手机绑定成功");
                            if (timer != null) {
                                timer.cancel();
                            }
                            mDialog.dismiss();
                            // The listener is called after dismiss, with 1 as the which argument.
                            positiveListener.onClick(mDialog, 1);
                        }
                    }));
        }

        private void getCode() {
            String phoneNum = mEdtPhoneNum.getText().toString();
            if (!DateUtils.isPhoneNum(phoneNum)) {
                ToastUtils.show("请输入正确的手机号！");
                return;
            }
            // Spaces are removed before sending, so digit groups typed with spaces go out as one
            // unbroken number; "checkPhone" is sent along as the request's second argument.
            phoneNum = phoneNum.replaceAll(" ", "");
            context.addDisposable(context.apiService.getVerifyCode(phoneNum, "checkPhone")
                    .compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult()).subscribeWith(new ApiSubscriber<GetCodeBean>(context) {
                        @Override
                        public void onNext(GetCodeBean bean) {
                            LogUtils2.i(TAG, "成功");
                            // The button stays disabled during the countdown. The task runs at
                            // once and then every 1000 ms on the timer thread, posting each tick
                            // to the UI thread.
                            recLen = 60;
                            mBtnGetCode.setEnabled(false);
                            timer.schedule(new TimerTask() {
                                public void run() {
                                    context.runOnUiThread(new Runnable() {
                                        // UI thread
                                        @Override
                                        public void run() {
                                            // Skips the tick if the button field has been cleared.
                                            if (mBtnGetCode != null) {
                                                mBtnGetCode.setText(recLen + "S");
                                                // Trace: the ticks show 60S down to 1S. On the 61st
                                                // tick recLen is 0, so the button is re-enabled and
                                                // relabelled and this TimerTask is cancelled, about
                                                // 60 seconds after the request succeeded.
                                                if (recLen <= 0) {
                                                    mBtnGetCode.setEnabled(true);
                                                    mBtnGetCode.setText(context.getString(R.string.get_code));
                                                    // cancel resolves to the enclosing TimerTask because
                                                    // Runnable has no such method; the Timer itself
                                                    // keeps running.
                                                    cancel();
                                                }
                                                recLen--;
                                            }
                                        }
                                    });
                                }
                            }, 0, 1000);
                        }
                    }));
        }
    }

}
