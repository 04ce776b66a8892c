/*
 * Shows the system-notice conversation of the IM library as a list and pages in older messages ten
 * at a time as the user scrolls up. initView binds the adapter to the shared messages list, marks
 * the conversation read, loads the newest page through getHistoryMessages2, and turns on up-fetch
 * paging guarded by hasMoreHistory. The header button clears local, listed and remote history.
 * onItemClick decodes a notice's JSON extra to open a screen, a web page or a group join.
 */
package com.ms.flowerlive.ui.msg.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.QQGroupBean;
import com.ms.flowerlive.module.bean.SystemExtraBean;
import com.ms.flowerlive.module.event.IMRefreshCnt;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.msg.adapter.SystemNoticeAdapter;
import com.ms.flowerlive.ui.msg.im.msg.SystemMessage;
import com.ms.flowerlive.util.AppUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.util.ToastUtils;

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

public class SystemNoticeActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "SystemNoticeActivity";

    /**
     * Used as the page size for every history request; a page of exactly this size is what signals
     * that there may be older messages.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView mTextView;
    @BindView(R.id.tv_right)
    TextView mTextRight;

    /**
     * This is the same list instance the adapter renders, so every change must be followed by an
     * adapter notify call, and click positions index it directly.
     */
    private List<Message> messages;
    private SystemNoticeAdapter adapter;
    /**
     * Set true after a full page and cleared while a request is in flight, so up-fetch never
     * starts two loads at once or asks past the end.
     */
    private boolean hasMoreHistory;
    /**
     * Conversation id of the system channel, taken from the "targetId" extra or a fixed fallback.
     */
    private String targetId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initView() {

        findViewById(R.id.iv_return).setOnClickListener((v -> finish()));

        mTextRight.setText(R.string.tx_clear_msg);
        mTextRight.setVisibility(View.GONE);

        messages = new ArrayList<>();
        adapter = new SystemNoticeAdapter(messages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        targetId = getIntent().getStringExtra("targetId");
        // A missing or empty extra falls back to the fixed system id, so the screen still has a
        // conversation to read.
        if (TextUtils.isEmpty(targetId)) {
            targetId = "10000";
        }

        mTextView.setText("系统通知");

        // Clears the unread flag locally, then syncs the read status up to the current time.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, (RongIMClient.ResultCallback) null);
        RongIMClient.getInstance().syncConversationReadStatus(Conversation.ConversationType.SYSTEM, targetId, new Date().getTime(), (RongIMClient.OperationCallback) null);

        // -1 loads the newest page
        getHistoryMessages2(-1, new IHistoryDataResultCallback() {

            @Override
            public void onResult(Object data) {
                List<Message> messages = (List<Message>) data;
                handleMessages(messages);
            }

            @Override
            public void onError() {

            }

            public void handleMessages(List<Message> data) {

                LogUtils2.log(data + "");
                Log.d(TAG, "messages = " + data);

                // data is null when the request failed, and the view field is null once the
                // activity's bindings were cleared, so a reply that arrives after leaving the
                // screen is dropped.
                if (data == null || mRecyclerView == null) {
                    return;
                }

                messages.addAll(data);
                // Reverses the whole list. It is empty on the first load, so the page ends up in
                // the opposite order to how it arrived, and the scroll below shows its last row.
                // prependMessages reverses each older page the same way before inserting it at the
                // top, so one order is kept throughout.
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(messages.size() - 1);

                // Example: a first page of 10 sets the flag and allows paging, while a page of 7
                // leaves it false, so up-fetch never loads anything.
                if (data.size() == PAGE_SIZE) {
                    hasMoreHistory = true;
                }

                if (messages.size() > 0) {
                    mTextRight.setVisibility(View.VISIBLE);
                }
            }
        });
        RxBus.getDefault().post(new IMRefreshCnt());
        adapter.setUpFetchEnable(true);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {

                // Fewer rows than one page means the first load already returned everything.
                if (messages.size() >= PAGE_SIZE && hasMoreHistory) {
                    // Rows 0 and 1 both ask as they are bound: one page at a time.
                    hasMoreHistory = false;
                    int firstMessageId = messages.get(0).getMessageId();

                    getHistoryMessages2(firstMessageId, new IHistoryDataResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            List<Message> newMessages = (List<Message>) data;
                            prependMessages(newMessages);
                        }

                        @Override
                        public void onError() {

                        }

                        public void prependMessages(List<Message> data) {

                            if (data != null) {
                                // Recomputed for each page: 10 rows keep paging on, while 4 rows
                                // end it.
                                hasMoreHistory = data.size() == PAGE_SIZE;
                                Collections.reverse(data);
                                messages.addAll(0, data);
                                // Inserting a range at 0 keeps the rows already shown instead of
                                // rebinding the whole list.
                                adapter.notifyItemRangeInserted(0, data.size());
                            } else {
                                // getHistoryMessages2 reports errors as a null result, so a failed
                                // request also ends paging for this screen.
                                hasMoreHistory = false;
                            }
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(this);
        mTextRight.setOnClickListener((v -> {
            showClearDialog();
        }));
    }

    /**
     * Asks for confirmation, then deletes the system conversation's local messages, removes the
     * conversation entry and cleans remote history up to now. These calls run asynchronously and
     * their results are only logged. The list on screen is emptied and the clear button hidden
     * right away, without waiting for them.
     */
    private void showClearDialog() {
        DialogUtils.showConfirmDialog(context, "是否删除全部的系统通知",
                getString(R.string.ok), (dialog, which) -> {

                    RongIM.getInstance().clearMessages(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtils2.log("  clearMessages " + (Boolean) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtils2.log("  clearMessages " + errorCode);
                        }
                    });

                    RongIM.getInstance().removeConversation(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtils2.log("  removeConversation " + (Boolean) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtils2.log("  removeConversation " + errorCode);
                        }
                    });

                    RongIMClient.getInstance().cleanRemoteHistoryMessages(
                            Conversation.ConversationType.SYSTEM, targetId, System.currentTimeMillis(), null);

                    messages.clear();
                    adapter.notifyDataSetChanged();
                    mTextRight.setVisibility(View.GONE);

                    dialog.dismiss();
                }, getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * Requests one page of PAGE_SIZE system messages before oldMessageId, with -1 for the newest
     * page, and passes the list to callback.onResult. Errors are logged and also delivered as
     * onResult(null), never through onError, so callers treat null as failure. A null callback is
     * allowed.
     */
    public void getHistoryMessages2(int oldMessageId, IHistoryDataResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, targetId, oldMessageId, PAGE_SIZE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                deliverResult(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                RLog.e("ConversationFragment2", "getHistoryMessages " + e);
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            private void deliverResult(List<Message> messages) {
                if (callback != null) {
                    callback.onResult(messages);
                }
            }
        });
    }

    /**
     * Reacts only to SystemMessage content, whose extra JSON is read into SystemExtraBean and
     * dispatched on type. "2" opens the activity named by androidClassName with androidParams as
     * string extras. "1" opens h5Link in WebViewActivity. "3" starts a group join for certified
     * users. Any exception, such as malformed JSON, a null bean or an unknown class, is caught and
     * only printed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Positions match because the adapter was built on this same list.
        Message message = messages.get(position);
        MessageContent content = message.getContent();
        if (!(content instanceof SystemMessage)) {
            return;
        }
        String extra = ((SystemMessage) content).getExtra();
        LogUtils2.logTag(TAG, "extra = " + extra);
        try {
            Gson gson = new Gson();
            SystemExtraBean systemExtraBean = gson.fromJson(extra, SystemExtraBean.class);
            String androidClassName = systemExtraBean.androidClassName;
            String type = systemExtraBean.type;
            if ("2".equals(type) && !TextUtils.isEmpty(androidClassName)) {
                // An unknown class name throws ClassNotFoundException here, which ends in the
                // catch below.
                Class activity = Class.forName(androidClassName);
                if (activity == null) {
                    return;
                }

                Intent i = new Intent();
                i.setClass(context, activity);

                Map<String, String> androidParams = systemExtraBean.androidParams;
                if (androidParams != null) {
                    Set<String> keySet = androidParams.keySet();
                    if (keySet != null) {
                        for (String key : keySet) {
                            String value = androidParams.get(key);
                            // Entries with an empty key or value are skipped rather than added as
                            // blank extras.
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                continue;
                            }
                            i.putExtra(key, value);
                        }
                    }
                }

                // For the certification screen, status "1" or "0" only shows a toast and does not
                // open it; any other status opens it normally.
                if (androidClassName.equals("com.ms.flowerlive.ui.mine.activity.AuthActivity")) {
                    if ("1".equals(MsApplication.customerInfo.certification)) {
                        ToastUtils.show("自拍审核已通过!");
                        return;
                    } else if ("0".equals(MsApplication.customerInfo.certification)) {
                        ToastUtils.show("自拍审核中...");
                        return;
                    }
                }

                if (androidClassName.equals("com.ms.flowerlive.ui.mine.activity.VipActivity")) {
                    i.putExtra("showDialog", true);
                }

                context.startActivity(i);
                LogUtils2.log(gson.toJson(systemExtraBean));
            } else if ("1".equals(type)) {
                String h5Link = systemExtraBean.h5Link;

                if (!TextUtils.isEmpty(h5Link)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", h5Link);
                    startPage(intent);
                    return;
                }
            } else if ("3".equals(type)) {
                // Only status "1" goes on: the customer id is stored under "QQ_group_num", then
                // the group key is fetched for the user's gender (0 when male, 1 otherwise) and
                // passed to openQqGroup. Any other status does nothing.
                if ("1".equals(MsApplication.customerInfo.certification)) {
                    AppUtils.getInstance().put("QQ_group_num", MsApplication.customerId);
                    ToastUtils.show("您的花开号已复制至剪切板！");

                    boolean male = MsApplication.isMale;
                    addDisposable(apiService.getQqGroup(male ? 0 : 1)
                            .compose(RxTransformers.schedulers())
                            .compose(RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber() {
                                @Override
                                public void onNext(Object object) {
                                    QQGroupBean object1 = (QQGroupBean) object;
                                    handleGroup(object1);
                                }

                                void handleGroup(QQGroupBean object1) {
                                    openQqGroup(object1.qqGroupKey);
                                }
                            }));
                }

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the group join URI by appending key to the already-encoded query. Returns false when
     * starting the activity throws, for example when no installed app handles the scheme.
     */
    public boolean openQqGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
