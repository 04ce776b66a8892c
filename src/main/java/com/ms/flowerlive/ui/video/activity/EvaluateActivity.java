/*
 * Shows the post-call rating screen. It reads session and peer details from the launching Intent,
 * fills placeholders, then fetches the session bill and shows its coin total, formatted duration
 * and an optional reward line. The user picks stars on the rating bar, and submit sends the star
 * count with its matching tip text; the right-hand button opens ComplainActivity with the same
 * session ids. handleIntent runs from initData and again from onNewIntent, so the newest Intent
 * replaces every field it sets and reloads the bill.
 */
package com.ms.flowerlive.ui.video.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.PayRewardBean;
import com.ms.flowerlive.module.event.CallIncomeEvent;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.module.http.exception.RetryWithDelay;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.msg.im.msg.LiveMessage;
import com.ms.flowerlive.ui.order.activity.OrderDetailActivity;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.RatingBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class EvaluateActivity extends SimpleActivity {



    /**
     * Each extra key here must match the one read in handleIntent, including the spelling vipleve.
     * inCall decides which party is asker and which is answerer, and type 2 or 3 picks how endInfo
     * is shown.
     */
    public static void start(Context context, boolean inCall, String customerId, String sessionNo, String sessionToken,
                             String nickName, int vipLevel,
                             String photo, int type, double price, String endInfo) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("isInCall", inCall);
        intent.putExtra("customerId", customerId);
        intent.putExtra("sessionNo", sessionNo);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("nickName", nickName);
        intent.putExtra("vipleve", vipLevel);
        intent.putExtra("photo", photo);
        intent.putExtra("type", type);
        intent.putExtra("price", price);
        intent.putExtra("endInfo", endInfo);
        context.startActivity(intent);
    }

    @Inject
    ApiService2 apiService;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_star_tip)
    TextView mTvStarTips;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_call_time)
    TextView mTvCallTime;
    @BindView(R.id.tv_call_total)
    TextView mTvCallTotal;
    @BindView(R.id.tv_to_bill)
    TextView mTvToBill;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_reward_info)
    TextView mTvRewardInfo;
    @BindView(R.id.tv_end_info)
    TextView mTvEndInfo;
    @BindView(R.id.rat_bar)
    RatingBar mRatBar;

    /**
     * Starts at 5 to match the tip starTips[4] set in initData before any rating change.
     */
    private int starLevel = 5;
    private String sessionNo;
    private String sessionToken;
    /**
     * askCustomerId and answerCustomerId are set in handleIntent from inCall and sent with every
     * bill, evaluate and complaint request.
     */
    private String askCustomerId;
    private String answerCustomerId;
    private String endInfo;
    private String[] starTips;
    private boolean inCall;
    /**
     * Counts consecutive bill replies with no wallet bill; it is reset to 0 on each new Intent and
     * on a reply that shows a duration.
     */
    private int retryCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Loaded first because the tip text, the rating listener and submitEvaluation all index
        // this array with starLevel - 1.
        starTips = getResources().getStringArray(R.array.star_tips);
        addDisposable((Disposable) RxBus.getDefault().toObservable(LiveMessage.class)
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleMessage((LiveMessage) o);
                    }

                    public void handleMessage(LiveMessage message) {
                        LogUtils2.debug(message.toString());
                        // Messages of type "3" may carry the end text of this session
                        if ("3".equals(message.msgType)) {
                            String msgExt = message.msgExt;
                            // The message is used only when the Intent brought no end text and the
                            // sessionNo inside msgExt's JSON equals this screen's sessionNo, so
                            // messages for other sessions are ignored. A parse failure is printed
                            // and dropped.
                            if (!TextUtils.isEmpty(msgExt) && TextUtils.isEmpty(endInfo)) {
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(msgExt);
                                    String sessionNoExt = jsonObject.getString("sessionNo");
                                    if (sessionNo.equals(sessionNoExt)) {
                                        mTvEndInfo.setText("" + message.msgText);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }));
        mTvStarTips.setText(starTips[4]);
        mTvTitle.setText(R.string.tx_evluate);
        RxBus.getDefault().post(new CallIncomeEvent());
        handleIntent(getIntent());
        mRatBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                // The rating is truncated to an int and used as a 1-based index, so a rating of
                // 3.0 shows starTips[2]. Each change also swaps the submit background to the
                // sp_login_normal drawable.
                starLevel = (int) rating;
                mTvStarTips.setText(starTips[starLevel - 1]);
                Drawable drawable = getResources().getDrawable(R.drawable.sp_login_normal);
                mTvSubmit.setBackground(drawable);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        inCall = intent.getBooleanExtra("isInCall", false);
        String customerId = intent.getStringExtra("customerId");
        sessionNo = intent.getStringExtra("sessionNo");
        sessionToken = intent.getStringExtra("sessionToken");
        String nickName = intent.getStringExtra("nickName");
        int vipLevel = intent.getIntExtra("vipleve", -1);
        int type = intent.getIntExtra("type", 0);
        endInfo = intent.getStringExtra("endInfo");
        // Type 2 with a non-empty endInfo shows it in a confirm dialog and in mTvEndInfo. Type 3
        // writes endInfo straight to mTvEndInfo. Any other type leaves the end text for the
        // LiveMessage handler to fill.
        if (type == 2) {
            if (!TextUtils.isEmpty(endInfo)) {
                DialogUtils.showConfirmDialog(activity, endInfo, activity.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                            }
                        });
                mTvEndInfo.setText("" + endInfo);
            }
        } else if (type == 3) {
            mTvEndInfo.setText("" + endInfo);
        }
        // These placeholders stay until showBill replaces the total and the duration.
        mTvCallTotal.setText("**");
        mTvNickName.setText(nickName);
        // -1 is the default when the extra is absent, and in that case no VIP level is shown.
        if (vipLevel != -1) {
            VipUtils.showVipLevel(activity, mTvNickName, vipLevel);
        }
        mTvCallTime.setText("**:**");
        mTvRewardInfo.setVisibility(View.GONE);
        String photo = intent.getStringExtra("photo");
        ImageLoader.load(activity, ImageUrlUtils.toFullUrl(photo), R.drawable.ic_launcher, mIvHead);
        askCustomerId = "";
        answerCustomerId = "";
        // When inCall is true, the other party (customerId) is the asker and the local user from
        // MsApplication is the answerer; otherwise the roles swap.
        if (inCall) {
            askCustomerId = customerId;
            answerCustomerId = MsApplication.customerId;
        } else {
            answerCustomerId = customerId;
            askCustomerId = MsApplication.customerId;
        }
        retryCount = 0;
        loadBill();
        mTvSubmit.setVisibility(View.VISIBLE);
        mRatBar.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches the bill for the current session ids. retryWhen with RetryWithDelay covers request
     * errors, and delay holds each reply back 1000 ms before it reaches showBill. A reply without
     * a wallet bill is handled in showBill by calling loadBill again.
     */
    private void loadBill() {
        addDisposable((Disposable) apiService.getChannelKey(askCustomerId, answerCustomerId, sessionNo, sessionToken)
                .retryWhen(new RetryWithDelay(1, 1500))
                .delay(1000, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.ioToMainSafe())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showBill((ChannelKeyBean) o);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        hideLoading();
                        mTvToBill.setText("查看账单明细");
                        mTvToBill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(new Intent(activity, OrderDetailActivity.class));
                            }
                        });
                    }

                    public void showBill(ChannelKeyBean bean) {
                        if (null != bean && null != bean.walletBill) {
                            String coin = bean.walletBill.coin;
                            mTvRewardInfo.setVisibility(View.GONE);
                            // An empty coin leaves the placeholders and skips the duration and
                            // reward lines.
                            if (!TextUtils.isEmpty(coin)) {
                                mTvCallTotal.setText((inCall ? "+" : "") + coin);
                                // callDuration is parsed as whole seconds. A zero duration closes
                                // the screen without a rating.
                                int time = Integer.parseInt(bean.videoSessionHistory.callDuration);
                                if (time == 0) {
                                    finish();
                                    return;
                                }
                                // Splits the seconds into hh:mm:ss. For example, 3725 gives hour
                                // 1, minute 125 / 60 = 2 and second 5, shown as 01:02:05.
                                int second = time % 60;
                                int minute = (time % 3600) / 60;
                                int hour = time / 3600;
                                String timeStr = String.format("%02d:%02d:%02d", hour, minute, second);
                                mTvCallTime.setText(timeStr);
                                retryCount = 0;
                                PayRewardBean walletRewardCoinVO=bean.walletRewardCoinVO;
                                // The reward line appears only when inCall is true and the reply
                                // has a payRewardMoney. The amount is drawn in main_red at size 18
                                // between the fixed label and the unit.
                                if(inCall&&walletRewardCoinVO!=null && !TextUtils.isEmpty(walletRewardCoinVO.payRewardMoney)) {
                                    SpannableStringBuilder discountBuilder = new SpanUtils()
                                            .append("悬赏需支付佣金: ")
                                            .append(walletRewardCoinVO.payRewardMoney)
                                            .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                                            .setFontSize(18,true)
                                            .append(" 花瓣").create();
                                    mTvRewardInfo.setVisibility(View.VISIBLE);
                                    mTvRewardInfo.setText(discountBuilder);
                                }else {
                                    mTvRewardInfo.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // With no bean or no wallet bill the request repeats: retryCount goes
                            // 1, 2, 3 with a new loadBill each time, and the fourth empty reply
                            // makes it 4 and stops, leaving the placeholders.
                            retryCount++;
                            if (retryCount > 3) {
                                return;
                            }
                            loadBill();
                        }
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_submit:
                submitEvaluation();
                break;
            case R.id.tv_right:
                // Passes the same session ids and asker/answerer pair that the bill and evaluate
                // requests use.
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra("isInCall", inCall);
                intent.putExtra("sessionNo", sessionNo);
                intent.putExtra("sessionToken", sessionToken);
                intent.putExtra("askCustomerId", askCustomerId);
                intent.putExtra("answerCustomerId", answerCustomerId);
                startActivityForResult(intent, 0x23);
                break;
        }
    }

    private void submitEvaluation() {
        // Sends starLevel as a string together with its tip from the same array, so 4 stars sends
        // "4" and starTips[3]. On success it shows a toast and closes the screen. RetryWithDelay
        // gets 800 ms here, against 1500 for the bill.
        addDisposable(apiService.evaluate(askCustomerId, answerCustomerId, starLevel + "", starTips[starLevel - 1]
                , sessionNo, sessionToken)
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("评价成功");
                        finish();
                    }
                }));
    }


}
