/*
 * Screen for requesting a user's video log. It takes two user ids and an optional day count, then
 * sends one VideoLogMessage into each id's conversation whose content targets the other id, with
 * no send callback. The first id can be prefilled from the "customerId" extra, and the clear
 * button empties all three fields.
 */
package com.ms.flowerlive.ui.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.msg.im.msg.VideoLogMessage;
import com.ms.flowerlive.util.ToastUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class VideoLogActivity extends SimpleActivity {

    @BindView(R.id.edit_target_id)
    EditText mEditTargetId;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_target_id2)
    EditText mEditTargetId2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_log;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("获取用户日志");

        String customerId = getIntent().getStringExtra("customerId");
        if (!TextUtils.isEmpty(customerId)) {
            mEditTargetId.setText(customerId);
        }
    }

    @OnClick({R.id.iv_return, R.id.btn_send, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_send:
                String id1 = mEditTargetId.getText().toString();
                String id2 = mEditTargetId2.getText().toString();
                String day = mEditLogDay.getText().toString();

                // Both ids are needed because each message is addressed to one of them and names
                // the other.
                if (TextUtils.isEmpty(id1) || TextUtils.isEmpty(id2)) {
                    ToastUtils.showWarning("请输入用户id");
                    return;
                }

                // An empty day field sends 0; otherwise the text is parsed, so "3" sends 3.
                int logDay = 0;
                if (!TextUtils.isEmpty(day)) {
                    logDay = Integer.parseInt(day);
                }

                VideoLogMessage logMessage = new VideoLogMessage();
                logMessage.setTargetId(id2);
                logMessage.agorgLogDay = logDay;
                // Example: with ids A and B, this message goes to A's conversation and names B,
                // and the next one goes to B and names A.
                Message msgTest = Message.obtain(id1, Conversation.ConversationType.NONE, logMessage);
                RongIMClient.getInstance().sendMessage(msgTest, null, null, (IRongCallback.ISendMessageCallback) null);

                VideoLogMessage logMessage2 = new VideoLogMessage();
                logMessage2.setTargetId(id1);
                logMessage2.agorgLogDay = logDay;
                Message msgTest2 = Message.obtain(id2, Conversation.ConversationType.NONE, logMessage2);
                RongIMClient.getInstance().sendMessage(msgTest2, null, null, (IRongCallback.ISendMessageCallback) null);
                break;
            case R.id.btn_clear:
                mEditTargetId.setText("");
                mEditTargetId2.setText("");
                mEditLogDay.setText("");
                break;
        }
    }

    /**
     * Bound from the edit_log_day view and read by both the send and the clear branches.
     */
    @BindView(R.id.edit_log_day)
    EditText mEditLogDay;
}
