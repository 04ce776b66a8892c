/*
 * Presenter for the profile (MineView) screen that sends ApiService2 requests and passes their
 * results to the view. queryUserInfo starts three independent requests for one user id: customer
 * info, visit count and new watch number. The visit count and watch number results are also posted
 * on the RxBus. Other methods load a video fee, apply for goddess status, and switch video or
 * message fees on or off, showing a toast and asking the view to toggle the switch on failure.
 * Every subscription goes through addSubscribe, and the members injector must set activity before
 * applyGoddess or setVideoFeeEnabled run.
 */
package com.ms.flowerlive.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.ApplyGoddessBean;
import com.ms.flowerlive.module.bean.FindCusResultBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.NewWatchNumberBean;
import com.ms.flowerlive.module.bean.VideoFeeBean;
import com.ms.flowerlive.module.bean.VisitCountBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.presenter.contract.MineContract.MineView;
import com.ms.flowerlive.presenter.contract.mine.ProfileContract;
import com.ms.flowerlive.ui.base.BasePresenter;
import com.ms.flowerlive.ui.mine.event.ErrorEvent;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;

import javax.inject.Inject;

public class ProfilePresenter extends BasePresenter<MineView> implements ProfileContract {
    String defaultText = "";
    /**
     * ProfilePresenter_MembersInjector fills this field after construction, so it is null inside
     * the constructor.
     */
    @Inject
    public Activity activity;
    private final ApiService2 apiService;

    @Inject
    public ProfilePresenter(ApiService2 apiService) {
        this.apiService = apiService;
    }

    @Override
    public void queryUserInfo(String userId) {
        // A null or empty id returns before any request starts, so the view receives no callback
        // at all.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The three requests are separate subscriptions, so their results can arrive in any order
        // and a failure in one does not cancel the others.
        ApiSubscriber infosub = apiService.findCustomer(userId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object user) {
                        onFindCustomerResult((FindCusResultBean) user);
                    }

                    public void onFindCustomerResult(FindCusResultBean result) {
                        // The global customer info is updated before the view check, so it is
                        // refreshed even when no view is attached.
                        MsApplication.updateCustomerInfo(result);
                        if (mView != null) {
                            mView.bindCustomerInfo(result);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Failure goes only to ApiSubscriber's default handling, and the view
                        // receives no customer update.
                        super.onError(e);
                    }
                });
        ApiSubscriber sub = apiService.getVisitCount(userId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object res) {
                        onVisitCountReceived((VisitCountBean) res);
                    }

                    public void onVisitCountReceived(VisitCountBean result) {
                        // Posting on RxBus lets other subscribers receive the same VisitCountBean
                        // that the view shows.
                        RxBus.getDefault().post(result);
                        mView.updateVisitCount(result);
                    }
                });
        ApiSubscriber numsub = apiService.getNewWatchNumber(userId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object res) {
                        onWatchNumberReceived((NewWatchNumberBean) res);
                    }

                    public void onWatchNumberReceived(NewWatchNumberBean result) {
                        RxBus.getDefault().post(result);
                        mView.updateWatchNumber(result);
                    }
                });
        // subscribeWith has already started all three requests by this point; these calls only
        // register the returned subscribers.
        addSubscribe(infosub);
        addSubscribe(sub);
        addSubscribe(numsub);
    }

    @Override
    public void loadVideoFee(String id) {
        // Unlike queryUserInfo, this chain applies no RxTransformers schedulers, so the callback
        // thread depends on how getVideoFee's Observable is set up.
        addSubscribe(apiService.getVideoFee(id)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object res) {
                        onVideoFeeReceived((HttpResponse<VideoFeeBean>) res);
                    }

                    public void onVideoFeeReceived(HttpResponse<VideoFeeBean> result) {
                        mView.showVideoFee(result);
                    }
                }));
    }

    @Override
    public void applyGoddess() {
        addSubscribe(apiService.applyGoddess()
                .subscribeWith(new ApiSubscriber(activity) {
                    @Override
                    public void onNext(Object res) {
                        onApplyGoddessReceived((ApplyGoddessBean) res);
                    }

                    public void onApplyGoddessReceived(ApplyGoddessBean result) {
                        mView.handleGoddessApply(result);
                    }
                }));
    }


    /**
     * Sends the fee switch for the current MsApplication.customerId with "1" for enabled and "0"
     * for disabled. For example, enabled true sends ("1", "video").
     */
    public void setVideoFeeEnabled(final boolean enabled) {
        addSubscribe(apiService.updateFeeSwitch(MsApplication.customerId, enabled ? "1" : "0", "video")
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object customerDataBeanHttpResponse) {

                        // The toast follows the enabled value captured at call time, and the
                        // response body is not read.
                        if (enabled) {
                            ToastUtils.show(activity.getString(R.string.video_open));
                        } else {
                            ToastUtils.show(activity.getString(R.string.video_close));
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils2.error(ex.toString());
                        ToastUtils.show(ex.getDisplayMessage());
                        // After a failed request the view is asked to toggle the "video" switch; a
                        // successful response never calls toggleSwitch.
                        mView.toggleSwitch("video");
                        // Only error code 10040 is also broadcast as an ErrorEvent on RxBus with
                        // the same display message; other codes stop after the toast and the
                        // toggle.
                        if (ex.getCode() == 10040) {
                            RxBus.getDefault().post(new ErrorEvent(10040, ex.getDisplayMessage()));
                        }
                    }
                }));
    }

    /**
     * 设置相互关注私信收费
     */
    public void setMessageFeeEnabled(final boolean enabled, final TextView view) {
        // Same switch request as the video case but with type "message". Success feedback goes to
        // the passed TextView instead of through mView.
        addSubscribe(apiService.updateFeeSwitch(MsApplication.customerId, enabled ? "1" : "0", "message")
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object customerDataBeanHttpResponse) {
                        // The label text and toast follow the requested value, not anything in the
                        // response.
                        if (enabled) {
                            ToastUtils.show("相互关注私信收费开启");
                            view.setText("收费");

                        } else {
                            view.setText("免费");
                            ToastUtils.show("相互关注私信收费关闭");
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils2.error(ex.toString());
                        ToastUtils.show(ex.getDisplayMessage());
                        // The failure path matches the video switch, toggling "message", but sends
                        // no ErrorEvent.
                        mView.toggleSwitch("message");
                    }
                }));
    }

}
