package com.ms.flowerlive.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.CallLogEvent;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleFragment;
import com.ms.flowerlive.ui.main.activity.SearchPrintActivity;
import com.ms.flowerlive.ui.main.adapter.FragmentTabAdapter;
import com.ms.flowerlive.ui.msg.adapter.VipConversationListAdapter;
import com.ms.flowerlive.ui.msg.fragment.ConversationListFragment;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.widget.SwitchTopView;
import com.sobot.chat.api.ZhiChiApi;
import com.sobot.chat.core.channel.SobotMsgManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Message screen with two tabs: the conversation list at index 0 and the message log at index 1.
 */
public class MainMessageFragment extends SimpleFragment {
    public static final String TAG = "MainMessageFragment";
       @BindView(R.id.sw_main_top)
        SwitchTopView mSwMainTop;

        @BindView(R.id.message_viewpager)
        ViewPager mMessageViewpager;

        @BindView(R.id.iv_add)
        ImageView mIvAdd;

        @BindView(R.id.ll_layout)
        LinearLayout mLlLayout;
    private ZhiChiApi zhiChiApi;
    /**
     * The order must follow R.array.messageTitle. Index 1 must be messageLogFragment, because
     * onPageSelected and the call-log event both rely on it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ConversationListFragment conversationListFragment;
    private Conversation.ConversationType[] conversationTypes;
    Unbinder unbinder;
    private MessageLogFragment messageLogFragment;

    @Override
    protected void initViews() {
        zhiChiApi = SobotMsgManager.getInstance(mContext).getZhiChiApi();

        conversationListFragment = getConversationListFragment();
        messageLogFragment = new MessageLogFragment();

        fragments.add(conversationListFragment);
        fragments.add(messageLogFragment);

        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), mContext.getResources().getStringArray(R.array.messageTitle), fragments);
        mMessageViewpager.setAdapter(fragmentTabAdapter);

        mSwMainTop.setOnSelectedChangerListener(mMessageViewpager);
        //配置status_bar
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForImageViewInFragment(attachedActivity, 10, findView(R.id.rl_title_container));
            StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.colorAccent), 30);
        }


        mMessageViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils2.d(TAG, "position = " + position);

                // The log tab loads its first page each time it is selected, not while it is off
                // screen.
                if (position == 1) {
                    messageLogFragment.loadFirstPage();
                }

            }
        });
        //收到通话记录事件后切换到消息Log tab
        addSubscribe((Disposable) RxBus.getDefault().toFlowable(CallLogEvent.class)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCallLog((CallLogEvent) o);
                    }

                    private void onCallLog(CallLogEvent callLogEvent) {
                        // Switches to the log tab after 800 ms, delivered on the main thread. The
                        // emitted 1 is ignored, since the handler always selects tab 1.
                        addSubscribe(Observable.just(1).delay(800,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        selectMessageTab((Integer) o);
                                    }

                                    private void selectMessageTab(Integer integer) throws Exception {
                                        mSwMainTop.setCurrentItem(1);
                                    }
                                }));
                    }
                }));

        // A null customerInfo or sex field is only logged, and the add button stays visible. sex
        // "1" hides it.
        try {
            if ("1".equals(MsApplication.customerInfo.sex)) {
                mIvAdd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_message;
    }

    /**
     * 展示会话
     */
    private ConversationListFragment getConversationListFragment() {

        // Created once. Later calls return the same instance, so initViews never adds a second
        // list fragment.
        if (conversationListFragment == null) {
            conversationListFragment = new ConversationListFragment();


            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置订阅号会话不聚合显示
                    .build();

            conversationTypes = new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE,     //单聊
                    Conversation.ConversationType.GROUP,       //群组
                    Conversation.ConversationType.PUBLIC_SERVICE,//公共服务号
                    Conversation.ConversationType.APP_PUBLIC_SERVICE,//订阅号
                    Conversation.ConversationType.SYSTEM//系统
            };

            conversationListFragment.setAdapter(new VipConversationListAdapter(mContext));

            conversationListFragment.setUri(uri);
            return conversationListFragment;
        } else {

            return conversationListFragment;
        }
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        getActivity().startActivity(new Intent(getActivity(), SearchPrintActivity.class));
    }

    /**
     * The null check allows calls before initViews has created the list fragment. Such calls are
     * ignored.
     */
    public void setUnreadCount(int unreadNum) {
        if (conversationListFragment != null) {
            conversationListFragment.setUnreadCount(unreadNum);
        }
    }

    public void updateLastMessage(String lastMessage) {
        if (conversationListFragment != null) {
            conversationListFragment.setLastMessage(lastMessage);
        }
    }

    public void setCurrentTime(String currentTime) {
        if (conversationListFragment != null) {
            conversationListFragment.setLastTime(currentTime);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.d(TAG, "hidden = " + hidden);
        if (!hidden) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 10, findView(R.id.rl_title_container));
                StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.colorAccent), 30);
            }
            checkCertification();
        }
    }

    /**
     * Runs each time the screen becomes visible. It calls updateCertificationState only when
     * customerInfo exists and certification is "1".
     */
    private void checkCertification() {

        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
            AppUtils2.updateCertificationState(mContext, false);
        }
    }

    /**
     * Unlike the setters above, onReceive has no null check. It must only receive broadcasts after
     * initViews has created conversationListFragment.
     */
    public class MyReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "noReadCount" sets the unread count to 0.
            int noReadNum = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");

            conversationListFragment.setUnreadCount(noReadNum);
            conversationListFragment.setLastMessage(content);
            long currentTime = System.currentTimeMillis();
            conversationListFragment.setLastTime(DateUtils.getCurrentTime());
            LogUtils2.d(TAG, "新消息内容:" + content + ",noReadNum = " + noReadNum);
        }
    }
}
