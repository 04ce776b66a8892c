package com.ms.flowerlive.util.pay.request;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.order.activity.RechargeActivity;
import com.ms.flowerlive.ui.order.module.WxOrderBean;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.pay.PayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Buys one commodity: the server makes the order, the pay channel's app takes the payment. An
 * Alipay payment counts only once the server has confirmed it; a WeChat order is handed to the
 * WeChat app, and fails here when the app does not take it.
 */
public class PayRequest {
    private static final String TAG = "PayRequest";
    private static final String ALIPAY_SUCCESS = "9000";
    /** The merchant id is the server's to fill in. */
    private static final String WX_MCH_ID = "";

    private Activity activity;
    private ApiService2 dataManager;
    private int commodityId;
    private String price;
    private PayCallback callback;
    private Disposable disposable;

    public PayRequest setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayRequest setDataManager(ApiService2 dataManager) {
        this.dataManager = dataManager;
        return this;
    }

    public PayRequest setCommodityId(int commodityId) {
        this.commodityId = commodityId;
        return this;
    }

    public PayRequest setPrice(String price) {
        this.price = price;
        return this;
    }

    public PayRequest setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }

    public void pay(int payMode) {
        LogUtils2.log(TAG, "pay " + commodityId + " (" + price + ") by " + payMode);
        Flowable<Object> payment = payMode == RechargeActivity.PAY_WXPAY ? wxPay() : aliPay();
        disposable = payment.subscribeWith(new ApiSubscriber<Object>(activity, false) {
            @Override
            public void onNext(Object o) {
                if (callback != null) {
                    callback.onPaySuccess();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callback != null) {
                    callback.onPayFailed(String.valueOf(e.getCode()));
                }
            }
        });
    }

    /** The Alipay app runs off the main thread; the server then checks its result. */
    private Flowable<Object> aliPay() {
        return dataManager.createAlipayOrder(commodityId)
                .observeOn(Schedulers.io())
                .map(order -> new PayTask(activity).payV2(order.orderInfo, true))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::checkAlipayResult);
    }

    private Flowable<Object> checkAlipayResult(Map<String, String> result) {
        String status = result.get("resultStatus");
        if (!ALIPAY_SUCCESS.equals(status)) {
            return Flowable.error(new ApiException(Integer.parseInt(status), result.get("memo"), null));
        }
        return dataManager.checkAlipayResult(result.get("result"));
    }

    private Flowable<Object> wxPay() {
        return dataManager.createWxOrder(commodityId, WX_MCH_ID).flatMap(order -> {
            WxOrderBean.SignMapEntity sign = order.signMap;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, sign.appid);
            PayReq req = new PayReq();
            req.appId = sign.appid;
            req.partnerId = sign.partnerid;
            req.prepayId = sign.prepayid;
            req.nonceStr = sign.noncestr;
            req.timeStamp = sign.timestamp;
            req.packageValue = sign.packagevalue;
            req.sign = sign.sign;
            return api.sendReq(req) ? Flowable.empty() : Flowable.error(new ApiException(-1, "微信支付不可用", null));
        });
    }

    /** Ends the payment in progress and lets go of the screen. */
    public void release() {
        if (disposable != null) {
            disposable.dispose();
        }
        activity = null;
        callback = null;
    }
}
