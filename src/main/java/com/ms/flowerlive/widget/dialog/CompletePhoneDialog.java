/*
 * Shows a dialog that cannot be cancelled, where the user enters a phone number, requests a
 * verification code, and submits both to bind the number. create inflates the layout and binds the
 * Builder's fields and click handler through ButterKnife, so the Builder itself receives clicks
 * from all three buttons. A successful sendCode call starts a once-per-second Timer countdown that
 * disables the code button, and the positive button validates both inputs before calling
 * bindPhone. The Timer is shared by those paths and the negative button, and a later success
 * creates a new one if it was cleared.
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

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 完善用户手机号信息弹框
 */

public class CompletePhoneDialog extends Dialog {

    public CompletePhoneDialog(@NonNull Context context) {
        super(context);
    }

    public CompletePhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the bound views, the activity, and the countdown state for one dialog. Call create or
     * show before any click can reach onViewClicked, because mDialog and the view fields are set
     * there.
     */
    public static class Builder {

        @BindView(R.id.dialog_title)
        TextView mDialogTitle;
        @BindView(R.id.edt_phone_num)
        EditText mEdtPhoneNum;
        @BindView(R.id.btn_get_code)
        Button mBtnGetCode;
        @BindView(R.id.edt_code_num)
        EditText mEdtCodeNum;

        public static final String TAG = "Builder";
        private SkinActivity context;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * No setter changes this, so the back key and outside taps never close the dialog; only
         * the negative button or a successful bind does.
         */
        private boolean cancelable = false;
        private String mStatus;
        private CompletePhoneDialog mDialog;
        /**
         * Seconds left on the code button countdown. It is written by the request callback and
         * read and decremented on the UI thread.
         */
        private int recLen = 0;
        /**
         * Created eagerly and set to null once cancelled, because a cancelled Timer cannot
         * schedule again; the success path of getCode re-creates it when it is null.
         */
        Timer timer = new Timer();

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setStatus(String status) {
            mStatus = status;
            return this;
        }

        public CompletePhoneDialog show() {
            CompletePhoneDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Each call builds a new dialog and replaces mDialog, and it rebinds the view fields to
         * the new layout.
         */
        public CompletePhoneDialog create() {
            mDialog = new CompletePhoneDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_complete_phone, null);

            initView(view);

            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);
            return mDialog;
        }

        private void initView(View view) {
            // Binding here assigns the @BindView fields and routes the three buttons' clicks to
            // onViewClicked.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.btn_get_code, R.id.dialog_negative, R.id.dialog_positive})
        public void onViewClicked(View view) {
            // Dispatches on the clicked view's id; any id outside the three bound buttons is
            // ignored.
            switch (view.getId()) {
                case R.id.btn_get_code:
                    getCode();
                    break;
                case R.id.dialog_negative:
                    // The countdown is stopped before dismissing so the background task no longer
                    // updates the button of a closed dialog.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    mDialog.dismiss();
                    break;
                case R.id.dialog_positive:
                    bindPhoneNum();
                    break;
                default:
                    break;
            }
        }

        /**
         * 绑定手机
         */
        private void bindPhoneNum() {
            // Both inputs are read at click time. The phone number is checked first, and each
            // failed check shows its own toast and returns without a request.
            String phone = mEdtPhoneNum.getText().toString();
            String code = mEdtCodeNum.getText().toString();
            if (!DateUtils.isPhoneNum(phone)) {
                ToastUtils.show(context.getString(R.string.phone_num_illegal));
                return;
            }
            // The check is inverted compared with the phone check: a true result from
            // isCodeIllegal rejects the input.
            if (DateUtils.isCodeIllegal(code)) {
                ToastUtils.show(context.getString(R.string.code_illegal));
                return;
            }
            // The phone number goes through DateUtils.encryptPhone before being sent, whereas
            // getCode sends it with only its spaces removed.
            String tempPhoneNum = DateUtils.encryptPhone(phone);
            // The request runs on the io scheduler, and its result is delivered on the main
            // thread. The subscription is registered with the activity through addSubscription.
            context.addSubscription((Disposable) context.apiService.bindPhone(tempPhoneNum, code)
                    .compose(RxTransformers.ioMain())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<CheckPhoneBean>(context) {
                        @Override
                        public void onNext(CheckPhoneBean codeBean) {
                            LogUtils2.d(TAG, "手机绑定成功");
                            // On a successful bind, the countdown is stopped, the dialog is
                            // closed, and then the caller's listener is told, with 1 as the which
                            // argument.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            mDialog.dismiss();
                            positiveListener.onClick(mDialog, 1);
                        }
                    }));
        }

        /**
         * 获取验证码
         */
        private void getCode(){
            String phone = mEdtPhoneNum.getText().toString();
            if (!DateUtils.isPhoneNum(phone)) {
                ToastUtils.show("请输入正确的手机号！");
                return;
            }
            // The format check runs on the raw text, but all spaces are stripped before the number
            // is sent with the "checkPhone" type.
            String phoneNum = phone.replaceAll(" ", "");
            context.addSubscription((Disposable) context.apiService.sendCode(phoneNum, "checkPhone")
                    .compose(RxTransformers.ioMain())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<GetCodeBean>(context) {

                        @Override
                        public void onNext(GetCodeBean codeBean) {
                            LogUtils2.i(TAG, "成功");
                            // Resetting to 60 restarts the countdown even if an earlier one is
                            // still running on the same Timer.
                            recLen = 60;
                            mBtnGetCode.setEnabled(false);
                            // The Timer is null after a dismiss or a successful bind, so a new one
                            // is made to allow scheduling again.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            // The task runs immediately and then every 1000 ms on the Timer's own
                            // thread. Starting from 60, the ticks show "60S" down to "0S", 61
                            // ticks in about 60 seconds, and the last tick restores the button.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Button updates must happen on the UI thread, while the Timer
                                    // thread only posts this work.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This guards against the field being cleared while
                                            // ticks are still queued.
                                            if (mBtnGetCode != null){
                                                mBtnGetCode.setText(recLen + "S");
                                                // When the count reaches 0, the "0S" just set is
                                                // replaced at once by the get-code label and the
                                                // button is re-enabled.
                                                if (recLen <= 0) {
                                                    mBtnGetCode.setEnabled(true);
                                                    mBtnGetCode.setText(context.getString(R.string.get_code));
                                                    // This cancel belongs to the enclosing TimerTask,
                                                    // since Runnable has no cancel, so only this task
                                                    // stops and the Timer stays usable.
                                                    cancel();// 停止倒计时任务
                                                }
                                                // This still runs after the last tick, leaving
                                                // recLen at -1 until the next successful request
                                                // resets it.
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
