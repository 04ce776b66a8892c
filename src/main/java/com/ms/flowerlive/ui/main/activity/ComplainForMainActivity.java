package com.ms.flowerlive.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.AccusationConfigBean;
import com.ms.flowerlive.module.bean.DoReportBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxTransformers;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Reports the customer given by "customId": one of the server's accusation reasons is picked and
 * the report is sent.
 */
public class ComplainForMainActivity extends SimpleActivity {
    @Inject
    ApiService2 apiService;

    private String customId;
    private String reason;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        customId = getIntent().getStringExtra("customId");
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.tv_right).setOnClickListener(v -> submit());
        RecyclerView list = findViewById(R.id.complain_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_single_choice, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item).setChecked(android.R.id.text1, item.equals(reason));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            reason = adapter.getData().get(position);
            adapter.notifyDataSetChanged();
        });
        list.setAdapter(adapter);
        addSubscribe(apiService.getAccusationConfig().subscribeWith(new ApiSubscriber<AccusationConfigBean>() {
            @Override
            public void onNext(AccusationConfigBean config) {
                adapter.setNewData(config.accusationTypeText);
            }
        }));
    }

    private void submit() {
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show("请选择举报原因");
            return;
        }
        addSubscribe(apiService.doAccusation(new DoReportBean(customId, reason, "", "0", null))
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show(getString(R.string.tx_report_success));
                        finish();
                    }
                }));
    }
}
