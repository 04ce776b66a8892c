package com.ms.flowerlive.ui.video.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.AccusationConfigBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Complains about a call (EvaluateActivity's "投诉"): one of the server's reasons is picked and sent
 * with the call's session.
 */
public class ComplainActivity extends SimpleActivity {
    @Inject
    ApiService2 apiService;
    TextView mTvTitle;
    TextView mTvRight;
    RecyclerView mRcvList;

    private String reason;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("投诉");
        mRcvList.setLayoutManager(new LinearLayoutManager(this));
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
        mRcvList.setAdapter(adapter);
        addSubscribe(apiService.getAccusationConfig().subscribeWith(new ApiSubscriber<AccusationConfigBean>() {
            @Override
            public void onNext(AccusationConfigBean config) {
                adapter.setNewData(config.accusationTypeText);
            }
        }));
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtils.show("请选择投诉原因");
        } else {
            addSubscribe(apiService.complainVideo(getIntent().getStringExtra("askCustomerId"),
                    getIntent().getStringExtra("answerCustomerId"), reason,
                    getIntent().getStringExtra("sessionNo"), getIntent().getStringExtra("sessionToken"))
                    .subscribeWith(new ApiSubscriber<Object>(this) {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("投诉成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }));
        }
    }
}
