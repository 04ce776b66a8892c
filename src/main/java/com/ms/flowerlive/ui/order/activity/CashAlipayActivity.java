/*
 * Shows the user's withdrawable balance and their non-bank cash-out account, and submits
 * withdrawal requests. Each onStart reloads the account info from the server into alipayResponse
 * and calls refreshView. Clicks route through onViewClicked: the account rows open
 * CashAlipayAccountActivity, and the apply button checks the amount against the loaded data before
 * calling submitCash, possibly after a confirmation dialog. alipayResponse, selectedAccount and
 * cashAmount carry the state between these steps.
 */
package com.ms.flowerlive.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.order.module.CashAccount;
import com.ms.flowerlive.ui.order.module.CashAlipayResponse;
import com.ms.flowerlive.ui.order.module.CashSuccessResponse;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;

import java.util.List;

public class CashAlipayActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_alipay;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.layout_add_account,
            R.id.layout_alipay_account, R.id.btn_apply_cash, R.id.cash_rule})
    public void onViewClicked(View view) {
        // One intent to the account screen serves both the add and the edit case; only the edit
        // case adds the current name and number.
        Intent intent = new Intent(mContext, CashAlipayAccountActivity.class);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                // Switches to the bank-card withdrawal screen and closes this one instead of
                // stacking the two.
                openActivity(new Intent(mContext, CashBankCardActivity.class));
                finish();
                break;
            case R.id.layout_add_account:
                openActivity(intent);
                break;
            case R.id.layout_alipay_account:
                // refreshView sets selectedAccount whenever it makes this row visible, so a click
                // on the row finds an account to pass.
                intent.putExtra("name", selectedAccount.accountName);
                intent.putExtra("account", selectedAccount.accountNo);
                openActivity(intent);
                break;
            case R.id.btn_apply_cash:
                // Nothing is checked until the server data has loaded, because the limit comes
                // from it.
                if (alipayResponse == null) {
                    return;
                }
                String s = mCashEdt.getText().toString();
                if (DateUtils.isEmpty(s)) {
                    ToastUtils.showShort("请填写提现金额");
                    return;
                }
                try {
                    // Non-numeric text such as "12a" fails parsing and gets the same prompt as an
                    // empty field. The parsed value is kept in a field because submitCash may run
                    // later from the dialog callback.
                    cashAmount = Double.parseDouble(s);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请填写提现金额");
                    return;
                }


                // Checks the amount against the available gains: with gains 100, "150" is refused
                // and "50" goes on. Zero passes both checks.
                if (cashAmount > alipayResponse.gains) {
                    ToastUtils.showShort("超过提现金额");
                    return;
                }

                if (cashAmount < 0) {
                    ToastUtils.showShort("提现金额不能小于0");
                    return;
                }

                // A status of "1" routes through the confirmation dialog; any other value,
                // including null, submits at once.
                if ("1".equals(alipayResponse.customerPhoneCheckStatus)) {
                    showConfirmDialog();
                } else {
                    submitCash();
                }
                break;
            case R.id.cash_rule:
                if (alipayResponse == null) {
                    return;
                }
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("url", alipayResponse.cashRuleUrl);
                intent2.putExtra("title", getString(R.string.cash_rule));

                openActivity(intent2);
                break;
        }
    }

    private void showConfirmDialog() {
        // The cast requires mContext to be a SkinActivity; anything else throws
        // ClassCastException.
        DialogUtils.showCashConfirmDialog((SkinActivity) mContext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitCash();
            }
        });
    }

    private void submitCash() {
        // Sends the fixed first argument "1" with the amount parsed at click time. On success it
        // opens CashSuccessActivity with the response as the "data" extra and leaves this screen
        // open.
        addSubscribe(mApiService.applyCash("1", cashAmount)
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<CashSuccessResponse>(mContext) {
                    @Override
                    public void onNext(CashSuccessResponse response) {
                        ToastUtils.showShort("提现成功");
                        Intent intent = new Intent(CashAlipayActivity.this.mContext, CashSuccessActivity.class);
                        intent.putExtra("data", response);
                        CashAlipayActivity.this.openActivity(intent);
                    }
                }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText(getString(R.string.cash_alipay));
        mCashRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvRight.setText(getString(R.string.cash_to_bank_card));
        // Clears the amount each time the screen starts, so a value typed before leaving is not
        // kept.
        mCashEdt.setText("");
        // Loads here rather than in initView so that the data is fetched again on every start, and
        // account changes made on the account screen appear on return.
        addSubscribe(mApiService.getCashAlipayInfo()
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<CashAlipayResponse>(mContext) {
                    @Override
                    public void onNext(CashAlipayResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(CashAlipayResponse response) {
                        alipayResponse = response;
                        refreshView();
                    }
                }));
    }

    private void refreshView() {
        mTvTotalBal.setText(DateUtils.formatAmount(alipayResponse.gainsBal));
        mTvCashAvailable.setText(DateUtils.formatAmount(alipayResponse.gains));

        // With no accounts, or with no non-bank account, the add-account row replaces the account
        // row.
        if (alipayResponse.list == null || alipayResponse.list.size() == 0) {
            mLayoutAlipayAccount.setVisibility(View.GONE);
            mLayoutAddAccount.setVisibility(View.VISIBLE);
            return;
        }
        CashAccount cashAlipayAccount = findAlipayAccount(alipayResponse.list);
        if (cashAlipayAccount != null) {
            selectedAccount = cashAlipayAccount;
            mTvAlipayAccount.setText(selectedAccount.accountName + " (" + selectedAccount.accountNo + ")");
            mLayoutAlipayAccount.setVisibility(View.VISIBLE);
            mLayoutAddAccount.setVisibility(View.GONE);
        } else {
            mLayoutAlipayAccount.setVisibility(View.GONE);
            mLayoutAddAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first account with isBank 0 in list order, or null if there is none. For
     * example, with flags [1, 0, 0] it returns the second entry.
     */
    public CashAccount findAlipayAccount(List<CashAccount> accounts) {
        CashAccount account;
        for (int i = 0; i < accounts.size(); i++) {
            account = accounts.get(i);
            if (account.isBank == 0) {
                return account;
            }
        }
        return null;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_total_bal)
    TextView mTvTotalBal;
    @BindView(R.id.tv_cash_available)
    TextView mTvCashAvailable;
    @BindView(R.id.cash_rule)
    TextView mCashRule;
    @BindView(R.id.iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.tv_alipay_account)
    TextView mTvAlipayAccount;
    @BindView(R.id.iv_add_account)
    ImageView mIvAddAccount;
    @BindView(R.id.layout_alipay_account)
    RelativeLayout mLayoutAlipayAccount;
    @BindView(R.id.cash_edt)
    EditText mCashEdt;
    @BindView(R.id.btn_apply_cash)
    Button mBtnApplyCash;
    @BindView(R.id.layout_add_account)
    RelativeLayout mLayoutAddAccount;

    /**
     * Null until the first response arrives; the apply and rule clicks return early while it is
     * null.
     */
    private CashAlipayResponse alipayResponse;
    private CashAccount selectedAccount;
    private double cashAmount;
}
