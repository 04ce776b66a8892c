/*
 * Runs one video call on the client. It holds the call's identifiers and billing figures, talks to
 * ApiService2 to start, keep alive and end the session and to send gifts, sends call signalling
 * over RongIM, and captures frames through MsNativeUtils for screenshots. The code relies on this
 * order: setVideoStatus and initSession first, registerVideoObserver to supply the context and
 * frame capture, then startSession, whose success starts a one-second timer. Each tick updates the
 * call clock and remaining balance, sends updateSession every heartbeatInterval seconds and ends
 * the call once maxSeconds is passed. startSession and updateSession both overwrite
 * askTotalBalance, answerFee and maxSeconds from the server, so the timer works from the latest
 * figures, and call events are written into the shared VideoStatus record.
 */
package com.ms.flowerlive.presenter;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.presenter.contract.VideoApi;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.greendao.VideoStatusDao;
import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.module.bean.VideoStatus;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.module.http.exception.RetryWithDelay;
import com.ms.flowerlive.service.VideoShotServer;
import com.ms.flowerlive.ui.base.BasePresenter;
import com.ms.flowerlive.ui.msg.im.msg.CallMessage;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.FileLogger;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.IAgoraVideoListener;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.MsNativeUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.framework.util.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class VideoPresenter extends BasePresenter<VideoApi.CallView> implements VideoApi.Presenter {

    private ApiService2 httpService;
    /**
     * Session id of this call; it is also copied into MsApplication.hostName and used in
     * screenshot file names.
     */
    private String callId;
    private String channelName;
    private String channelKey;
    private String sessionToken;
    /**
     * isInvite of the most recent sendCallMessage; the RongIM callbacks read this field when they
     * run, so they see the latest send's type.
     */
    private int inviteType;
    /**
     * Sent in place of sessionToken when a call message has isInvite 5.
     */
    private String inviteToken;
    private IAgoraVideoListener videoListener;
    private Disposable timerDisposable;
    /**
     * Whole seconds since startTimer; it runs one ahead of the interval's tick index, so the first
     * tick reports 1.
     */
    private long elapsedSeconds;
    private int askTotalBalance;//    总余额
    private int answerFee;//    接通后每分钟视频费用
    private boolean almostOver;// 快超时
    /**
     * Server-given call limit in seconds, refreshed by every start and successful heartbeat.
     */
    private long maxSeconds;
    /**
     * Capture of the local view waiting to be merged with the next remote frame; null when no
     * report shot is pending.
     */
    private Bitmap screenShot;
    private Context context;
    private String userId;// me   or customer
    private String targetId;// me   or customer
    private boolean isSelfCall;
    /**
     * Failed heartbeats counted since the last response with code 0, which resets it.
     */
    private int updateFailCount;
    /**
     * Seconds between heartbeats; replaced from the init config and clamped to at least 5, so the
     * tick's modulo never divides by zero.
     */
    private int heartbeatInterval=20;

    @Inject
    public VideoPresenter(ApiService2 httpService, RealmHelper realmHelper) {
        this.httpService = httpService;
    }

    @Override
    public void initSession(String callerId, String receiverId, String channelKey, String channelName, String callId, String sessionToken) {
        this.userId = callerId;
        // Concatenation turns a null receiverId into the text "null", so targetId is never null
        // and the equals below cannot throw.
        this.targetId = "" + receiverId;
        // True when the current user is the receiver; at timeout it decides which coin-short
        // message each side sees.
        this.isSelfCall = targetId.equals(MsApplication.customerId);
        this.callId = callId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.sessionToken = sessionToken;
        MsApplication.hostName=this.callId;
        addDisposable(httpService.getInitConfig().retryWhen(new RetryWithDelay(3,800)).subscribeWith(new ApiSubscriber(){
            @Override
            public void onNext(Object o) {
                handleInit((InitBean)o);
            }

            private void handleInit(InitBean init) {
                if (init != null) {
                    mView.onInitLoaded(init);
                    heartbeatInterval=init.heartbeatVideo;
                    // For example, a configured 3 becomes 5, while 30 stays 30.
                    if(heartbeatInterval<5){
                        heartbeatInterval=5;
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
            }
        }));
    }

    @Override
    public void loadCustomerHome(String customerId) {
        addDisposable(httpService.getCustomerHome(customerId).subscribeWith(
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCustomerHome((CustomerHomeBean)o);
                    }

                    private void handleCustomerHome(CustomerHomeBean customerHome) {
                        mView.showCustomerHome(customerHome);
                    }
                }));
    }

    @Override
    public void startTimer() {
        // Ticks are observed on the main thread, so the view calls and field writes below all
        // happen there.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleTick((Long)o);
                    }
                    private void handleTick(Long aLong) throws Exception {
                        // interval emits 0, 1, 2 and so on, so adding one gives the count of
                        // finished seconds.
                        elapsedSeconds = aLong + 1;
                        String timeStr;
                        if (elapsedSeconds >= 3600) {
                            // For example, 3725 seconds gives "1:02:05"; under an hour, 125
                            // seconds gives "02:05".
                            timeStr = String.format("%d:%02d:%02d", elapsedSeconds / 3600, elapsedSeconds % 3600 / 60, elapsedSeconds % 60);
                        } else {
                            timeStr = String.format("%02d:%02d",  elapsedSeconds % 3600 / 60, elapsedSeconds % 60);
                        }
                        // Billed minutes are (elapsedSeconds + 62) / 60 in integer division, so a
                        // started minute is charged at once and the next one two seconds before
                        // the boundary: with balance 100 and fee 10, second 1 gives 100 - 1*10 =
                        // 90 and second 58 gives 100 - 2*10 = 80.
                        int remain = askTotalBalance - (((int) elapsedSeconds + 62) / 60) * answerFee;

						// heartbeat: refresh the session every heartbeatInterval seconds
						if(elapsedSeconds % heartbeatInterval == 0) {
                            FileLogger.log("","========UPDATE_TIME==="+elapsedSeconds);
                            updateSession();
                        }

                        mView.updateCallTime((int) elapsedSeconds, timeStr, remain);

                        // The test is strictly greater, so with maxSeconds 300 the call ends on
                        // tick 301. context here comes from registerVideoObserver and is cleared
                        // by unregisterVideoObserver, so this branch needs the observer
                        // registered.
                        if (maxSeconds < elapsedSeconds) {
                            mView.finishCall();
							 // The two strings swap with isSelfCall: the first is the local tip,
							 // the second is passed on as the call message text.
							 String message = context.getString(isSelfCall ? R.string.tx_target_coin_less : R.string.tx_self_coin_less);
							 String callMessage = context.getString(isSelfCall ? R.string.tx_self_coin_less : R.string.tx_target_coin_less);
							 mView.showCallEndTips(message,callMessage);


							 // videoStatus and videoStatusDao are written without a null check, so
							 // setVideoStatus must have run before the timer starts.
							 videoStatus.overTime = elapsedSeconds;
							 videoStatus.overInfo = "钱不够  挂断视频";
							 videoStatusDao.insertOrReplace(videoStatus);
                            LogUtils2.info(maxSeconds+" MAX_VIDEO_TIME  时间到了   === = == "+ elapsedSeconds);

							
                        }

                        // Warns once when less than a minute is left: with maxSeconds 300 the
                        // warning fires at tick 241 (300 - 241 = 59). If a heartbeat raises
                        // maxSeconds so that 60 or more remain, almostOver resets and a later drop
                        // can warn again.
                        if ((maxSeconds-elapsedSeconds)<60) {
                            if (!almostOver) {
                                almostOver = true;
                                mView.onTimeAlmostOver();
                            }
                        } else {
                            almostOver = false;
                        }
                    }
                });
        addDisposable(timerDisposable);
    }

    @Override
    public void endSession(boolean success){
        // The response body is ignored; only the success flag and the session identifiers go to
        // the server.
        addDisposable(httpService.endVideoSession(userId,targetId,callId,sessionToken, success).subscribeWith(new ApiSubscriber<Object>(){
            @Override
            public void onNext(Object o) {
            }
        }));
    }

    @Override
    public void startSession() {
        // Set again here, as in initSession, so hostName matches this call when the session
        // starts.
        MsApplication.hostName=this.callId;
        addDisposable(httpService.startVideoSession(userId, targetId, callId, sessionToken).subscribeWith(
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleChannelKey((ChannelKeyBean)o);
                    }

                    private void handleChannelKey(ChannelKeyBean channelKey) {
                        if (channelKey != null) {
                            // Amounts arrive as decimal strings and are truncated to int, so
                            // "99.9" becomes 99; null or empty strings keep the previous value.
                            String askTotalBalanceSt = channelKey.askTotalBal;
                            if (!TextUtils.isEmpty(askTotalBalanceSt)) {
                                askTotalBalance = (int) Double.parseDouble(askTotalBalanceSt);
                            }
                            String answerFeeSt = channelKey.answerVideoCollectFees;
                            if (!TextUtils.isEmpty(answerFeeSt)) {
                                answerFee = (int) Double.parseDouble(answerFeeSt);
                            }
                            // maxSeconds is taken as sent even when the amount strings are empty.
                            maxSeconds = channelKey.maxSeconds;
                            mView.onSessionStarted(channelKey);
                            // The timer starts only after the server accepts the session, so
                            // billing figures are in place before the first tick.
                            startTimer();
							 // The whole response is stored as JSON behind a formatted timestamp,
							 // which gives the call log the exact start terms.
							 String infoString = new Gson().toJson(channelKey);
							 videoStatus.startInfo =DateUtils.formatTime(new Date().getTime())+ infoString;
							 videoStatus.startTime =new Date().getTime();
							 videoStatusDao.insertOrReplace(videoStatus);

                        } else {
                            videoStatus.startInfo =DateUtils.formatTime(new Date().getTime())+ "null";
                            videoStatus.startTime =new Date().getTime();
                            mView.finishCall();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Codes 5001 and 6002 show the server's message; every other error ends
                        // the call without it.
                        if(ex.getCode() == 5001 || ex.getCode() == 6002){
                            ToastUtils.show(ex.getDisplayMessage());
                        }
                        mView.finishCall();
						videoStatus.startInfo =ex.getCode()+ex.getDisplayMessage();
						videoStatusDao.insertOrReplace(videoStatus);
						}
				  @Override
				  public void onError(Throwable t) {
                         super.onError(t);
									
					 }
			   }));
                   }

    @Override
    public void updateSession() {
        // Heartbeat that keeps the session alive and refreshes billing; the timer, a successful
        // gift and this method's own error handler all call it.
        addDisposable(httpService.updateVideoSession(userId, targetId, callId, sessionToken).subscribeWith(
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response is read as an HttpResponse, so server rejections arrive
                        // here as a non-zero code and not through onError.
                        handleUpdate((HttpResponse<ChannelKeyBean>)o);
                    }

                    private void handleUpdate(HttpResponse<ChannelKeyBean> httpResponse) {
                        int code = httpResponse.getCode();
                        ChannelKeyBean result = httpResponse.getData();


                        if(code == 0){
                            updateFailCount = 0;
                            if (result != null) {
                                String askTotalBalanceSt = result.askTotalBal;
                                if (!TextUtils.isEmpty(askTotalBalanceSt)) {
                                    askTotalBalance = (int) Double.parseDouble(askTotalBalanceSt);
                                }
                                String answerFeeSt = result.answerVideoCollectFees;
                                if (!TextUtils.isEmpty(answerFeeSt)) {
                                    answerFee = (int) Double.parseDouble(answerFeeSt);
                                }
                                maxSeconds = result.maxSeconds;
                                mView.onSessionUpdated(result);

								 String infoString = new Gson().toJson(result);
								 videoStatus.updateInfo =infoString+updateFailCount;
								 videoStatus.updateTime =new Date().getTime();
								 videoStatusDao.insertOrReplace(videoStatus);
                            } else {
								 ToastUtils.show("updateSession  o==null");
                                }
                        }else{
                            updateFailCount ++;
                            // 5001 or 6002 ends the call at once; any other non-zero code ends it
                            // when the count, already incremented above, reaches 2.
                            if (code == 5001 || code == 6002 || updateFailCount>=2) {
                                mView.showCallEndTips(httpResponse.getMessage(),httpResponse.getMessage());
                                mView.finishCall();
                                ToastUtils.show("视频结束:"+httpResponse.getMessage());
                            }
							 videoStatus.updateInfo =code+httpResponse.getMessage();
							 videoStatus.updateTime =new Date().getTime();
							 videoStatusDao.insertOrReplace(videoStatus);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
						LogUtils.debug("http   ex"+ex.toString());
                        // retry right away unless this is the third failure or the session was rejected
                        if(updateFailCount==2 || ex.getCode() == 5001 || ex.getCode() == 6002){
                            mView.showCallEndTips("网络异常,视频断开","网络异常,视频断开");
                            mView.finishCall();
                            ToastUtils.show("视频结束:"+ex.getDisplayMessage());
                        }else{
                           // The retry goes out at once with no delay, alongside the timer's
                           // regular heartbeats.
                           updateSession();
                        }

                        videoStatus.updateInfo =ex.getCode()+ex.getDisplayMessage();
                        videoStatus.updateTime =new Date().getTime();
						videoStatusDao.insertOrReplace(videoStatus);
						updateFailCount ++;
                    }
                }));
    }

    @Override
    public void checkSession(){
        addDisposable(httpService.checkVideoSession(userId, targetId, callId, sessionToken).compose(RxUtils.RxTransformers.handleResult()).subscribeWith(
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCheck((ChannelKeyBean)o);
                    }

                    private void handleCheck(ChannelKeyBean channelKey) {

                    }
                }));
    }

    @Override
    public void sendCallMessage(String conversationId, int isVideo, int isInvite, int isBusy) {
        // Builds the call message from the current session fields and sends it as a private RongIM
        // message to conversationId.
        CallMessage callMessage = new CallMessage();
        callMessage.callId = callId;
        callMessage.channelKey = channelKey;
        callMessage.channelName = channelName;
        callMessage.sessionToken = sessionToken;
        // For isInvite 5 the invite token replaces the session token in the outgoing message.
        if(isInvite == 5){
            callMessage.sessionToken = inviteToken;
        }
        callMessage.isInvite = isInvite;
        callMessage.isVideo = isVideo;
        callMessage.isBusy = isBusy;
        inviteType = isInvite;

        Message msg = Message.obtain(conversationId, Conversation.ConversationType.PRIVATE, callMessage);

        // The push text depends only on isInvite == 1; every other value uses the invite text.
        RongIMClient.getInstance().sendMessage(msg, (isInvite == 1) ? "视频取消" : "视频邀请", "live", new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        LogUtils2.debug("onAttached        ");
                    }

                    @Override
                    public void onSuccess(Message message) {
                        FileLogger.log("IM",callId+" 消息 发送    onSuccess        "+inviteType);
                        // Only isInvite 3 reports back to the view, and mView is checked because
                        // the view may be gone by the time the callback runs.
                        if(inviteType == 3){
                            if(mView != null) mView.onInviteSent(true);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        FileLogger.log("IM","onError        "+errorCode);
                        if(inviteType == 3){
                            if(mView != null) mView.onInviteSent(false);
                        }
                    }
                }
        );
    }

    public void requestPermission(RxPermissions rxPermissions) {
        addDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handlePermission((Boolean)o);
            }

            // RxPermissions gives one Boolean for both permissions; a denial is also recorded in
            // the call log under agoraCode.
            private void handlePermission(Boolean granted) {
                if (granted) {
                    mView.onPermissionGranted();
                } else {
                    mView.onPermissionDenied("权限获取失败");
					videoStatus.agoraCode ="权限获取失败";
					videoStatusDao.insertOrReplace(videoStatus);
					ToastUtils.show("权限获取失败!");
                }
            }
        }));
    }

    public void sendGift(String targetUserId, GiftBean giftBean) {
        addDisposable(httpService.sendGift(targetUserId, giftBean.getGiftId()).subscribeWith(  new ApiSubscriber(){

            @Override
            public void onNext(Object o) {
                handleGift((HttpResponse<GiftChatBean>)o);
            }

            private void handleGift(HttpResponse<GiftChatBean> data) {
                int code = data.getCode();
                if (code == 0) {
                    final GiftChatBean result = data.getData();
                    // On code 0 the session is refreshed at once, so balance and maxSeconds are
                    // reloaded after the gift and not at the next heartbeat.
                    updateSession();
                    mView.onGiftSent(giftBean, result);
                } else {
                    mView.onGiftFailed(code, data.getMessage());
                }
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
                ToastUtils.show(ex.getDisplayMessage());
            }
        }));
    }

    public void notifyCharge(String chargeId) {
        // Sends a follow request from the current user to chargeId and reports it through
        // onFollowed.
        addDisposable(httpService.followCustomer(MsApplication.customerId, chargeId).subscribeWith(
                new ApiSubscriber<Object>(){
                    @Override
                    public void onNext(Object o) {
                        mView.onFollowed();
                    }
                }));
    }

	/**
	 * Shared log record of this call; the session, timer and permission handlers fill it in and
	 * save it with insertOrReplace after each change.
	 */
	private VideoStatus videoStatus;
	private VideoStatusDao videoStatusDao;
	public void setVideoStatus(VideoStatus vs){
	videoStatus =vs;
	videoStatusDao =GreenDaoManager.getInstance().getVideoStatusDao();
	}

    public void loadGifts() {
        addDisposable(httpService.getGiftList().subscribeWith(
                new ApiSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleGifts((List<GiftBean>)o);
                    }

                    private void handleGifts(List<GiftBean> data) {
                        // A null or empty list is skipped, so gifts already stored are kept.
                        if (data != null && data.size() > 0) {
                            GreenDaoManager.getInstance().saveGifts(data);
                        }
                    }
                }));
    }

    public void setInviteToken(String inviteToken) {
        this.inviteToken = inviteToken;
    }

    /**
     * Stores the context used by the timer's strings and the screenshot service, builds the frame
     * listener only once, and registers it with the native layer on every call.
     */
    public void registerVideoObserver(Context context, String name,String pkg,String hostName,boolean isVideo) {
        this.context = context;
        if(videoListener == null){
            videoListener = new IAgoraVideoListener() {
                @Override
                public void onRemoteVideoFrameRgb(int[] data, int w, int h, int degree) {
                    LogUtils2.info("http:  旋转角度 "+degree);
                    // A remote frame switches remote capture off; captureScreen is what switches
                    // it back on.
                    MsNativeUtils.getInstance().screenShotRemote(false);
                    // The int array is read as w by h ARGB pixels and then rotated by degree, so a
                    // 640x480 frame at 90 degrees becomes 480x640.
                    Bitmap bitmap = Bitmap.createBitmap(data, w, h, Bitmap.Config.RGB_565);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // A pending view capture turns this frame into a report shot: the two images
                    // are merged, saved under the report name, passed on with the flag true, and
                    // the method returns before the periodic path.
                    if(screenShot != null) {

                        Bitmap result = AppUtils2.mergeBitmap(bitmap, screenShot);
                        screenShot = null;
                        if (result != null) {
                            String path = AppUtils2.saveBitmap(result, FileUtils.getScreenShotDir(), "video_report_screen_shot_" + callId);
                            LogUtils.debug(" 视频中举报: " + path);
                            VideoShotServer.startShot(VideoPresenter.this.context, name, pkg,true, hostName, path);
                        }
                        return;
                    }

                    if (bitmap != null) {
                        // Without a pending capture the frame is saved under a name made of
                        // today's date and callId, so frames of one call on one day share a name;
                        // it goes to VideoShotServer only when the view enables screenshots.
                        String path = AppUtils2.saveBitmap(bitmap, FileUtils.getScreenShotDir(), "greenweb_screen_shot_"+DateUtils.formatNow("yyyyMMdd")+"_"+callId);
                        LogUtils.debug("  视频中green :"+path);
                        if(mView.isScreenShotEnabled()) {
                            VideoShotServer.startShot(VideoPresenter.this.context, name, pkg, false, hostName, path);
                        }
                    }


                    // Recycling after the save frees the frame's pixel memory at once instead of
                    // waiting for the bitmap to be collected.
                    if(!bitmap.isRecycled()){
                        bitmap.recycle();
                        System.gc();
                    }
                }

                @Override
                public void onLocalVideoFrameRgb(int[] data, int w, int h, int degree) {
                    // Local frames only switch local capture off; no image is kept.
                    MsNativeUtils.getInstance().screenShotLocal(false);
                    LogUtils.debug("  wwwwwwwwwwwww  onLocalVideoFrameRgb");
                }
            };
        }
        MsNativeUtils.getInstance().registerVideoFrameObserver(videoListener,isVideo);
    }

    public void captureScreen(View view) {
        // The view capture is stored before remote capture is switched on, because the next remote
        // frame checks screenShot to choose the report path.
        screenShot = AppUtils2.captureView(view);
        MsNativeUtils.getInstance().screenShotRemote(true);
    }

    public void unregisterVideoObserver() {
        MsNativeUtils.getInstance().unregisterVideoFrameObserver();
        // context is dropped so the presenter keeps no reference to it once frames stop.
        context = null;
    }

    public void stopTimer() {
        // Does nothing when no timer was started or it is already disposed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Ends a call that was billed: the timer stops and the server closes the session.
     */
    public void closeSession() {
        stopTimer();
        endSession(true);
    }

}
