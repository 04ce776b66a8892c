package com.ms.flowerlive.presenter.contract;

import com.ms.flowerlive.module.bean.ApplyGoddessBean;
import com.ms.flowerlive.module.bean.FindCusResultBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.NewWatchNumberBean;
import com.ms.flowerlive.module.bean.VideoFeeBean;
import com.ms.flowerlive.module.bean.VisitCountBean;

/**
 * The Mine tab as ProfilePresenter sees it.
 */
public interface MineContract {
    interface MineView {
        void bindCustomerInfo(FindCusResultBean result);

        void updateVisitCount(VisitCountBean visitCountBean);

        void updateWatchNumber(NewWatchNumberBean watchNumberBean);

        void showVideoFee(HttpResponse<VideoFeeBean> result);

        void handleGoddessApply(ApplyGoddessBean bean);

        /** Puts the "video" or "message" fee switch back after a failed change. */
        void toggleSwitch(String action);

        void toggleVideoSwitch();

        void showMessage(String message);
    }
}
