package com.ms.flowerlive.ui.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.msg.im.msg.PatchMessage;
import com.ms.flowerlive.util.ToastUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class PatchActivity extends SimpleActivity {
    
    @BindView(R.id.edit_url)
    EditText mEditUrl;
    @BindView(R.id.edit_target_id)
    EditText mEditTargetId;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_patch_url;
    }
    
    @Override
    protected void initView() {
        mTvTitle.setText("Tinker Patch");
        
        String uid = getIntent().getStringExtra("customerId");
        if (!TextUtils.isEmpty(uid)) {
            mEditTargetId.setText(uid);
        }
    }
    
    @OnClick({R.id.iv_return, R.id.btn_send, R.id.btn_send_apk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_send:
                String targetId = mEditTargetId.getText().toString();
                String url = mEditUrl.getText().toString();
                PatchMessage messageContent = new PatchMessage();
                if (TextUtils.isEmpty(url)) {
                    url = "0";
                }
                if (TextUtils.isEmpty(targetId)) {
                    ToastUtils.showError("请输入用户id");
                    return;
                }
                messageContent.patchUrl = url;
                Message message = Message.obtain(targetId, Conversation.ConversationType.NONE, messageContent);
                RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        
                    }
                    
                    @Override
                    public void onSuccess(Message message) {
                        mEditUrl.setText("");
                        ToastUtils.showSuccess("发送IM 成功");
                    }
                    
                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    
                    }
                });
                
                break;
            case R.id.btn_send_apk:
                sendApkUpdate();
                break;
        }
    }
    
    private void sendApkUpdate() {
        String targetId = mEditTargetId.getText().toString();
        String url = mEditUrl.getText().toString();
        PatchMessage messageContent = new PatchMessage();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(targetId)) {
            ToastUtils.showError("请输入用户id");
            return;
        }
        messageContent.updateUrl = url;
        Message message = Message.obtain(targetId, Conversation.ConversationType.NONE, messageContent);
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
        
            }
    
            @Override
            public void onSuccess(Message message) {
                mEditUrl.setText("");
                ToastUtils.showSuccess("发送IM 成功");
            }
    
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        
            }
        });
    }
}
