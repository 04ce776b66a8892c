package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.GroupIMListBean;
import com.ms.flowerlive.module.bean.RecordListBean;
import com.ms.flowerlive.module.bean.SendGroupIMBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.adapter.GroupIMAdapter;
import com.ms.flowerlive.ui.mine.adapter.GroupIMRecordAdapter;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.ToastUtils;

import java.util.ArrayList;

/**
 * 群发消息: the prepared messages (a new one is reviewed first), sending a passed one to one's fans
 * after a preview, and the records of what was sent, of which a long press deletes one.
 */
public class GroupIMActivity extends SimpleActivity {

    private EditText mEdtContent;
    private GroupIMAdapter mContentAdapter;
    private GroupIMRecordAdapter mRecordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_im;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        mEdtContent = (EditText) findViewById(R.id.edt_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> review());
        mContentAdapter = new GroupIMAdapter(new ArrayList<SendGroupIMBean>());
        mContentAdapter.setOnItemChildClickListener((adapter, view, position) -> preview(mContentAdapter.getItem(position)));
        mRecordAdapter = new GroupIMRecordAdapter(this, new ArrayList<RecordListBean.GroupIMBean>());
        mRecordAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            confirmDelete(position);
            return true;
        });
        RecyclerView contents = (RecyclerView) findViewById(R.id.rv_content);
        contents.setLayoutManager(new LinearLayoutManager(this));
        contents.setAdapter(mContentAdapter);
        RecyclerView records = (RecyclerView) findViewById(R.id.rv_record);
        records.setLayoutManager(new LinearLayoutManager(this));
        records.setAdapter(mRecordAdapter);
        loadContents();
        loadRecords();
    }

    private void loadContents() {
        addSubscribe(apiService.getGroupImContentList("").subscribeWith(new ApiSubscriber<GroupIMListBean>() {
            @Override
            public void onNext(GroupIMListBean bean) {
                mContentAdapter.setNewData(bean.historyList);
            }
        }));
    }

    private void loadRecords() {
        addSubscribe(apiService.getGroupImRecordList("").subscribeWith(new ApiSubscriber<RecordListBean>() {
            @Override
            public void onNext(RecordListBean bean) {
                mRecordAdapter.setNewData(bean.recordList);
            }
        }));
    }

    private void review() {
        String text = mEdtContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入群发内容");
            return;
        }
        addSubscribe(apiService.reviewGroupImContent(text).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mEdtContent.setText("");
                ToastUtils.show("已提交审核");
                loadContents();
            }
        }));
    }

    private void preview(final SendGroupIMBean item) {
        if (item.checkStatus == 1) {
            ToastUtils.show("内容审核中，暂不能发送");
            return;
        }
        DialogUtils.showConfirmDialog(activity, item.contentText, "发送", (dialog, which) -> send(item),
                getString(R.string.cancel), null);
    }

    private void send(SendGroupIMBean item) {
        addSubscribe(apiService.sendGroupIm(item.id).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.show("发送成功");
                loadRecords();
            }
        }));
    }

    private void confirmDelete(final int position) {
        final RecordListBean.GroupIMBean record = mRecordAdapter.getItem(position);
        DialogUtils.showConfirmDialog(activity, "删除这条群发记录？", getString(R.string.ok),
                (dialog, which) -> addSubscribe(apiService.deleteGroupIm(record.id).subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mRecordAdapter.remove(mRecordAdapter.getData().indexOf(record));
                    }
                })), getString(R.string.cancel), null);
    }
}
