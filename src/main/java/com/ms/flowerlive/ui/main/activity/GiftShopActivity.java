/*
 * Shows the gift catalogue in a four-column grid and sends a chosen gift either to a chat partner
 * or to a dynamic post. With a "targetId" extra the gift goes through sendGift and is announced in
 * a RongIM private message. Without one, the "dynamicId" extra is used with sendDynamicGift. The
 * catalogue comes from GreenDao; when that is empty it is fetched, stored and pushed into the
 * adapter. Tapping a gift opens GiftShopDialog, whose send callback picks the path, and showError
 * turns API failures into a toast, a recharge prompt or a message dialog.
 */
package com.ms.flowerlive.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.DynamicGiftDto;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.SendGiftSuccessData;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.event.GuardianRefreshEvent;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.main.adapter.GiftShowAdapter;
import com.ms.flowerlive.ui.main.fragment.GiftShopDialog;
import com.ms.flowerlive.ui.msg.im.msg.GiftMessage;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.GuardianView;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import javax.inject.Inject;

public class GiftShopActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    @Inject
    RealmHelper realmHelper;

    /**
     * Puts only dynamicId in the intent, so screens opened here always take the dynamic-post path.
     */
    public static void start(Context ctx, long dynamicId) {
        Intent intent = new Intent(ctx, GiftShopActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        ctx.startActivity(intent);
    }

    public static final String TAG = "GiftShopActivity";
    @Inject
    ApiService2 apiService;


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_gift_list)
    RecyclerView mRcvGiftList;

    /**
     * onItemClick indexes this list by adapter position, so it must be the list the adapter shows;
     * saveGifts replaces both together.
     */
    private List<GiftBean> gifts;
    private GiftShowAdapter giftAdapter;
    /**
     * Created on the first tap and reused afterwards.
     */
    private GiftShopDialog giftDialog;
    /**
     * An empty or missing targetId selects the dynamic-post path in the send callback.
     */
    private String targetId;
    private long dynamicId;
    /**
     * Passed on to GuardianView and the confirm dialog.
     */
    private String sex;

    @Override
    protected void initEventAndData() {
        mTvTitle.setText(R.string.txt_gift_shop);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        sex = intent.getStringExtra("sex");
        if (TextUtils.isEmpty(targetId)) {
            // dynamicId is read only without a target; otherwise it stays 0.
            dynamicId = intent.getLongExtra("dynamicId", 0);
        }

        gifts = GreenDaoManager.getInstance().getGiftList();

        // A null or empty cache triggers a fetch; the adapter below is built with the cached value
        // and receives the fetched list later through setNewData.
        if (gifts == null || gifts.size() == 0) {
            addSubscribe(apiService.getGiftList()
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object respone) {
                            List<GiftBean> gifts = ((List<GiftBean>) respone);
                            saveGifts(gifts);
                        }

                        public void saveGifts(List<GiftBean> gifts) {
                            // An empty response leaves both the cache and the adapter unchanged.
                            if (gifts != null && gifts.size() > 0) {
                                GreenDaoManager.getInstance().saveGiftList(gifts);
                                GiftShopActivity.this.gifts = gifts;
                                GiftShopActivity.this.giftAdapter.setNewData(gifts);
                            }

                        }
                    }));
        }
        mRcvGiftList.setLayoutManager(new GridLayoutManager(mContext, 4));
        giftAdapter = new GiftShowAdapter(mContext, gifts);
        mRcvGiftList.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final GiftBean gift = gifts.get(position);
        if (giftDialog == null) {
            giftDialog = new GiftShopDialog();
        }

        // Gift "38" with a target opens GuardianView instead of the send dialog; without a target,
        // "38" goes through the dialog and the dynamic path.
        if (gift.giftId.equals("38") && !TextUtils.isEmpty(targetId)) {
            //点击守护，通知弹窗
            GuardianView.showGuardian((SkinActivity) mContext, targetId, sex);
        } else {
            giftDialog.show(this, new GiftShopDialog.OnGiftSendListener() {
                @Override
                public void onSend(final GiftBean gift) {
                    // No target means the gift goes to the post identified by dynamicId.
                    if (TextUtils.isEmpty(targetId)) {
                        //兑换到别人的动态
                        Log.d(TAG, "动态礼物");
                        addSubscribe((Disposable) mDataManager
                                .sendDynamicGift(new DynamicGiftDto(Integer.parseInt(gift.getGiftId()), dynamicId))
                                .compose(RxTransformers.applySchedulers())
                                .compose(RxTransformers.handleResult())
                                .subscribeWith(new ApiSubscriber<Object>() {
                                    @Override
                                    protected void onError(ApiException ex) {
                                        // The base handler runs first, then showError picks how
                                        // the message is shown.
                                        super.onError(ex);
                                        //送礼失败， 处理错误信息
                                        showError(ex.getCode(), ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(Object respone) {
                                        Log.d(TAG, "送礼成功");
                                        // For gift "38" the toast text depends on the signed-in
                                        // sex being "0", and GuardianRefreshEvent is posted. Every
                                        // success also posts SendGiftSuccessData.
                                        if (gift.giftId.equals("38")) {
                                            int resId = "0".equals(MsApplication.customerInfo.sex) ?
                                                    R.string.txt_she_send_guardian_succ :
                                                    R.string.txt_he_send_guardian_succ;

                                            ToastUtils.show(getString(resId));
                                            RxBus.getDefault().post(new GuardianRefreshEvent());
                                        } else {
                                            ToastUtils.show(getString(R.string.txt_send_succ));
                                        }
                                        RxBus.getDefault().post(new SendGiftSuccessData());
                                    }
                                }));
                    } else {
                        Log.d(TAG, "普通礼物");
                        sendGift(gift);
                    }
                }
            }, gift);
        }

    }

    /**
     * Builds the GiftMessage with status "1" before showing the dialog; the positive button passes
     * it to sendPaidGift, and the negative button only dismisses.
     */
    private void showGiftConfirm(GiftBean gift) {
        final GiftMessage giftMessage = new GiftMessage();
        giftMessage.giftId = gift.giftId;
        giftMessage.giftName = gift.giftName;
        giftMessage.giftPrice = gift.giftPrice;
        giftMessage.giftUrl = gift.giftUrl;
        giftMessage.giftStatus = "1";
        DialogUtils.showGiftConfirmDialog(mContext, gift.giftUrl, gift.getGiftPrice(), sex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendPaidGift(dialog, giftMessage);

                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Sends the gift to targetId. On success it attaches trade numbers to the message, sends it in
     * the private chat, toasts and refreshes guardian views, then closes the dialog. The dialog is
     * also closed on a Throwable error.
     */
    private void sendPaidGift(final DialogInterface dialog, final GiftMessage giftMessage) {
        addSubscribe((Disposable) mDataManager.sendChatGift(targetId, giftMessage.giftId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object respone) {
                        GiftChatBean giftChatBean = ((GiftChatBean) respone);
                        handleChat(giftChatBean);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        showError(ex.getCode(), ex.getDisplayMessage());
                    }

                    public void handleChat(GiftChatBean data) {
                        JSONObject extra = new JSONObject();
                        // Trade fields are added only when amt is non-empty; otherwise the extra
                        // is "{}".
                        if (data != null && data.giftTrade != null && !TextUtils.isEmpty(data.giftTrade.amt)) {
                            extra.fluentPut("tradeType", 1);
                            // Every ".00" is removed, so "10.00" becomes "10" in both the stored
                            // bean and recCnt.
                            data.giftTrade.amt = data.giftTrade.amt.replace(".00", "");
                            extra.fluentPut("recCnt", data.giftTrade.amt);
                            if (!TextUtils.isEmpty(data.giftTrade.giftPrice)) {
                                data.giftTrade.giftPrice = data.giftTrade.giftPrice.replace(".00", "");
                                extra.fluentPut("sendCnt", data.giftTrade.giftPrice);
                            }
                        }
                        giftMessage.setExtra(extra.toJSONString());
                        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, giftMessage);
                        // Sent with "礼物" as the push content and no send callback, so a failed
                        // send is not reported here.
                        RongIM.getInstance().sendMessage(message, "礼物", (String) null, (IRongCallback.ISendMessageCallback) null);
                        int resId = "0".equals(MsApplication.customerInfo.sex) ?
                                R.string.txt_she_send_guardian_succ :
                                R.string.txt_he_send_guardian_succ;
                        ToastUtils.show(getString(resId));
                        RxBus.getDefault().post(new GuardianRefreshEvent());
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Sends a catalogue gift to targetId, then builds a GiftMessage from it and sends it in the
     * private chat. payCnt and sendCnt both take giftPrice unchanged, so amt "10.00" and giftPrice
     * "5.00" give {"tradeType":1,"recCnt":"10","payCnt":"5.00","sendCnt":"5.00"}.
     */
    private void sendGift(final GiftBean gift) {
        addSubscribe((Disposable) apiService.sendGift(targetId, gift.getGiftId())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        //送礼失败， 处理错误信息
                        showError(ex.getCode(), ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Object respone) {
                        GiftChatBean giftChatBean = ((GiftChatBean) respone);
                        handleChat(giftChatBean);
                    }

                    public void handleChat(GiftChatBean data) {
                        GiftMessage giftMessage = new GiftMessage();

                        giftMessage.giftId = gift.giftId;
                        giftMessage.giftName = gift.giftName;
                        giftMessage.giftPrice = gift.giftPrice;
                        giftMessage.giftUrl = gift.giftUrl;
                        giftMessage.giftStatus = "1";
                        JSONObject extra = new JSONObject();
                        if (data != null && data.giftTrade != null && !TextUtils.isEmpty(data.giftTrade.amt)) {
                            extra.fluentPut("tradeType", 1);
                            data.giftTrade.amt = data.giftTrade.amt.replace(".00", "");
                            extra.fluentPut("recCnt", data.giftTrade.amt);
                            if (!TextUtils.isEmpty(data.giftTrade.giftPrice)) {
                                extra.fluentPut("payCnt", data.giftTrade.giftPrice);
                                extra.fluentPut("sendCnt", data.giftTrade.giftPrice);
                            }

                        }
                        giftMessage.setExtra(extra.toJSONString());
                        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, giftMessage);
                        RongIM.getInstance().sendMessage(message, "礼物", (String) null, (IRongCallback.ISendMessageCallback) null);
                        ToastUtils.show(getString(R.string.txt_send_succ));
                    }
                }));
    }

    /**
     * Code 0, or any code AppUtils2.isToastCode accepts, only toasts the message; 5001 offers
     * recharge; everything else gets a message dialog with a confirm button.
     */
    private void showError(int code, String error) {
        if (code == 0 || AppUtils2.isToastCode(code)) {
            ToastUtils.show(error);
        } else {
            if (code == 5001) {
                DialogUtils.showConfirmDialog(mContext,
                        error,
                        mContext.getString(R.string.txt_to_pay),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {		// 付费充值
                                // Opens the recharge screen and then closes the prompt.
                                AppUtils2.startRecharge(mContext);
                                dialog.dismiss();
                            }
                        },
                        mContext.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                DialogUtils.showMessageDialog(mContext, error,
                        mContext.getText(R.string.ensure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gift_shop;
    }

    @Override
    protected void initInject() {
        super.initInject();
        // Dagger fills realmHelper and apiService, which initEventAndData needs to fetch the
        // catalogue.
        getActivityComponent().inject(this);
    }

}
