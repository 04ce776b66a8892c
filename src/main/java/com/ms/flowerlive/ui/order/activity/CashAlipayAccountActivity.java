/*
 * Lets the user enter or edit the name and account number of a cash-out account and submits them
 * to the server. initView prefills the fields from the launching intent and adds focus listeners
 * that warn when a field looks wrong. The complete button runs submitBinding, which repeats the
 * same checks and asks for confirmation if either fails, then calls bindAccount. A successful bind
 * closes the screen.
 */
package com.ms.flowerlive.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.EditTextWithDel;

public class CashAlipayAccountActivity extends SimpleActivity {

    /**
     * Character class for one CJK ideograph in the range U+4E00 to U+9FA5. Both checks strip every
     * match with replaceAll and compare what remains.
     */
    private String chineseRegex = "[\u4E00-\u9FA5]";
    public static final String TAG = "CashAlipayAccountActivity";

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.edt_alipay_name)
    EditTextWithDel mEdtAlipayName;
    @BindView(R.id.edt_alipay_account)
    EditTextWithDel mEdtAlipayAccount;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_account;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.cash_account));

        try {
            Intent intent = getIntent();
            String name = intent.getStringExtra("name");
            String account = intent.getStringExtra("account");

            // Fields are prefilled only when a name was passed. The account extra is set alongside
            // it even if it is null or empty, and the cursor is moved to the end of the name.
            if (!TextUtils.isEmpty(name)) {
                mEdtAlipayName.setText(name);
                mEdtAlipayAccount.setText(account);
                mEdtAlipayName.setSelection(mEdtAlipayName.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mEdtAlipayName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String nameContent = mEdtAlipayName.getText().toString();
                    // The name is expected to be all Chinese characters, so stripping them must
                    // leave nothing. For "张三" the rest is "" and no warning appears; for "张三A" the
                    // rest is "A" and a toast warns.
                    String s = nameContent.replaceAll(chineseRegex, "");
                    LogUtils2.logWithTag(TAG, "S = " + s);
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils.showLong("你输入的姓名可能不正确请检查");
                    }
                }
            }
        });
        mEdtAlipayAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    String accountContent = mEdtAlipayAccount.getText().toString();
                    // The account is expected to hold no Chinese characters, so if stripping
                    // changes the string, one was present. "abc123" stays equal and passes, while
                    // "abc中" becomes "abc" and warns.
                    String s1 = accountContent.replaceAll(chineseRegex, "");
                    LogUtils2.logWithTag(TAG, "S1 = " + s1);
                    if (!s1.equals(accountContent)) {
                        ToastUtils.showLong("你输入的账号可能不正确请检查");
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_complete:
                submitBinding();
                break;
        }
    }


    private void submitBinding() {
        final String name = mEdtAlipayName.getText().toString();
        final String account = mEdtAlipayAccount.getText().toString();
        // Empty fields stop submission outright, while the character checks below only warn.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("姓名不能为空!");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("账户不能为空");
            return;
        }

        String nameContent = name.replaceAll(chineseRegex, "");
        LogUtils2.logWithTag(TAG, "S = " + nameContent);
        boolean isNameContentError = !TextUtils.isEmpty(nameContent);

        String s1 = account.replaceAll(chineseRegex, "");
        LogUtils2.logWithTag(TAG, "S1 = " + s1);
        boolean isAccountContentError = !s1.equals(account);

        // Both results are merged into one hint so the dialog names whichever fields failed. An
        // empty hint means both checks passed, and binding goes ahead without a dialog.
        String hint = "";
        if (isNameContentError && isAccountContentError) {
            hint = "你输入的姓名和账号可能不正确请检查";
        } else if (isNameContentError) {
            hint = "你输入的姓名可能不正确请检查";
        } else if (isAccountContentError) {
            hint = "你输入的账号可能不正确请检查";
        }

        if (!TextUtils.isEmpty(hint)) {
            // The first button binds anyway with the entered values; the second only closes the
            // dialog so the user can edit.
            DialogUtils.showTwoButtonDialog(mContext, hint, "继续提现",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            bindAccount(name, account);
                        }
                    },
                    "返回修改",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            return;
        }
        bindAccount(name, account);
    }

    private void bindAccount(final String name, final String account) {
        // Sends the fixed first argument "1" with the name and account through the shared
        // scheduler and result transformers. Only the success path is handled here: it shows a
        // toast and finishes the activity.
        addSubscribe(mApiService.bindCashAccount("1", name, account)
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object response) {
                        ToastUtils.showShort("绑定账户成功!");
                        CashAlipayAccountActivity.this.finish();
                    }
                }));
    }

}
