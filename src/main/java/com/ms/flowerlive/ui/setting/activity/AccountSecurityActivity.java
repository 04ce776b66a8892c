/*
 * Shows which phone number and third-party accounts are bound to the current customer and lets the
 * user bind or rebind them. initView loads the bind list for MsApplication.customerId, and
 * refreshBindStatus styles each row and sets its click listener. QQ, WeChat and Weibo taps call
 * UMeng getPlatformInfo with the shared authListener, whose onComplete sends the account through
 * bindThirdAccount. A successful bind calls initView again to reload the list. Phone taps open
 * either the change screen or the bind screen, and onRestart reloads the list on return.
 */
package com.ms.flowerlive.ui.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.setting.bean.AccountBindInfo;
import com.ms.flowerlive.ui.setting.bean.BindThirdAccountBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class AccountSecurityActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_bind_wechat)
    TextView mTvBindWechat;
    @BindView(R.id.tv_bind_qq)
    TextView mTvBindQq;
    @BindView(R.id.tv_bind_weibo)
    TextView mTvBindWeibo;
    @BindView(R.id.tv_wechat_name)
    TextView mTvWechatName;
    @BindView(R.id.tv_qq_name)
    TextView mTvQqName;
    @BindView(R.id.tv_weibo_name)
    TextView mTvWeiboName;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_phone_bind)
    TextView mTvPhoneBind;
    public static final String TAG = "AccountSecurityActivity";
    /**
     * The isBinding value that means an account is bound. Any other value is shown as unbound.
     */
    public static final String BIND_FLAG = "1";

    /**
     * Created on the first initView and reused by every later reload.
     */
    private UMShareAPI shareApi;
    private List<AccountBindInfo> accountBindInfos;
    /**
     * The mobile entry from the last list. The phone button reads it to choose between the change
     * screen and the bind screen.
     */
    private AccountBindInfo mobileBindInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {
        // initView also runs after a successful bind and on restart, so the title and the share
        // setup happen only the first time.
        if (shareApi == null) {
            mTvTitle.setText(getString(R.string.account_security_title));
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            shareApi = UMShareAPI.get(mActivity);
            shareApi.setShareConfig(config);
        }

        // Every call sends a fresh request. The response replaces the stored list and restyles all
        // rows.
        addSubscribe(apiHelper.getBindInfoList(MsApplication.customerId)
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(mActivity) {
                    @Override
                    public void onNext(Object u) {
                        onBindInfoLoaded((List<AccountBindInfo>) u);
                    }

                    public void onBindInfoLoaded(List<AccountBindInfo> accountBindInfos) {
                        AccountSecurityActivity.this.accountBindInfos = accountBindInfos;
                        refreshBindStatus(accountBindInfos);
                    }
                }));
    }

    /**
     * Account types other than the four listed fall through the switch untouched. If the list has
     * no mobile entry, mobileBindInfo keeps its previous value, which is null on first load, and
     * the phone button then opens the bind screen.
     */
    private void refreshBindStatus(List<AccountBindInfo> accountBindInfos) {
        for (int i = 0; i < accountBindInfos.size(); i++) {
            AccountBindInfo accountBindInfo = accountBindInfos.get(i);
            switch (accountBindInfo.accountType) {
                case "mobile":
                    mobileBindInfo = accountBindInfo;
                    if (BIND_FLAG.equals(accountBindInfo.isBinding)) {
                        setBoundStyle(mTvPhoneBind);
                    } else {
                        setUnboundStyle(mTvPhoneBind);
                    }
                    mTvMobile.setText(accountBindInfo.otherName);
                    break;
                case "weibo":
                    if (BIND_FLAG.equals(accountBindInfo.isBinding)) {
                        setBoundStyle(mTvBindWeibo);
                    } else {
                        setUnboundStyle(mTvBindWeibo);
                    }
                    mTvWeiboName.setText(accountBindInfo.otherName);
                    break;
                case "weixin":
                    if (BIND_FLAG.equals(accountBindInfo.isBinding)) {
                        setBoundStyle(mTvBindWechat);
                    } else {
                        setUnboundStyle(mTvBindWechat);
                    }
                    mTvWechatName.setText(accountBindInfo.otherName);
                    break;
                case "qq":
                    if (BIND_FLAG.equals(accountBindInfo.isBinding)) {
                        setBoundStyle(mTvBindQq);
                    } else {
                        setUnboundStyle(mTvBindQq);
                    }
                    mTvQqName.setText(accountBindInfo.otherName);

                    break;
            }
        }

        // These listeners are set again on every refresh, replacing the earlier ones. Each passes
        // its platform to getPlatformInfo with the same authListener.
        mTvBindQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, authListener);
            }
        });

        mTvBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
            }
        });

        mTvBindWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.SINA, authListener);
            }
        });
        //绑定或换绑手机
        mTvPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.debugWithTag(TAG, "mobile = "
                        + (mobileBindInfo == null ? null : mobileBindInfo.isBinding));
                // A bound mobile entry leads to the change screen along with the current number. A
                // missing or unbound entry leads to binding a new number.
                if (mobileBindInfo != null && BIND_FLAG.equals(mobileBindInfo.isBinding)) {
                    //换绑逻辑
                    LogUtils2.debugWithTag(TAG, "换绑");
                    Intent intent = new Intent(mActivity, ChangePhoneActivity.class);
                    intent.putExtra("phoneNum", mobileBindInfo.otherName);
                    startNewActivity(intent);
                } else {
                    LogUtils2.debugWithTag(TAG, "绑定新手机");
                    //绑定手机逻辑
                    final Intent intent = new Intent(mActivity, BindPhoneNumActivity.class);
                    startNewActivity(intent);
                }
            }
        });
    }

    /**
     * 未绑定样式
     */
    private void setUnboundStyle(TextView textView) {
        // Shows the to-bind label in grey on the unbound background.
        textView.setText(getString(R.string.to_bind));
        textView.setTextColor(getResources().getColor(R.color.main_text_grey));
        textView.setBackgroundResource(R.drawable.sp_bind_bg);
    }

    /**
     * 已绑定样式
     */
    private void setBoundStyle(TextView textView) {
        // Shows the change-bind label in red on the bound background.
        textView.setText(getText(R.string.change_bind));
        textView.setTextColor(getResources().getColor(R.color.main_red));
        textView.setBackgroundResource(R.drawable.sp_has_bind_bg);
    }

    /**
     * Receives UMeng results for all three platforms. Only onComplete goes on to the server;
     * errors and cancels just log and show a long toast.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils2.debugWithTag(TAG, "platform = " + platform);
            LogUtils2.debugWithTag(TAG, "uid = " + data.get("uid"));
            LogUtils2.debugWithTag(TAG, "data = " + data.keySet().toString());

            // DateUtils.getAccountType maps the platform to the accountType string that
            // bindThirdAccount sends.
            bindThirdAccount(data, DateUtils.getAccountType(platform));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils2.debugWithTag(TAG, "失败：" + t.getMessage());
            Toast.makeText(mActivity, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils2.debugWithTag(TAG, "取消了");
            Toast.makeText(mActivity, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        // Only the back button is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

        }
    }


    /**
     * 绑定或者换绑
     */
    private void bindThirdAccount(Map<String, String> data, String accountType) {
        // Uses the literal "QQ" as the display name when the platform returns none, whatever the
        // platform. The account id comes from unionid for "qq" and from uid for every other type,
        // so "weibo" sends data.get("uid").
        final String otherName = TextUtils.isEmpty(data.get("name")) ? "QQ" : data.get("name");
        final String otherNo = "qq".equals(accountType) ? data.get("unionid") :
                data.get("uid");
        // On success a toast appears and initView reloads the list, so the row switches to the
        // bound style.
        addSubscribe(apiHelper.bindAccount(MsApplication.customerId,
                accountType,
                otherName,
                otherNo
                )
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(mActivity) {
                    @Override
                    public void onNext(Object u) {
                        onBindSuccess((BindThirdAccountBean) u);
                    }

                    public void onBindSuccess(BindThirdAccountBean bindThirdAccountBean) {
                        ToastUtils.show("绑定/换绑成功");
                        initView();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so it can finish the platform authorization
        // screens it started and report to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the bind status when the user comes back, for example from the change or bind
        // phone screens.
        initView();
    }
}
