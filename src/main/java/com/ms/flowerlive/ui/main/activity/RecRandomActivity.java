package com.ms.flowerlive.ui.main.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.adapter.HeaderAdapter;
import com.ms.flowerlive.util.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 今日推荐: random users, all chosen at first; tapping one leaves it out, and one button follows
 * the chosen ones together.
 */
public class RecRandomActivity extends SimpleActivity {
    private static final int COUNT = 9;

    @Inject
    ApiService2 apiService;

    private HeaderAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_rec_random;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rc_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HeaderAdapter(new ArrayList<HomeListBean.HomeDataDtosBean>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.toggleSelection(position);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.tv_refresh).setOnClickListener(v -> loadUsers());
        findViewById(R.id.btn_follow).setOnClickListener(v -> followChosen());
        loadUsers();
    }

    private void loadUsers() {
        addSubscribe(apiService.getRandomCustomers(COUNT).subscribeWith(new ApiSubscriber<HomeListBean>() {
            @Override
            public void onNext(HomeListBean bean) {
                adapter.clearSelection();
                adapter.setNewData(bean.homeDataDtos);
            }
        }));
    }

    private void followChosen() {
        String ids = adapter.getUnselectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.show("请选择要关注的人");
            return;
        }
        addSubscribe(apiService.addBatchFollow(ids).subscribeWith(new ApiSubscriber<HttpResponse<Object>>() {
            @Override
            public void onNext(HttpResponse<Object> response) {
                ToastUtils.show(response.getMessage());
                if (response.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }));
    }
}
