package com.ms.flowerlive.ui.msg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.SystemExtraBean;
import com.ms.flowerlive.module.event.IMRefreshCnt;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.msg.adapter.BillNoticeAdapter;
import com.ms.flowerlive.ui.msg.im.msg.SystemMessage;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillNoticeActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title) TextView mTextView;
    @BindView(R.id.rcv_list) RecyclerView mRecyclerView;
    @BindView(R.id.tv_right) TextView mTextRight;
    private List<Message> messages;
    private BillNoticeAdapter adapter;
    private String targetId;
    private boolean hasMore;
    private static final int PAGE_SIZE = 10;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notice;
    }
    
    @Override
    protected void initView() {
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextRight.setText(R.string.tx_clear_msg);
        mTextRight.setVisibility(View.GONE);
        messages = new ArrayList<>();
        adapter = new BillNoticeAdapter(messages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        targetId = getIntent().getStringExtra("targetId");
        if (TextUtils.isEmpty(targetId)) {
            targetId = "10001";
        }
        
        mTextView.setText("账单通知");
        RongIMClient.getInstance().syncConversationReadStatus(Conversation.ConversationType.SYSTEM, targetId, new Date().getTime(), null);
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, null);
        loadHistory(-1, new IHistoryDataResultCallback() {
            @Override
            public void onResult(Object o) {
                showInitialMessages((List<Message>) o);
            }
            
            @Override
            public void onError() {
            
            }
    
            public void showInitialMessages(List<Message> data) {
                if (mRecyclerView == null) {
                    return;
                }
                LogUtils2.log("" + data);
                if (data != null) {
                    messages.addAll(data);
                    Collections.reverse(messages);
                    adapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(messages.size() - 1);
                    if (data.size() == PAGE_SIZE) {
                        hasMore = true;
                    }
                    if (messages.size() > 0) {
                        mTextRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    
        RxUtils.RxBus.getInstance().post(new IMRefreshCnt());
    
        adapter.setUpFetchEnable(true);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                if (messages.size() >= PAGE_SIZE && hasMore) {
                    // Rows 0 and 1 both ask as they are bound: one page at a time.
                    hasMore = false;
                    int tmpId = messages.get(0).getMessageId();
                    loadHistory(tmpId, new IHistoryDataResultCallback() {
                        @Override
                        public void onResult(Object o) {
                            prependOlderMessages((List<Message>) o);
                        }
                        
                        @Override
                        public void onError() {
                        
                        }
                        
                        public void prependOlderMessages(List<Message> tempList) {
                            if(tempList != null){
                                hasMore = tempList.size() == PAGE_SIZE;
                                Collections.reverse(tempList);
                                messages.addAll(0, tempList);
                                adapter.notifyItemRangeInserted(0, tempList.size());
                            }else {
                                hasMore = false;
                            }
                            
                        }
                    });
                }
            }
        });
        
        adapter.setOnItemClickListener(this);
        mTextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearConfirmDialog();
            }
        });
    }
    
    private void showClearConfirmDialog() {
        DialogUtils.showConfirmDialog(mContext, getString(R.string.tx_tips_del_notice), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.SYSTEM, targetId,
                                new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                logClearResult((Boolean) o);
                            }
        
                            public void logClearResult(Boolean aBoolean) {
                                LogUtils2.log("  clearMessages " + aBoolean);
                            }
        
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                LogUtils2.log("  clearMessages " + e);
                            }
                        });
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.SYSTEM, targetId,
                                new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                logRemoveResult((Boolean) o);
                            }
        
                            public void logRemoveResult(Boolean aBoolean) {
                                LogUtils2.log("  removeConversation " + aBoolean);
                            }
        
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                LogUtils2.log("  removeConversation " + e);
                            }
                        });
                        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.SYSTEM, targetId,
                                System.currentTimeMillis(), null);
                        messages.clear();
                        adapter.notifyDataSetChanged();
                        mTextRight.setVisibility(View.GONE);
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }
    
    public void loadHistory(int timeStamp, IHistoryDataResultCallback<List<Message>> callback){
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, targetId, timeStamp, PAGE_SIZE, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                deliverResult((List<Message>) o);
            }
    
            public void deliverResult(List<Message> messages) {
                if(callback != null){
                    callback.onResult(messages);
                }
            }
    
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                RLog.e("ConversationFragment2", "getHistoryMessages " + e);
                if(callback != null){
                    callback.onResult(null);
                }
            }
        });
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof SystemMessage) {
            String extra = ((SystemMessage) messageContent).getExtra();
            try {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                SystemExtraBean bean = gson.fromJson(extra , SystemExtraBean.class);
                String content = bean.androidClassName;
                String type = bean.type;
                if("2".equals(type) && !TextUtils.isEmpty(content)){
                    Class clz = Class.forName(content);
                    if(clz != null){
                        Intent intent = new Intent();
                        intent.setClass(mContext, clz);
                        Map<String ,String > androidParams = bean.androidParams;
                        if(androidParams != null){
                            Set<String> params = androidParams.keySet();
                            if(params != null){
                                for (String key : params){
                                    String value = androidParams.get(key);
                                    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                                        intent.putExtra(key, value);
                                    }
                                }
                            }
                        }
                        mContext.startActivity(intent);
                        LogUtils2.log(gson.toJson(bean));
                        return;
                    } 
                }
    
                if("1".equals(type)){
                    String cnt = bean.h5Link;
                    if(!TextUtils.isEmpty(cnt)){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", cnt);
                        startNewActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
}
