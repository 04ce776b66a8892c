package com.ms.flowerlive.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.adapter.SearchResultListAdapter;
import com.ms.flowerlive.ui.main.bean.SearchFriendBean;
import com.ms.flowerlive.util.ToastUtils;

import java.util.ArrayList;

/**
 * 查找用户: finds users by nickname or ID and opens the one tapped; "按条件找" opens the list by sex
 * and city.
 */
public class SearchPrintActivity extends SimpleActivity {
    private static final int PAGE_SIZE = 20;

    private EditText keywordsView;
    private SearchResultListAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_print;
    }

    @Override
    protected void initEventAndData() {
        keywordsView = (EditText) findViewById(R.id.et_keywords);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultListAdapter(this, R.layout.item_customer_list, new ArrayList<SearchFriendBean.DataEntity>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CustomerInfoActivity.start(mContext, String.valueOf(adapter.getData().get(position).customerId), false);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.tv_right).setOnClickListener(v -> startActivity(new Intent(this, CustomerListActivity.class)));
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        keywordsView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String keywords = keywordsView.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtils.show("请输入昵称或ID");
            return;
        }
        addSubscribe(mApiService.searchByKeywords(1, PAGE_SIZE, keywords).subscribeWith(new ApiSubscriber<SearchFriendBean>() {
            @Override
            public void onNext(SearchFriendBean result) {
                if (result.code != 0) {
                    ToastUtils.show(result.message);
                    return;
                }
                adapter.setNewData(result.data);
                if (adapter.getData().isEmpty()) {
                    adapter.setEmptyView(View.inflate(mContext, R.layout.layout_search_empty, null));
                }
            }
        }));
    }
}
