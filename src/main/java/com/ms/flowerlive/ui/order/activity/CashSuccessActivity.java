package com.ms.flowerlive.ui.order.activity;

import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.order.module.CashSuccessResponse;

/**
 * The withdrawal just applied for ("data"): the amount, where it goes, the fee and what arrives.
 */
public class CashSuccessActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_success;
    }

    @Override
    protected void initView() {
        CashSuccessResponse.WithdrawEntity withdraw = ((CashSuccessResponse) getIntent().getSerializableExtra("data")).withdraw;
        ((TextView) findViewById(R.id.tv_title)).setText("提现申请已提交");
        ((TextView) findViewById(R.id.tv_cash_price)).setText(withdraw.price + "元");
        ((TextView) findViewById(R.id.tv_cash_account)).setText(withdraw.bankName + " " + withdraw.accountNo);
        ((TextView) findViewById(R.id.tv_cash_charge)).setText("手续费" + withdraw.serviceCharge + "元，实际到账" + withdraw.realPrice + "元");
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_complete).setOnClickListener(v -> finish());
    }
}
