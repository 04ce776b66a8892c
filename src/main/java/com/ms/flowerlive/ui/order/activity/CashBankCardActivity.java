package com.ms.flowerlive.ui.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.order.module.BankItem;
import com.ms.flowerlive.ui.order.module.BankListBean;
import com.ms.flowerlive.ui.order.module.CashAccount;
import com.ms.flowerlive.ui.order.module.CashAlipayResponse;
import com.ms.flowerlive.ui.order.module.CashSuccessResponse;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;

/**
 * Withdrawal to a bank card: the bank, the holder's name, the card number and an amount within
 * what may be withdrawn. The card is bound (in place of the one bound before), then paid.
 */
public class CashBankCardActivity extends SimpleActivity {
    private TextView mTvCashAvailable;
    private RadioGroup mRgBank;
    private EditText mEdtName;
    private EditText mEdtCardNo;
    private EditText mCashEdt;
    private CashAlipayResponse cashInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_bank_card;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.cash_to_bank_card);
        mTvCashAvailable = (TextView) findViewById(R.id.tv_cash_available);
        mRgBank = (RadioGroup) findViewById(R.id.rg_bank);
        mEdtName = (EditText) findViewById(R.id.edt_card_name);
        mEdtCardNo = (EditText) findViewById(R.id.edt_card_no);
        mCashEdt = (EditText) findViewById(R.id.cash_edt);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_apply_cash).setOnClickListener(v -> apply());
    }

    @Override
    protected void initData() {
        addSubscribe(mApiService.getBankList()
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<BankListBean>(this) {
                    @Override
                    public void onNext(BankListBean banks) {
                        for (BankItem bank : banks.list) {
                            if (bank.isBank == 1) {
                                RadioButton button = new RadioButton(context);
                                button.setText(bank.bankName);
                                button.setTag(bank.bankCode);
                                mRgBank.addView(button);
                            }
                        }
                        loadCashInfo();
                    }
                }));
    }

    private void loadCashInfo() {
        addSubscribe(mApiService.getCashAlipayInfo()
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<CashAlipayResponse>(this) {
                    @Override
                    public void onNext(CashAlipayResponse response) {
                        cashInfo = response;
                        mTvCashAvailable.setText(DateUtils.formatAmount(response.gains));
                        for (CashAccount account : response.list) {
                            if (account.isBank == 1) {
                                mEdtName.setText(account.accountName);
                                mEdtCardNo.setText(account.accountNo);
                                RadioButton bank = (RadioButton) mRgBank.findViewWithTag(account.bankCode);
                                if (bank != null) {
                                    bank.setChecked(true);
                                }
                            }
                        }
                    }
                }));
    }

    private void apply() {
        if (cashInfo == null) {
            return;
        }
        RadioButton bank = (RadioButton) findViewById(mRgBank.getCheckedRadioButtonId());
        String name = mEdtName.getText().toString().trim();
        String cardNo = mEdtCardNo.getText().toString().replace(" ", "");
        String amount = mCashEdt.getText().toString();
        if (bank == null) {
            ToastUtils.showShort("请选择银行");
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
            ToastUtils.showShort("请填写持卡人姓名和卡号");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort("请填写提现金额");
            return;
        }
        final double price;
        try {
            price = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请填写提现金额");
            return;
        }
        if (price > cashInfo.gains) {
            ToastUtils.showShort("超过提现金额");
            return;
        }
        if (price <= 0) {
            ToastUtils.showShort("提现金额须大于0");
            return;
        }
        final String bankCode = (String) bank.getTag();
        addSubscribe(mApiService.bindCashAccount(bankCode, name, cardNo)
                .compose(RxUtils.RxTransformers.handleResult())
                .concatMap(o -> mApiService.applyCash(bankCode, price).compose(RxUtils.RxTransformers.handleResult()))
                .subscribeWith(new ApiSubscriber<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        ToastUtils.showShort("提现成功");
                        Intent intent = new Intent(context, CashSuccessActivity.class);
                        intent.putExtra("data", (CashSuccessResponse) response);
                        openActivity(intent);
                        finish();
                    }
                }));
    }
}
