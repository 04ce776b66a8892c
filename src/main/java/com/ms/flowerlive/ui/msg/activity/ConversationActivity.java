/*
 * Hosts a single RongIM chat screen whose target and conversation type are read from the launching
 * intent's URI. initView sets the title and badges, loads the peer's profile from the API and
 * local database, and calls handleIntent. handleIntent either connects IM first or attaches a
 * ConversationFragment2 at once. A handler fed by the IM typing listener swaps the title with
 * typing text and restores it. The title-bar menu follows, unfollows, blacklists, complains or
 * sets a remark, and the shared userBean.relation field decides which labels and calls apply. The
 * class also reports the chat with an uploaded screenshot and sends a fixed gift as an IM message
 * after the server confirms it.
 */
package com.ms.flowerlive.ui.msg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.CheckInnerUrl;
import com.ms.flowerlive.module.bean.DoReportBean;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.IMUserBean;
import com.ms.flowerlive.module.bean.UserIMBeanInfo;
import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.event.IMRelogIn;
import com.ms.flowerlive.module.http.ApiService;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.ComplainForMainActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.main.activity.WelcomeActivity;
import com.ms.flowerlive.ui.mine.event.LoginEvent;
import com.ms.flowerlive.ui.mine.activity.MarkNameActivity;
import com.ms.flowerlive.ui.msg.fragment.ConversationFragment2;
import com.ms.flowerlive.ui.msg.im.msg.GiftMessage;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.util.upload.ImageUploader;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ConversationActivity extends SimpleActivity {
    /**
     * Request code passed to MarkNameActivity; onActivityResult matches it to apply the returned
     * remark to the title.
     */
    private static final int REQUEST_MARK_NAME = 51;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title)
    ImageView mIvRight;
    @BindView(R.id.tv_chat_tips)
    TextView mTvChatTips;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    /**
     * Values for Message.what on typingHandler: 0 restores the normal title through updateTitle, 1
     * shows the text-typing label and 2 shows the voice label.
     */
    public static final int MSG_TYPING_CLEAR = 0;
    public static final int MSG_TYPING_TEXT = 1;
    public static final int MSG_TYPING_VOICE = 2;
    private final String typingText = "对方正在输入...";
    private final String talkingText = "对方正在讲话...";
    /**
     * Filled from the intent URI in initView and read by the title, connection and fragment code;
     * null means no data URI was given, and then nothing else in initView runs.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String customTitle;
    private Handler typingHandler;
    /**
     * Created by showConversation. It stays null while IM is still connecting or when connectIm
     * returns early, so every use here checks for null first.
     */
    private ConversationFragment2 conversationFragment;
    /**
     * Set only when the URI carries isFromPush=true; Back then opens MainActivity before finishing
     * instead of only finishing.
     */
    private boolean fromPush;
    private Dialog loadingDialog;
    private boolean unusedFlag;
    /**
     * Peer profile from the API. showCustomerMenu puts an empty bean here if the request has not
     * answered yet, and the menu callbacks update its relation after each follow or blacklist
     * call.
     */
    private IMUserBean userBean;
    private List<String> serviceIds;

    @Override
    protected void initView() {
        mIvTitleRight.setVisibility(View.VISIBLE);
        // Shows an optional tip text saved under "chat_config" in preferences; when nothing is
        // stored, the layout's default text stays.
        String chatTips = PreferenceHelper.getInstance(this).getString("chat_config", "");
        if (!TextUtils.isEmpty(chatTips)) {
            mTvChatTips.setText(chatTips);
        }
        Intent intent = getIntent();
        // Every set-up step below depends on the data URI, so an intent without data leaves the
        // screen with only the title-bar icon and tips.
        if (intent != null && intent.getData() != null) {
            targetId = intent.getData().getQueryParameter("targetId");
            // The last path segment names the conversation type; for example
            // ".../conversation/private?targetId=123" gives "private", then "PRIVATE", which is
            // Conversation.ConversationType.PRIVATE. An unknown segment makes valueOf throw.
            conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            customTitle = intent.getData().getQueryParameter("title");
            updateTitle(conversationType, targetId);
            // serviceIds must be filled before loadUserInfo, which reads it both right away and in
            // its async callback.
            serviceIds = Arrays.asList(getResources().getStringArray(R.array.kefu_list));
            loadUserInfo();

            // Targets listed in R.array.kefu_list get a badge drawn to the right of the title;
            // setBounds is needed because setCompoundDrawables draws nothing without bounds.
            if (serviceIds.contains(targetId)) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_guanfang);
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvTitle.setCompoundDrawables(null, null, drawable, null);
            }

            // handleIntent may finish this activity and start another one, yet the handler and
            // listeners below are still set up because this method keeps running after it.
            handleIntent(intent);

            // Runs on the main thread, so the typing listener, which may fire on another thread,
            // changes the title only through messages to this handler.
            typingHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    switch (msg.what) {
                        case MSG_TYPING_CLEAR:
                            updateTitle(conversationType, targetId);
                            break;
                        case MSG_TYPING_TEXT:
                            setTitleText("对方正在输入...");
                            break;
                        case MSG_TYPING_VOICE:
                            setTitleText("对方正在讲话...");
                            break;
                    }

                    return true;
                }
            });

            // The listener is global to the IM client and is replaced here; onDestroy sets it to
            // null so it stops calling into this activity.
            RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
                @Override
                public void onTypingStatusChanged(Conversation.ConversationType type, String targetIds, Collection<TypingStatus> typingStatusSet) {
                    // Events for other conversations are ignored; the type and id must both match
                    // this screen's target.
                    if (type.equals(conversationType) && targetIds.equals(targetId)) {
                        int count = typingStatusSet.size();
                        // An empty status set means the peer stopped typing, so the title goes
                        // back to normal. Otherwise only the first status is read.
                        if (count > 0) {
                            Iterator iterator = typingStatusSet.iterator();
                            TypingStatus status = (TypingStatus) iterator.next();
                            String objectName = status.getTypingContentType();

                            // Typing content is named by a message's object name, so it is
                            // compared with the MessageTag values of TextMessage and VoiceMessage;
                            // any other type leaves the title unchanged.
                            MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                            MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                            if (objectName.equals(textTag.value())) {
                                typingHandler.sendEmptyMessage(MSG_TYPING_TEXT);
                            } else if (objectName.equals(voiceTag.value())) {
                                typingHandler.sendEmptyMessage(MSG_TYPING_VOICE);
                            }
                        } else {
                            typingHandler.sendEmptyMessage(MSG_TYPING_CLEAR);
                        }

                    }

                }
            });

            // Long-pressing the title opens VideoLogActivity for this target, but only when the
            // MD5 of a file named "mms" in external storage equals one of two fixed digests;
            // otherwise the press does nothing.
            findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File file = new File(Environment.getExternalStorageDirectory(), "mms");
                    String md5 = FileUtils.getFileMd5(file);
                    LogUtils2.debug("SkinActivity", "mms = " + md5);
                    if ("8c0fd7f3d766e82318881638053e0e17".equals(md5) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(md5)) {
                        Intent logIntent = new Intent(context, VideoLogActivity.class);
                        logIntent.putExtra("customerId", targetId);
                        startActivity(logIntent);
                    }
                    // Returning false leaves the long press unconsumed by this listener.
                    return false;
                }
            });

            // Uses the same file-digest gate as the title long press, but opens PatchActivity for
            // this target.
            findViewById(R.id.iv_title).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File file = new File(Environment.getExternalStorageDirectory(), "mms");
                    String md5 = FileUtils.getFileMd5(file);
                    LogUtils2.debug("SkinActivity", "mms = " + md5);
                    if ("8c0fd7f3d766e82318881638053e0e17".equals(md5) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(md5)) {
                        Intent patchIntent = new Intent(context, PatchActivity.class);
                        patchIntent.putExtra("customerId", targetId);
                        startActivity(patchIntent);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Draws the gender icon from the cached database row first, then refreshes from the API; the
     * icon is skipped for service accounts.
     */
    private void loadUserInfo() {
        IMUserBean accessBean = GreenDaoManager.getInstance().getUserById(targetId);
        if (accessBean != null && !serviceIds.contains(targetId)) {
            // A sex of "1" selects the male icon; any other value, null included, selects the
            // female icon.
            int resId = "1".equals(accessBean.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female;
            mIvRight.setImageResource(resId);
        }

        // Targets "10000" and "10001" are the ids handleIntent sends to SystemNoticeActivity and
        // BillNoticeActivity, so no profile is fetched for them.
        if ("10000".equals(targetId) || "10001".equals(targetId)) {
            return;
        }
        // handleResult unwraps the response before onNext, which then receives the UserIMBeanInfo
        // data; the subscription is added so the base activity can manage it.
        addSubscription(apiService.getUserIMInfo(targetId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleUserInfo((UserIMBeanInfo) data);
                    }

                    public void handleUserInfo(UserIMBeanInfo info) {
                        // Checked again in the callback so service accounts keep their plain title
                        // and get no icon, cache entry or VIP badge.
                        if (serviceIds.contains(targetId)) return;
                        IMUserBean imUser = info.info;
                        if (imUser == null)
                            return;
                        // Also copies the sex into userSex, which showGiftDialog passes to the
                        // gift dialog; before this response arrives userSex is null.
                        userBean = imUser;
                        userSex = userBean.sex;
                        int resId = "1".equals(userSex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female;
                        mIvRight.setImageResource(resId);
                        // Stores the fetched profile so the next opening can show the icon before
                        // the network answers.
                        GreenDaoManager.getInstance().getUserDao().insertOrReplace(userBean);
                        // A saved remark replaces nickName in the bean, and the bean was already
                        // stored, so the title and IM cache show the remark while the stored row
                        // keeps the server nickname.
                        MarkName mName = GreenDaoManager.getInstance().getMarkName(targetId);
                        if (mName != null && !TextUtils.isEmpty(mName.remark)) {
                            userBean.nickName = mName.remark;
                        }
                        mTvTitle.setText("" + userBean.nickName);

                        // The VIP decoration is applied only when vipStatus is "1".
                        if ("1".equals(imUser.vipStatus)) {
                            VipUtils.setVipGrade(context, mTvTitle, imUser.vipGrade, false);
                        }
                        // Rebuilds the IM user-info cache entry. An empty nickname falls back to
                        // the customer id, and an empty photo falls back to a fixed default image
                        // URL.
                        UserInfo newUserInfo = new UserInfo(userBean.customerId,
                                !TextUtils.isEmpty(userBean.nickName) ? userBean.nickName : userBean.customerId,
                                Uri.parse(!TextUtils.isEmpty(userBean.photo) ? ImageUrlUtils.getFullUrl(userBean.photo) :
                                        "http://media.example/ic_default_boy.png"));
                        RongIM.getInstance().refreshUserInfoCache(newUserInfo);

                        // Chat tips are refreshed only when relation is not 3 (the blacklist state
                        // set by this class) and blackRelation is not "5", and only once the
                        // fragment exists.
                        if (userBean.relation != 3 && !"5".equals(userBean.blackRelation)
                                && conversationFragment != null)
                            conversationFragment.refreshChatTips();

                    }
                }));

    }

    /**
     * 判断是通知栏跳转进来还是子会话列表跳转进来
     * 通知栏跳转进来的话需要先连接IM之后再显示融云的会话界面
     * IM已连接时直接显示会话界面, IM未连接时延迟0.3s再去连接IM
     */
    private void handleIntent(Intent intent) {
        // Branches on where the intent came from. A "rong" scheme URI with an isFromPush parameter
        // takes the first branch, and every other URI takes the delayed-connect branch.
        if (intent != null && intent.getData() != null) {
            // getScheme can be null for a URI without a scheme, so equals is called on it and not
            // on the constant.
            if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
                if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                    //通知栏进去的时候先去连接IM
                    fromPush = true;
                    connectIm();
                } else {
                    // While IM is disconnected, a system-conversation URI is sent to MainActivity
                    // with the "systemconversation" extra and this screen closes; any other URI
                    // connects first and shows the chat from the connect callback.
                    if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                        //如果IM断开了连接,这时候去连接IM
                        if (intent.getData().getPath().contains("conversation/system")) {
                            Intent systemMessage = new Intent(context, MainActivity.class);
                            systemMessage.putExtra("systemconversation", true);
                            startActivity(systemMessage);
                            finish();
                            return;
                        }
                        connectIm();
                    } else {
                        Uri uri = intent.getData();
                        // With IM connected, system URIs are routed by the URI's own targetId:
                        // "10000" opens SystemNoticeActivity, "10001" opens BillNoticeActivity,
                        // and any other id opens MainActivity. This activity closes in every case.
                        if (uri.getPath().contains("conversation/system")) {
                            String targetId = uri.getQueryParameter("targetId");
                            if ("10000".equals(targetId)) {
                                startActivity(new Intent(context, SystemNoticeActivity.class));
                            } else if ("10001".equals(targetId)) {
                                startActivity(new Intent(context, BillNoticeActivity.class));
                            } else {
                                Intent systemMessage = new Intent(context, MainActivity.class);
                                systemMessage.putExtra("systemconversation", true);
                                startActivity(systemMessage);
                            }
                            finish();
                            return;
                        }
                        // Shows the chat at once because IM is already connected.
                        showConversation(conversationType, targetId);
                    }
                }
            } else {
                // Any status other than DISCONNECTED, connecting included, shows the conversation
                // at once. A disconnected client connects after 300 ms, and the fragment is
                // attached from the connect callback.
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    //IM未连接时延迟0.3s再去连接IM
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectIm();
                        }
                    }, 300);


                } else {
                    showConversation(conversationType, targetId);
                }

            }
        }
    }

    /**
     * Connects with the stored IM token. An empty token signals logged-out state on RxBus and
     * opens WelcomeActivity without finishing this screen.
     */
    private void connectIm() {
        // A non-empty MsApplication.hostName makes this return before anything is done, so no
        // connection is made and no fragment is attached by this call.
        if (!TextUtils.isEmpty(MsApplication.hostName)) return;
        if (TextUtils.isEmpty(MsApplication.tokenIm)) {
            RxBus.getDefault().post(new LoginEvent(false));
            startActivity(new Intent(this, WelcomeActivity.class));
        } else {
            connectRongIm(MsApplication.tokenIm);
        }
    }

    /**
     * showConversation runs on success and on error; onTokenIncorrect only logs, so on that path
     * the chat never appears.
     */
    private void connectRongIm(String LoginToken) {
        RongIM.connect(LoginToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(Object data) {
                handleConnected((String) data);
            }

            @Override
            public void onTokenIncorrect() {
                LogUtils2.debug("---onTokenIncorrect--");
            }

            // The connected user id is ignored; the chat is shown for the fields parsed in
            // initView.
            public void handleConnected(String userId) {
                showConversation(conversationType, targetId);
            }

            // After showing the chat anyway, posts IMRelogIn on RxBus so another subscriber can
            // retry the login.
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                showConversation(conversationType, targetId);
                RxBus.getDefault().post(new IMRelogIn());
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. Each call creates and adds a new
     * fragment into fl_container, and the conversationFragment field keeps only the latest one.
     */
    private void showConversation(Conversation.ConversationType conversationType, String targetId) {
        conversationFragment = new ConversationFragment2();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();

        conversationFragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, conversationFragment);
        transaction.commit();
    }

    /**
     * Chooses the title by conversation type. The typing handler calls it again to restore the
     * title, and a null type, as when no URI was parsed, leaves the title unchanged.
     */
    private void updateTitle(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == null) return;
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateTitle(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            setGroupTitle(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            setDiscussionTitle(targetId);

        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            setTitleText(customTitle);
        } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {
            // setTitle changes the activity title and not mTvTitle, so for these types the visible
            // title view keeps its earlier text.
            setTitle(R.string.de_actionbar_system);
        } else if (conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceTitle(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceTitle(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            setTitle(R.string.main_customer);
        } else {
            setTitle(R.string.de_actionbar_sub_defult);
        }
    }

    /**
     * Uses the URI's title parameter when it has one, otherwise shows the raw group id.
     */
    private void setGroupTitle(String targetId) {
        if (!TextUtils.isEmpty(customTitle))
            setTitleText(customTitle);
        else
            setTitleText(targetId);
    }

    /**
     * Fetches the app public-service profile asynchronously and shows its name; errors leave the
     * current title.
     */
    private void setAppPublicServiceTitle(String targetId) {
        if (targetId == null) return;

        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                setTitleFromProfile((PublicServiceProfile) data);
            }

            public void setTitleFromProfile(PublicServiceProfile info) {
                ConversationActivity.this.setTitleText(info.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    /**
     * Same as the app public-service lookup, but for PUBLIC_SERVICE accounts.
     */
    private void setPublicServiceTitle(String targetId) {
        if (targetId == null) return;

        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                setTitleFromProfile((PublicServiceProfile) data);
            }

            public void setTitleFromProfile(PublicServiceProfile info) {
                ConversationActivity.this.setTitleText(info.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    /**
     * Shows the discussion's name once the IM client returns it; without an id the generic
     * discussion label appears at once.
     */
    private void setDiscussionTitle(final String targetId) {
        if (targetId != null) {
            RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    setTitleFromDiscussion((Discussion) data);
                }

                public void setTitleFromDiscussion(Discussion discussion) {
                    ConversationActivity.this.setTitleText(discussion.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // Only the not-in-discussion error changes the title, and it also invalidates
                    // the options menu; other errors keep the current title.
                    if (e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                        setTitleText("不在讨论组中");
                        supportInvalidateOptionsMenu();
                    }
                }
            });
        } else {
            setTitleText("讨论组");
        }
    }

    /**
     * For private chats, a title parameter holding the literal text "null" means the name is
     * looked up in the IM user-info cache; a missing cache entry leaves the title unchanged.
     */
    private void setPrivateTitle(String targetId) {
        if (!TextUtils.isEmpty(customTitle)) {
            if (customTitle.equals("null")) {
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null) {
                        setTitleText(userInfo.getName());
                    }
                }
            } else {
                setTitleText(customTitle);
            }
        } else {
            // Without a title parameter, the raw target id is shown until loadUserInfo replaces it
            // with the nickname.
            setTitleText(targetId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 501 from any child closes this screen. The checks below still run because
        // finish only schedules the close.
        if (resultCode == 501) {
            finish();
        }
        // Results for request code 88 are passed on to the fragment, because they were started on
        // its behalf.
        if (requestCode == 88) {
            if (conversationFragment != null)
                conversationFragment.onActivityResult(requestCode, resultCode, data);
        }
        // A remark result replaces the title, and an empty remark falls back to the target id.
        // data is read without a null check, so it must be present when the result is RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MARK_NAME) {
            String markName = data.getStringExtra("markName");
            if (TextUtils.isEmpty(markName))
                mTvTitle.setText(targetId);
            else
                mTvTitle.setText(markName);
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the global typing listener before teardown so IM events stop reaching this
        // destroyed activity and its handler.
        RongIMClient.setTypingStatusListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // A fragment whose onBackPressed returns true has consumed Back, so the screen stays.
            if (conversationFragment != null && conversationFragment.onBackPressed()) {
                return true;
            }
            // A chat opened from a notification has no earlier screen in the task, so Back opens
            // MainActivity before closing; the flag is cleared first.
            if (fromPush) {
                fromPush = false;
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }
        // Every key, Back not consumed by the fragment included, returns false from here.
        return false;
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()
                && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The only writer of mTvTitle besides loadUserInfo and onActivityResult, so typing labels and
     * profile names replace one another in the order they arrive.
     */
    private void setTitleText(String title) {
        mTvTitle.setText(title);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    /**
     * reported blocks a second report for the lifetime of this activity; reportAnonymous holds the
     * dialog's checkbox state for submitReport.
     */
    private boolean reported;
    private boolean reportAnonymous;

    @OnClick({R.id.iv_return, R.id.ll_tips_container, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                // The keyboard is hidden and the fragment gets beforeExit before finish, so it can
                // do its own exit work while the window is still up.
                hideKeyboard();
                if (conversationFragment != null)
                    conversationFragment.beforeExit();
                finish();
                break;
            case R.id.ll_tips_container:
                // The flag is set when the dialog is confirmed, before the screenshot is even
                // uploaded, and nothing here resets it, so a failed upload still blocks another
                // attempt.
                if (reported) {
                    ToastUtils.show("已经举报过了举报");
                } else {
                    DialogUtils.showCheckBoxDialog(this, "", getString(R.string.tx_and_add_black), true,
                            getString(R.string.tx_report_dialog), getString(R.string.ok),
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    reported = true;
                                    reportAnonymous = isChecked;
                                    dialog.dismiss();
                                    // Passing false makes submitReport report the chat target and
                                    // not the current user, and lets the success toast show.
                                    reportWithScreenshot(false);
                                }
                            }, getString(R.string.cancel), new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.iv_title_right:
                showCustomerMenu();
                break;
        }
    }

    /**
     * Builds the title-bar menu from the relation value. A null userBean, as when the profile has
     * not loaded, becomes an empty bean whose default relation takes the last branch.
     */
    private void showCustomerMenu() {
        if (userBean == null)
            userBean = new IMUserBean();
        // The relation is captured when the menu opens, so item handlers branch on that value even
        // if a request finishes and changes userBean.relation in between.
        final int relation = userBean.relation;
        String[] menuList;
        // Relation 3 (the blacklist state) uses customer_menu_3, relation 1 or 4 uses
        // customer_menu_1, and every other value uses customer_menu; the item positions below must
        // match these arrays.
        if (relation == 3) {
            menuList = getResources().getStringArray(R.array.customer_menu_3);
        } else if (relation == 1 || relation == 4) {
            menuList = getResources().getStringArray(R.array.customer_menu_1);
        } else {
            menuList = getResources().getStringArray(R.array.customer_menu);
        }
        DialogUtils.showMenuDialog(context, Arrays.asList(menuList), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (position) {
                    case 0:
                        hideKeyboard();
                        CustomerInfoActivity.start(context, targetId, true);
                        break;
                    // Item 1 toggles the relation: 1 or 4 unfollows, 3 removes from the blacklist,
                    // and any other value follows. Each success sets userBean.relation to 0, 0 or
                    // 1.
                    case 1:
                        if (relation == 1 || relation == 4) {
                            addSubscription(apiService.cancelFollow(MsApplication.customerId, targetId)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult())
                                    .subscribeWith(new ApiSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object data) {
                                            ToastUtils.show("已取消关注");
                                            userBean.relation = 0;
                                        }
                                    }));
                        } else if (relation == 3) {
                            addSubscription(apiService.cancelBlackList(MsApplication.customerId, targetId)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult())
                                    .subscribeWith(new ApiSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object data) {
                                            ToastUtils.show("已取消黑名单");
                                            userBean.relation = 0;
                                        }
                                    }));
                        } else {
                            addSubscription(apiService.addFollow(MsApplication.customerId, targetId)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult())
                                    .subscribeWith(new ApiSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object data) {
                                            ToastUtils.show("已关注");
                                            userBean.relation = 1;
                                        }
                                    }));
                        }

                        break;
                    case 2:
                        // Item 2 opens the complaint screen with the target id under the
                        // "customId" extra.
                        Intent intent = new Intent(context, ComplainForMainActivity.class);
                        intent.putExtra("customId", targetId);
                        context.startActivity(intent);
                        break;
                    // Item 3 opens the remark screen when relation was 3 at menu opening.
                    // Otherwise it reads the current relation: 3 removes from the blacklist, and
                    // any other value blacklists and sets relation to 3.
                    case 3:
                        if (relation == 3) {
                            MarkNameActivity.start(context, targetId, userBean.nickName, REQUEST_MARK_NAME);
                        } else if (userBean.relation == 3) {
                            addSubscription(apiService.cancelBlackList(MsApplication.customerId, targetId)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult())
                                    .subscribeWith(new ApiSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object data) {
                                            ToastUtils.show(getString(R.string.txt_cancel_black_suc));
                                            userBean.relation = 0;
                                        }
                                    }));
                        } else {
                            addSubscription(apiService.addBlackList(MsApplication.customerId, targetId)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult())
                                    .subscribeWith(new ApiSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object data) {
                                            ToastUtils.show(getString(R.string.txt_black_suc));
                                            userBean.relation = 3;
                                        }
                                    }));
                        }
                        break;
                    case 4:
                        // Item 4 opens the remark screen; its result comes back through
                        // onActivityResult with REQUEST_MARK_NAME.
                        MarkNameActivity.start(context, targetId, userBean.nickName, REQUEST_MARK_NAME);
                        break;
                }
            }
        }, getString(R.string.cancel), null);

    }

    /**
     * When true, submitReport sends the current user's own id and shows no success toast;
     * reportWithScreenshot sets it from its argument on each call.
     */
    boolean reportMode = false;

    /**
     * Captures the current screen, saves it to a file, uploads it and then submits the report. A
     * null bitmap or an empty saved path ends the flow silently, with no dialog and no request.
     */
    public void reportWithScreenshot(boolean isImidOrCard) {
        reportMode = isImidOrCard;
        Bitmap bitmap = AppUtils2.takeScreenshot(this);
        if (bitmap != null) {
            String fpath = AppUtils2.saveBitmap(bitmap);
            if (!TextUtils.isEmpty(fpath)) {
                loadingDialog = DialogUtils.showLoadingDialog(context, "正在上传图片...", false);
                // The upload is called with 7 and false, and the loading dialog stays up until the
                // success or error consumer dismisses it.
                addSubscription(new ImageUploader().uploadImage(fpath, 7, false)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleUploadedImages((List<IMImageInfoBean>) o);
                            }

                            public void handleUploadedImages(List<IMImageInfoBean> imageBeans) throws Exception {
                                // Only the first uploaded image is reported. The loading dialog is
                                // closed after the report request starts.
                                if (imageBeans != null && !imageBeans.isEmpty()) {
                                    IMImageInfoBean uploadBean = imageBeans.get(0);
                                    submitReport(uploadBean.imageUrl, uploadBean.imageMd5);
                                }
                                if (loadingDialog != null) {
                                    DialogUtils.dismissDialog(loadingDialog);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                if (loadingDialog != null) {
                                    DialogUtils.dismissDialog(loadingDialog);
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Builds the report from the first uploaded image's URL and MD5 and sends it. The response is
     * not unwrapped by handleResult, so the code is checked here.
     */
    private void submitReport(String imageUrl, String imageMd5) {
        // The reported id is the current user when reportMode is true, otherwise the chat target;
        // the checkbox state is sent as "1" or "0".
        DoReportBean doReportBean = new DoReportBean(reportMode?MsApplication.customerId:targetId, "IM 举报", "", reportAnonymous ? "1" : "0",
                new CheckInnerUrl(imageUrl, imageMd5));
        addSubscription(apiService.doAccusation(doReportBean)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleReportResponse((HttpResponse<Object>) data);
                    }

                    public void handleReportResponse(HttpResponse<Object> response) {
                        // Code 0 means success and shows a toast only for target reports; any
                        // other code shows the server's message.
                        if (response.getCode() == 0) {
                            if (!reportMode)
                            ToastUtils.show(getString(R.string.tx_report_success));
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }));
    }

    //礼物信息
    private List<GiftBean> gifts;
    private GiftMessage giftMessage;
    private String userSex;

    /**
     * Looks up the gift with id "38" in the local gift list and shows a confirm dialog with its
     * image, price and the peer's sex. When the gift is not stored, giftMessage stays null and no
     * dialog appears.
     */
    public void showGiftDialog() {
        gifts = GreenDaoManager.getInstance().getGiftList();
        giftMessage = null;
        // The copy stops at the first match, and giftStatus is set to "1" for the message that
        // sendGift will send.
        for (GiftBean gift : gifts) {
            if (gift.giftId.equals("38")) {
                giftMessage = new GiftMessage();
                giftMessage.giftId = gift.giftId;
                giftMessage.giftName = gift.giftName;
                giftMessage.giftPrice = gift.giftPrice;
                giftMessage.giftUrl = gift.giftUrl;
                giftMessage.giftStatus = "1";
                break;
            }
        }
        LogUtils2.debug("SkinActivity", "mGiftMessage = " + giftMessage);
        if (giftMessage != null) {
            DialogUtils.showGiftDialog(context, giftMessage.giftUrl, giftMessage.getGiftPrice(), userSex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    sendGift(dialog);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Asks the server to send the chosen gift to the target. Only a success reply sends the gift
     * as a private IM message, and the gift dialog is dismissed on success, on a coded error and
     * on a failed request.
     */
    private void sendGift(final DialogInterface dialog) {
        addSubscription(apiService.sendVideoGift(targetId,
                giftMessage.giftId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleGiftResponse((HttpResponse<GiftChatBean>) data);
                    }

                    public void handleGiftResponse(HttpResponse<GiftChatBean> response) {
                        // Code 0 builds the extra JSON from the trade data; any other code goes to
                        // showGiftError.
                        if (response.getCode() == 0) {
                            JSONObject extra = new JSONObject();
                            GiftChatBean giftBean = response.getData();
                            if (giftBean != null && giftBean.giftTrade != null) {
                                GiftChatBean.GiftTradeBean gift = giftBean.giftTrade;
                                if (!TextUtils.isEmpty(gift.amt)) {
                                    // Removes ".00" from amounts, so "100.00" becomes "100" before
                                    // it is stored as recCnt, with tradeType 1. sendCnt is added
                                    // only when giftPrice is also set.
                                    gift.amt = gift.amt.replace(".00", "");
                                    extra.fluentPut("tradeType", 1);
                                    extra.fluentPut("recCnt", gift.amt);
                                    if (!TextUtils.isEmpty(gift.giftPrice)) {
                                        gift.giftPrice = gift.giftPrice.replace(".00", "");
                                        extra.fluentPut("sendCnt", gift.giftPrice);
                                    }
                                }
                            }
                            // Without trade data the extra is the empty object "{}", and the gift
                            // message is still sent.
                            giftMessage.setExtra(extra.toJSONString());
                            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, giftMessage);
                            // Sent with the push content "礼物", no push data and no callback, so a
                            // failed send is not reported here.
                            RongIM.getInstance().sendMessage(message, "礼物", (String) null, (IRongCallback.ISendMessageCallback) null);
                            // Picks the success toast by the current user's sex: "0" gives the
                            // she-form string and any other value the he-form.
                            int resId = "0".equals(MsApplication.customerInfo.sex) ? R.string.txt_she_send_guardian_succ : R.string.txt_he_send_guardian_succ;
                            ToastUtils.show(getString(resId));
                        } else {
                            showGiftError(response);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Keeps the base subscriber's error handling and then closes the gift
                        // dialog so it is not left open.
                        super.onError(t);
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Code 5001 offers a confirm dialog whose action opens the pay flow through AppUtils2.toPay;
     * any other code shows the server message in a tip dialog.
     */
    private void showGiftError(HttpResponse<GiftChatBean> response) {
        if (response.getCode() == 5001) {
            DialogUtils.showConfirmDialog(context, response.getMessage(), context.getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils2.toPay(context);
                    dialog.dismiss();
                }
            }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            DialogUtils.showTipDialog(context, response.getMessage(), context.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
}
