package com.ms.flowerlive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.event.GuardianRefreshEvent;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;

/**
 * The guardian badge of a customer: a tap buys the guardian symbol (the gift "38") for them.
 */
public class GuardianView extends AppCompatImageView {
    public static final String GUARDIAN_GIFT_ID = "38";

    public GuardianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(final String customerId, final String sex) {
        setOnClickListener(v -> showGuardian((SkinActivity) getContext(), customerId, sex));
    }

    /**
     * Asks to confirm the guardian symbol's price, then buys it; sex "1" is a man.
     */
    public static void showGuardian(final SkinActivity activity, final String customerId, final String sex) {
        GiftBean guardian = null;
        for (GiftBean gift : GreenDaoManager.getInstance().getGiftList()) {
            if (GUARDIAN_GIFT_ID.equals(gift.giftId)) {
                guardian = gift;
            }
        }
        if (guardian == null) {
            return;
        }
        DialogUtils.showGiftConfirmDialog(activity, guardian.giftUrl, guardian.giftPrice, sex, (dialog, which) -> {
            dialog.dismiss();
            activity.addSubscribe(activity.apiService.sendGift(customerId, GUARDIAN_GIFT_ID)
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new ApiSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show(activity.getString("1".equals(sex) ?
                                    R.string.txt_he_send_guardian_succ : R.string.txt_she_send_guardian_succ));
                            RxBus.getDefault().post(new GuardianRefreshEvent());
                        }
                    }));
        }, (dialog, which) -> dialog.dismiss());
    }
}
