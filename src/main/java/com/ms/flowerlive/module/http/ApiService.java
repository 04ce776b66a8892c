/*
 * Declares the Retrofit contract for the app's backend. Each abstract method maps one HTTP
 * endpoint relative to the Retrofit base URL, and its annotations fix the verb, the path and the
 * wire names of query, form or body data. Most calls return Flowable<HttpResponse<T>>, the server
 * envelope around a typed payload. A few return bare types instead: the two friend searches,
 * checkQiniuUrl (which takes an absolute @Url) and downloadFile, whose @Streaming ResponseBody
 * must be read and closed by the caller. The interface holds no state. A Flowable from Retrofit's
 * RxJava adapter only sends its request when subscribed, and sends it again on every new
 * subscription or retry.
 */
package com.ms.flowerlive.module.http;

import com.ms.flowerlive.module.bean.AccessListBean;
import com.ms.flowerlive.module.bean.AccusationConfigBean;
import com.ms.flowerlive.module.bean.ApplyGoddessBean;
import com.ms.flowerlive.module.bean.BuyVipBean;
import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.ChatConfigBean;
import com.ms.flowerlive.module.bean.ChatDynamicBean;
import com.ms.flowerlive.module.bean.CheckPhoneBean;
import com.ms.flowerlive.module.bean.CheckQiNiuBean;
import com.ms.flowerlive.module.bean.CheckResultBean;
import com.ms.flowerlive.module.bean.CheckUrlBean;
import com.ms.flowerlive.module.bean.CheckVideoBean;
import com.ms.flowerlive.module.bean.CurrentLocation;
import com.ms.flowerlive.module.bean.CustomerFeedbackDto;
import com.ms.flowerlive.module.bean.CustomerGiftBean;
import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.bean.CustomerInfoAnchor;
import com.ms.flowerlive.module.bean.CustomerInfoAuthentication;
import com.ms.flowerlive.module.bean.CustomerInfoUpdateDto;
import com.ms.flowerlive.module.bean.CustomerPermissionBean;
import com.ms.flowerlive.module.bean.DoReportBean;
import com.ms.flowerlive.module.bean.DynamicAudioIsPay;
import com.ms.flowerlive.module.bean.DynamicDto;
import com.ms.flowerlive.module.bean.DynamicGiftDto;
import com.ms.flowerlive.module.bean.DynamicGiftList;
import com.ms.flowerlive.module.bean.DynamicLikeList;
import com.ms.flowerlive.module.bean.DynamicListenList;
import com.ms.flowerlive.module.bean.DynamicListenerBean;
import com.ms.flowerlive.module.bean.DynamicNewsListBean;
import com.ms.flowerlive.module.bean.DynamicNewsNumberBean;
import com.ms.flowerlive.module.bean.DynamicNoticeBorad;
import com.ms.flowerlive.module.bean.DynamicPageView;
import com.ms.flowerlive.module.bean.DynamicPrepareBean;
import com.ms.flowerlive.module.bean.DynamicReviewDto;
import com.ms.flowerlive.module.bean.DynamicReviewsBean;
import com.ms.flowerlive.module.bean.DynamicShareBean;
import com.ms.flowerlive.module.bean.DynamicShareSuccess;
import com.ms.flowerlive.module.bean.ExchangeNote;
import com.ms.flowerlive.module.bean.ExchangeNoteHome;
import com.ms.flowerlive.module.bean.ExistFileBean;
import com.ms.flowerlive.module.bean.FeedBackBean;
import com.ms.flowerlive.module.bean.FilterWords;
import com.ms.flowerlive.module.bean.FindCusResultBean;
import com.ms.flowerlive.module.bean.FollowNumBean;
import com.ms.flowerlive.module.bean.GenerateCertifyBean;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.GreenWebBean;
import com.ms.flowerlive.module.bean.GroupIMListBean;
import com.ms.flowerlive.module.bean.HkPosterBean;
import com.ms.flowerlive.module.bean.HkQuoShareBean;
import com.ms.flowerlive.module.bean.HkQuotes;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HomePageBannerBean;
import com.ms.flowerlive.module.bean.HotDynamicList;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.module.bean.LauncherAdBean;
import com.ms.flowerlive.module.bean.LoopBean;
import com.ms.flowerlive.module.bean.MarNameList;
import com.ms.flowerlive.module.bean.MarkInfoList;
import com.ms.flowerlive.module.bean.MarkResult;
import com.ms.flowerlive.module.bean.MessageLogBean;
import com.ms.flowerlive.module.bean.MusicBgListBean;
import com.ms.flowerlive.module.bean.MyVipBean;
import com.ms.flowerlive.module.bean.NewFansListBean;
import com.ms.flowerlive.module.bean.NewWatchNumberBean;
import com.ms.flowerlive.module.bean.NormalCertify;
import com.ms.flowerlive.module.bean.NormalCertifyRequest;
import com.ms.flowerlive.module.bean.NoteExchangeRequest;
import com.ms.flowerlive.module.bean.NoticeGift;
import com.ms.flowerlive.module.bean.OtherShareUrlBean;
import com.ms.flowerlive.module.bean.PatchBean;
import com.ms.flowerlive.module.bean.PayConfigBean;
import com.ms.flowerlive.module.bean.PayRewardBean;
import com.ms.flowerlive.module.bean.PromptCopyBean;
import com.ms.flowerlive.module.bean.QQGroupBean;
import com.ms.flowerlive.module.bean.RankListBean;
import com.ms.flowerlive.module.bean.RankResponseRewardData;
import com.ms.flowerlive.module.bean.RealVerifiedBean;
import com.ms.flowerlive.module.bean.RecordListBean;
import com.ms.flowerlive.module.bean.RewardBean;
import com.ms.flowerlive.module.bean.RewardResultBean;
import com.ms.flowerlive.module.bean.SecrecySettingBean;
import com.ms.flowerlive.module.bean.SendGiftList;
import com.ms.flowerlive.module.bean.TapeChatBean;
import com.ms.flowerlive.module.bean.TokenBean;
import com.ms.flowerlive.module.bean.TopicDetailBean;
import com.ms.flowerlive.module.bean.TopicListBannerBean;
import com.ms.flowerlive.module.bean.TopicListBean;
import com.ms.flowerlive.module.bean.TopicRecommendBean;
import com.ms.flowerlive.module.bean.TrendDetailData;
import com.ms.flowerlive.module.bean.TrendLikeResponse;
import com.ms.flowerlive.module.bean.TrendListData;
import com.ms.flowerlive.module.bean.UpdateBean;
import com.ms.flowerlive.module.bean.UserIMBeanInfo;
import com.ms.flowerlive.module.bean.UserIMBeanOut;
import com.ms.flowerlive.module.bean.VideoFeeBean;
import com.ms.flowerlive.module.bean.VipProductBean;
import com.ms.flowerlive.module.bean.VisitCountBean;
import com.ms.flowerlive.module.bean.VisitedBean;
import com.ms.flowerlive.module.bean.WatchListBean;
import com.ms.flowerlive.module.bean.WatchSettingBean;
import com.ms.flowerlive.module.bean.ZmCertifyCallback;
import com.ms.flowerlive.module.bean.ZmCertifyCallbackRequest;
import com.ms.flowerlive.ui.main.bean.SearchFriendBean;
import com.ms.flowerlive.ui.mine.module.ChangePwdBean;
import com.ms.flowerlive.ui.mine.module.CheckBean;
import com.ms.flowerlive.ui.mine.module.GetCodeBean;
import com.ms.flowerlive.ui.mine.module.LoginBean;
import com.ms.flowerlive.ui.mine.module.OrderBean;
import com.ms.flowerlive.ui.mine.module.OssTokenBean;
import com.ms.flowerlive.ui.mine.module.QiniuBean;
import com.ms.flowerlive.ui.mine.module.ReceiveGiftBeanWrap;
import com.ms.flowerlive.ui.mine.module.RegisterPostBean;
import com.ms.flowerlive.ui.mine.module.UpdateUserInfo;
import com.ms.flowerlive.ui.order.module.BankListBean;
import com.ms.flowerlive.ui.order.module.BillListBean;
import com.ms.flowerlive.ui.order.module.CashAlipayResponse;
import com.ms.flowerlive.ui.order.module.CashSuccessResponse;
import com.ms.flowerlive.ui.order.module.CommodityListBean;
import com.ms.flowerlive.ui.order.module.WxOrderBean;
import com.ms.flowerlive.ui.setting.bean.AccountBindInfo;
import com.ms.flowerlive.ui.setting.bean.BindMobileBean;
import com.ms.flowerlive.ui.setting.bean.BindThirdAccountBean;
import com.ms.flowerlive.ui.setting.bean.CheckPwdBean;
import com.ms.flowerlive.ui.share.module.RankResponseNumData;
import com.ms.flowerlive.ui.share.module.RewardResponseData;
import com.ms.flowerlive.ui.share.module.ShareBean;
import com.ms.flowerlive.ui.share.module.ShareUrlData;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    //***************************************request************************************************//
    @POST("customer/privateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> getPrivateInfo();

    /**
     * This path sits under the same customer/updateCustomerInfo prefix as the updateCustomerInfo
     * POST bodies further down. Here it is a parameterless GET, so it only reads: the request is
     * the bare path, and the text arrives as HttpResponse<PromptCopyBean>. Nothing in the call
     * names a customer.
     */
    @GET("customer/updateCustomerInfo/getPromptCopyWriting")
    Flowable<HttpResponse<PromptCopyBean>> getPromptCopy();

    /**
     * rewardMoney is a String, so Retrofit sends exactly the caller's text after URL encoding. No
     * number formatting happens here: "10" and "10.00" reach the server as different values. A
     * null String drops the parameter entirely, and the request becomes a bare reward/addReward.
     * The Object payload means callers can only inspect the envelope.
     */
    @GET("reward/addReward")
    Flowable<HttpResponse<Object>> addReward(@Query("rewardMoney") String rewardMoney);

    /**
     * No parameter names a reward, so the request is just the path. This read, together with
     * addReward, updateReward and deleteReward, addresses the same reward resource without any id.
     * The details come back typed as RewardBean, unlike the three writes, whose payloads are left
     * as Object.
     */
    @GET("reward/getRewardDetails")
    Flowable<HttpResponse<RewardBean>> getRewardDetails();

    /**
     * This state change is sent as a GET with no parameters. Because each subscription re-sends
     * the call, attaching a retry operator or subscribing twice issues the delete twice. Keep
     * subscriptions single if the server side is not idempotent. The payload is untyped.
     */
    @GET("reward/delReward")
    Flowable<HttpResponse<Object>> deleteReward();

    /**
     * Both paging values are primitive ints, so they are always present on the URL; for example,
     * listRewards(1, 20) produces pageNum=1&pageSize=20. This endpoint uses the wire name pageNum,
     * while many list calls below use page. Copying parameters between endpoints therefore needs
     * the names checked one by one.
     */
    @GET("reward/listReward")
    Flowable<HttpResponse<RewardResultBean>> listRewards(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * This takes the same single rewardMoney text as addReward, with identical encoding and null
     * handling. The two methods differ only by path. Choosing between add and update is left
     * entirely to the caller, since nothing here checks whether a reward already exists.
     */
    @GET("reward/updateReward")
    Flowable<HttpResponse<Object>> updateReward(@Query("rewardMoney") String rewardMoney);

    /**
     * This sends a bare GET under the app/ prefix with no parameters and an untyped payload. A
     * separate customer/applyGoddess pair follows. The two flows share no parameters or return
     * types here, so a caller must pick the endpoint it needs explicitly.
     */
    @GET("app/applyForGod")
    Flowable<HttpResponse<Object>> applyForGod();

    /**
     * The first half of a two-call flow: this GET returns an ApplyGoddessBean to show the user.
     * confirmApplyGoddess then hits customer/confirm/applyGoddess. Neither call carries
     * parameters, so the second request has no link to this response beyond the order in which the
     * caller issues them.
     */
    @GET("customer/applyGoddess")
    Flowable<HttpResponse<ApplyGoddessBean>> applyGoddess();

    /**
     * HttpResponse is used here without a type argument. The payload therefore has no declared
     * type, and callers cannot read it as a typed bean without casting or unchecked conversion.
     * Only the envelope fields are usable directly.
     */
    @GET("customer/confirm/applyGoddess")
    Flowable<HttpResponse> confirmApplyGoddess();

    /**
     * The Java parameter is named visitedIds, but it goes on the wire as visitCustomerId. It is a
     * single String, URL-encoded and otherwise passed through unchanged. Any separator the caller
     * uses to combine several ids is sent as-is, and a null value omits the parameter.
     */
    @GET("customer/delVisitorRecords")
    Flowable<HttpResponse<Object>> deleteVisitorRecords(@Query("visitCustomerId") String visitedIds);

    /**
     * 获取投诉配置
     *
     * @return
     */
    @GET("customer/accusationConfig")
    Flowable<HttpResponse<AccusationConfigBean>> getAccusationConfig();

    /**
     * 上传分享数据统计
     *
     * @param customerId 分享用户ID
     * @return
     */
    @GET("app/doShare")
    Flowable<HttpResponse<Object>> doShare(@Query("code") String customerId);

    /**
     * 获取对方分享url
     *
     * @param customerId
     * @return
     */
    @GET("app/getOtherShareCode")
    Flowable<HttpResponse<OtherShareUrlBean>> getOtherShareCode(@Query("customerId") int customerId);

    /**
     * 获取打赏分享url
     *
     * @param rewardCustomerId
     * @return
     */
    @GET("app/getRewardShareCode")
    Flowable<HttpResponse<OtherShareUrlBean>> getRewardShareCode(@Query("rewardCustomerId") String rewardCustomerId);

    //登陆
    @FormUrlEncoded
    @POST("customer/login")
    Flowable<HttpResponse<LoginBean>> login(@Field("account") String account,
                                            @Field("password") String password,
                                            @Field("loginType") int loginType,
                                            @Field("otherName") String otherName,
                                            @Field("shareCode") String shareCode,
                                            @Field("refreshToken") String refreshToken,
                                            @Field("accessToken") String accessToken,
                                            @Field("regId") String regId,
                                            @Field("deviceModel") String deviceModel,
                                            @Field("reviewCode") int reviewCode,
                                            @Field("rewardCustomerId") String rewardCustomerId,
                                            @Field("ip") String ip,
                                            @Field("version") int version);

    //注册
    @FormUrlEncoded
    @POST("customer/register")
    Flowable<HttpResponse<RegisterPostBean>> register(@Field("mobile") String mobile,
                                                      @Field("password") String password,
                                                      @Field("code") String code,
                                                      @Field("type") String type,
                                                      @Field("shareCode") String shareCode,
                                                      @Field("regId") String regId,
                                                      @Field("deviceModel") String deviceModel,
                                                      @Field("reviewCode") int reviewCode,
                                                      @Field("rewardCustomerId") String rewardCustomerId,
                                                      @Field("ip") String ip);

    //更新用户信息
    @GET("customer/updateInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateUserInfo(@Query("customerId") String customerId,
                                                          @Query("upKey") String upKey,
                                                          @Query("upValue") String upValue);

    //重置密码
    @FormUrlEncoded
    @POST("customer/resetPassword")
    Flowable<HttpResponse<ChangePwdBean>> resetPassword(@Field("mobile") String mobile,
                                                        @Field("code") int code,
                                                        @Field("newPassword") String newPassword,
                                                        @Field("type") String type);

    //发送短信验证码
    @GET("system/sendSmsCode")
    Flowable<HttpResponse<GetCodeBean>> sendSmsCode(@Query("mobile") String mobile,
                                                    @Query("type") String type);


    //三方账号绑定
    @GET("customer/accountBinding")
    Flowable<HttpResponse<BindThirdAccountBean>> bindThirdAccount(@Query("customerId") String customerId,
                                                                  @Query("bindingKey") String bindingKey,
                                                                  @Query("otherName") String otherName,
                                                                  @Query("value") String value);

    /**
     * This form-encoded POST puts all five values, including password and code, in the request
     * body rather than the URL. Retrofit leaves out any field whose value is null. For example,
     * passing a null password sends only customerId, mobile, type and code.
     */
    @FormUrlEncoded
    @POST("customer/mobileBinding")
    Flowable<HttpResponse<BindMobileBean>> bindMobile(@Field("customerId") String customerId,
                                                      @Field("mobile") String mobile,
                                                      @Field("type") String type,
                                                      @Field("password") String password,
                                                      @Field("code") String code);

    /**
     * 获取账号绑定信息
     *
     * @param customerId
     * @return
     */
    @GET("customer/getAccountBindingInfo")
    Flowable<HttpResponse<List<AccountBindInfo>>> getAccountBindingInfo(@Query("customerId") String customerId);

    //校验密码
    @FormUrlEncoded
    @POST("customer/checkPassword")
    Flowable<HttpResponse<CheckPwdBean>> checkPassword(@Field("customerId") String customerId,
                                                       @Field("password") String password);

    //获取视频通话ChannelKey
    @GET("video/v2/getChannelKey")
    Flowable<HttpResponse<ChannelKeyBean>> getChannelKey(@Query("askCustomerId") String customerId,
                                                         @Query("answerCustomerId") String videoId,
                                                         @Query("sessionNo") String sessionNo,
                                                         @Query("sessionToken") String sessionToken);

    //发起者开始视频通话
    @GET("video/getSession")
    Flowable<HttpResponse<ChannelKeyBean>> getVideoSession(@Query("askCustomerId") String askCustomerId,
                                                           @Query("answerCustomerId") String answerCustomerId,
                                                           @Query("sessionNo") String sessionNo,
                                                           @Query("sessionToken") String sessionToken);

    /**
     * A gift sent during a video call goes to the v2 path. gainCustomerId names the receiver, and
     * giftId is passed as text. The response is typed as GiftChatBean, unlike the untyped payloads
     * of most write calls in the video group.
     */
    @GET("video/v2/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendVideoGift(@Query("gainCustomerId") String gainCustomerId,
                                                       @Query("giftId") String giftId);


    /**
     * msgBody travels in the query string, so Retrofit URL-encodes every character and a long
     * message makes a long URL. sendMonitorMsg further up takes the same two parameters on the v1
     * video path. The difference is that it returns an untyped payload, while this one returns a
     * TapeChatBean.
     */
    @GET("video/v2/sendTapechat")
    Flowable<HttpResponse<TapeChatBean>> sendTapeChat(@Query("receiveCustomerId") String receiveCustomerId,
                                                      @Query("msgBody") String msgBody);

    //发起者取消视频通话
    @GET("video/cancelSession")
    Flowable<HttpResponse<Object>> cancelSession(@Query("askCustomerId") String askCustomerId,
                                                 @Query("answerCustomerId") String answerCustomerId,
                                                 @Query("sessionNo") String sessionNo,
                                                 @Query("sessionToken") String sessionToken,
                                                 @Query("cancelType") String cancelType);


    //开始视频通话
    @GET("video/startSession")
    Flowable<HttpResponse<ChannelKeyBean>> startVideoSession(@Query("askCustomerId") String askCustomerId,
                                                             @Query("answerCustomerId") String answerCustomerId,
                                                             @Query("sessionNo") String sessionNo,
                                                             @Query("sessionToken") String sessionToken);

    //继续视频通话
    @GET("video/updateSession")
    Flowable<HttpResponse<ChannelKeyBean>> updateVideoSession(@Query("askCustomerId") String askCustomerId,
                                                              @Query("answerCustomerId") String answerCustomerId,
                                                              @Query("sessionNo") String sessionNo,
                                                              @Query("sessionToken") String sessionToken);

    //结束视频通话
    @GET("video/overSession")
    Flowable<HttpResponse<ChannelKeyBean>> endVideoSession(@Query("askCustomerId") String askCustomerId,
                                                           @Query("answerCustomerId") String answerCustomerId,
                                                           @Query("sessionNo") String sessionNo,
                                                           @Query("sessionToken") String sessionToken);

    //视频通话评价
    @GET("video/evaluate")
    Flowable<HttpResponse<Object>> evaluateVideo(@Query("askCustomerId") String askCustomerId,
                                                 @Query("answerCustomerId") String answerCustomerId,
                                                 @Query("score") String score,
                                                 @Query("evaluate") String evaluate,
                                                 @Query("sessionNo") String sessionNo,
                                                 @Query("sessionToken") String sessionToken);

    //视频通话投诉
    @GET("video/complain")
    Flowable<HttpResponse<Object>> complainVideo(@Query("askCustomerId") String askCustomerId,
                                                 @Query("answerCustomerId") String answerCustomerId,
                                                 @Query("complain") String complain,
                                                 @Query("sessionNo") String sessionNo,
                                                 @Query("sessionToken") String sessionToken);

    //视频通话中的消息监控
    @GET("video/monitorMsg")
    Flowable<HttpResponse<Object>> sendMonitorMsg(@Query("receiveCustomerId") String receiveCustomerId,
                                                  @Query("msgBody") String msgBody);

    //礼物交易记录
    @GET("video/getGiftTrade")
    Flowable<HttpResponse<ReceiveGiftBeanWrap>> getGiftTrade(@Query("page") String page,
                                                             @Query("size") String size);

    //举报，可选择是否拉黑
    @Deprecated
    @GET("customer/doAccusation")
    Flowable<HttpResponse<Object>> doAccusationWithVideo(@Query("toCustomerId") String accusationCustomerId,
                                                         @Query("content") String accusationDesc,
                                                         @Query("imgUrl") String imgUrl,
                                                         @Query("whetherBlack") String whetherBlack,
                                                         @Query("videoSessionId") String videoSessionId,
                                                         @Query("describes") String describes);


    //热门动态列表
    @GET("dynamic/hot/list")
    Flowable<HttpResponse<HotDynamicList>> getHotDynamicList();

    //热门视吧列表
    @GET("dynamic/hot/voice/list")
    Flowable<HttpResponse<HotDynamicList>> getHotVoiceList();

    //获取发动态页面数据
    @GET("dynamic/prepare")
    Flowable<HttpResponse<DynamicPrepareBean>> getDynamicPrepare();

    //发布动态内容
    @POST("dynamic/v7/save")
    Flowable<HttpResponse<Object>> saveDynamic(@Body DynamicDto bean);

    //获取动态详情
    @GET("dynamic/v3/detail")
    Flowable<HttpResponse<TrendDetailData>> getDynamicDetail(@Query("dynamicId") int dynamicId);

    /**
     * 获取动态的回复列表
     *
     * @param dynamicId
     * @param beginId
     * @return
     */
    @GET("dynamic/v2/review/list")
    Flowable<HttpResponse<DynamicReviewsBean>> getDynamicReviews(@Query("dynamicId") int dynamicId,
                                                                 @Query("beginId") int beginId,
                                                                 @Query("pageSize") int pageSize);

    //给动态内容发布一条评论
    @POST("dynamic/v3/review/save")
    Flowable<HttpResponse<Object>> saveDynamicReview(@Body DynamicReviewDto obj);

    //监听视吧
    @GET("dynamic/voice/listen")
    Flowable<HttpResponse<DynamicListenerBean>> getVoiceListener(@Query("dynamicId") int dynamicId);

    //是否是第一次监听的视吧
    @GET("dynamic/voice/listen/history")
    Flowable<HttpResponse<DynamicAudioIsPay>> getVoiceListenHistory(@Query("dynamicId") int dynamicIds);

    //动态详情监听列表
    @GET("dynamic/voiceListen/list")
    Flowable<HttpResponse<DynamicListenList>> getVoiceListenList(@Query("dynamicId") int dynamicId,
                                                                 @Query("beginId") int beginId,
                                                                 @Query("pageSize") int pageSize);

    //某个动态的点赞列表
    @GET("dynamic/like/list")
    Flowable<HttpResponse<DynamicLikeList>> getDynamicLikeList(@Query("dynamicId") int dynamicId,
                                                               @Query("beginId") int beginId,
                                                               @Query("pageSize") int pageSize);

    /**
     * The path keeps its trailing slash exactly as written, and Retrofit does not normalise it.
     * dynamicId is a long here while the detail and list getters take int, so an id above
     * Integer.MAX_VALUE fits this call but not those. For example, id 42 is sent as the form body
     * dynamicId=42.
     */
    @FormUrlEncoded
    @POST("dynamic/like/")
    Flowable<HttpResponse<TrendLikeResponse>> likeDynamic(@Field("dynamicId") long dynamicId);

    //打赏礼物
    @POST("dynamic/v2/gift/save")
    Flowable<HttpResponse<Object>> addDynamicGift(@Body DynamicGiftDto dynamicGiftDto);

    /**
     * 大家都在打赏列表
     *
     * @param dynamicId
     * @param beginId
     * @param pageSize
     * @return
     */
    @GET("dynamic/gift/list")
    Flowable<HttpResponse<DynamicGiftList>> getDynamicGiftList(@Query("dynamicId") int dynamicId,
                                                               @Query("beginId") int beginId,
                                                               @Query("pageSize") int pageSize);


    //更新回复
    @FormUrlEncoded
    @POST("dynamic/review/update")
    Flowable<HttpResponse<Object>> updateReview(@Field("reviewId") long reviewId,
                                                @Field("reviewText") String reviewText,
                                                @Field("parentId") long parentId);

    //删除回复
    @FormUrlEncoded
    @POST("dynamic/review/delete")
    Flowable<HttpResponse<Object>> deleteReview(@Field("reviewId") long reviewId);

    //删除动态
    @FormUrlEncoded
    @POST("dynamic/delete")
    Flowable<HttpResponse<Object>> deleteDynamic(@Field("dynamicId") long dynamicId);


    //检查是否可以发布动态
    @GET("dynamic/v2/saveable")
    Flowable<HttpResponse<Object>> checkDynamicSaveable(@Query("dynamicType") int dynamicType);


    //分享成功确认（插入分享数据）
    @GET("dynamic/share/success")
    Flowable<HttpResponse<DynamicShareSuccess>> confirmDynamicShare(@Query("dynamicId") int dynamicId);

    //获取分享h5数据
    @GET("dynamic/share")
    Flowable<HttpResponse<DynamicShareBean>> getDynamicShare(@Query("dynamicId") int dynamicId);

    /**
     * musicType is passed straight through as text. If it is null, the parameter is omitted and
     * the request becomes a bare dynamic/background. The result is a MusicBgListBean. Fetching the
     * actual audio, if needed, goes through a separate call.
     */
    @GET("dynamic/background")
    Flowable<HttpResponse<MusicBgListBean>> getBackgroundMusic(@Query("musicType") String musicType);

    //动态消息数量
    @GET("dynamic/news/number")
    Flowable<HttpResponse<DynamicNewsNumberBean>> getDynamicNewsNumber();

    //动态消息列表
    @GET("dynamic/news/list")
    Flowable<HttpResponse<DynamicNewsListBean>> getDynamicNewsList(@Query("beginId") int beginId,
                                                                   @Query("pageSize") int pageSize);

    //动态礼物通知
    @GET("dynamic/notice-gift")
    Flowable<HttpResponse<NoticeGift>> getNoticeGift();

    //重新认证
    @GET("customer/createCertification")
    Flowable<HttpResponse<Object>> createCertification(@Query("customerId") String customerId,
                                                       @Query("photo") String photo);


    // 陌生人聊天
    @GET("chat/v5/chatViewInfo")
    Flowable<HttpResponse<ChatDynamicBean>> getChatViewInfo(@Query("customerId") String customerId);

    /**
     * 获取用户特权
     */
    @GET("vip/my")
    Flowable<HttpResponse<MyVipBean>> getMyVip();

    /**
     * 获取在售状态的套餐列表
     */
    @GET("vip/product/list")
    Flowable<HttpResponse<VipProductBean>> getVipProducts();

    /**
     * 获取七牛云的token
     */
    @GET("qiniu/getToken")
    Flowable<HttpResponse<QiniuBean>> getQiniuToken();

    /**
     * 指定bucketName
     */
    @GET("qiniu/getToken")
    Flowable<HttpResponse<QiniuBean>> getQiniuTokenForBucket(@Query("bucketName") String backetName);

    /**
     * A parameterless GET whose result is a CheckBean from the mine module package. Because
     * nothing is sent but the path, repeated calls are identical requests. Their outcome depends
     * only on server state at the time of subscription.
     */
    @GET("system/check")
    Flowable<HttpResponse<CheckBean>> checkSystem();


    /*我的粉丝列表*/
    @GET("customer/v4/findMyFans")
    Flowable<HttpResponse<HomeListBean>> getMyFans(@Query("customerId") String customerId,
                                                   @Query("page") int pageNum,
                                                   @Query("pageSize") int pageSize);

    //我的关注列表
    @GET("customer/v4/findMyFollows")
    Flowable<HttpResponse<HomeListBean>> getMyFollows(@Query("customerId") String customerId,
                                                      @Query("page") int pageNum,
                                                      @Query("pageSize") String pageSize);

    //我的黑名单列表
    @GET("customer/v3/findMyBlackList")
    Flowable<HttpResponse<HomeListBean>> getMyBlackList(@Query("customerId") String customerId,
                                                        @Query("page") int pageNum,
                                                        @Query("pageSize") String pageSize);

    //我浏览过的列表
    @GET("app/getMyAccessList")
    Flowable<HttpResponse<AccessListBean>> getMyAccessList(@Query("beginId") int beginId);

    //访问过我的列表
    @GET("app/getAccessToMyList/v2")
    Flowable<HttpResponse<VisitedBean>> getAccessToMyList(@Query("customerId") String customerId,
                                                          @Query("page") int pageNum,
                                                          @Query("pageSize") int pageSize);

    //分享达人
    @GET("app/getMyInvitedData")
    Flowable<HttpResponse<ShareBean>> getMyInvitedData();

    //分享达人列表(获取我获取到的赏金)
    @GET("app/getMyInvitedList")
    Flowable<HttpResponse<RewardResponseData>> getMyInvitedList();

    //获取我的分享地址
    @GET("app/getShareCode")
    Flowable<HttpResponse<ShareUrlData>> getShareCode();

    //分享人数排行(总/日/周/月)
    @GET("ranking/getShareAllNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareAllNumberList();

    /**
     * This is the daily variant of the share-count ranking. It returns the same
     * RankResponseNumData as the all-time, weekly and monthly variants, so one parser and adapter
     * handles all four. The period is chosen purely by which path is called.
     */
    @GET("ranking/getShareDayNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareDayNumberList();

    /**
     * This is the weekly share-count ranking. It takes no parameters, so the period boundaries are
     * decided by the server when the request arrives. Its payload shape matches the other three
     * share-count lists.
     */
    @GET("ranking/getShareWeekNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareWeekNumberList();

    /**
     * This is the monthly share-count ranking. Like its siblings it sends only the path. Switching
     * periods in the UI means subscribing to a different method rather than passing an argument.
     */
    @GET("ranking/getShareMonthNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareMonthNumberList();

    //分享赏金排行(总/日/周/月)
    @GET("ranking/getShareAllRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareAllRewardList();

    /**
     * This is the daily reward-amount ranking. It returns RankResponseRewardData, a different
     * payload type from the share-count rankings above. Screens that show both kinds need two
     * parsers even though the four periods line up one to one.
     */
    @GET("ranking/getShareDayRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareDayRewardList();

    /**
     * This is the weekly reward-amount ranking. It takes no parameters and has the same payload as
     * the all-time, daily and monthly reward lists.
     */
    @GET("ranking/getShareWeekRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareWeekRewardList();

    /**
     * This is the monthly reward-amount ranking. It completes the four-period set, and the period
     * is again chosen only by the path.
     */
    @GET("ranking/getShareMonthRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareMonthRewardList();

    //查询推荐主播
    @GET("homePage/v5/getHome/recommend")
    Flowable<HttpResponse<HomeListBean>> getRecommendHome(@Query("cityQueryType") int cityQueryType,
                                                          @Query("countryQueryType") int countryQueryType,
                                                          @Query("country") String country,
                                                          @Query("sex") String sex,
                                                          @Query("city") String city,
                                                          @Query("customerId") String customerId,
                                                          @Query("page") int pageNum,
                                                          @Query("startVideoCollectFees") int startVideoCollectFees,
                                                          @Query("endVideoCollectFees") int endVideoCollectFees,
                                                          @Query("startAge") int startAge,
                                                          @Query("endAge") int endAge,
                                                          @Query("pageSize") int pageSize);

    //查询在线主播
    @GET("homePage/v5/getHome/active")
    Flowable<HttpResponse<HomeListBean>> getActiveHome(@Query("cityQueryType") int cityQueryType,
                                                       @Query("countryQueryType") int countryQueryType,
                                                       @Query("country") String country,
                                                       @Query("sex") String sex,
                                                       @Query("city") String city,
                                                       @Query("customerId") String customerId,
                                                       @Query("page") int pageNum,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees,
                                                       @Query("endVideoCollectFees") int endVideoCollectFees,
                                                       @Query("startAge") int startAge,
                                                       @Query("endAge") int endAge,
                                                       @Query("pageSize") int pageSize);

    //查询新人主播
    @GET("homePage/v5/getHome/new")
    Flowable<HttpResponse<HomeListBean>> getNewHome(@Query("cityQueryType") int cityQueryType,
                                                    @Query("countryQueryType") int countryQueryType,
                                                    @Query("country") String country,
                                                    @Query("sex") String sex,
                                                    @Query("city") String city,
                                                    @Query("customerId") String customerId,
                                                    @Query("page") int pageNum,
                                                    @Query("startVideoCollectFees") int startVideoCollectFees,
                                                    @Query("endVideoCollectFees") int endVideoCollectFees,
                                                    @Query("startAge") int startAge,
                                                    @Query("endAge") int endAge,
                                                    @Query("pageSize") int pageSize);

    /**
     * This takes the same twelve filter parameters as the recommend, active and new home lists;
     * only the path differs. Every int is primitive and always sent, so a zero is not omitted. For
     * example, startAge=0&endAge=0 reaches the server literally. String filters such as country,
     * sex and city drop out when null.
     */
    @GET("homePage/v5/getHome/follow")
    Flowable<HttpResponse<HomeListBean>> getFollowHome(@Query("cityQueryType") int cityQueryType,
                                                       @Query("countryQueryType") int countryQueryType,
                                                       @Query("country") String country,
                                                       @Query("sex") String sex,
                                                       @Query("city") String city,
                                                       @Query("customerId") String customerId,
                                                       @Query("page") int pageNum,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees,
                                                       @Query("endVideoCollectFees") int endVideoCollectFees,
                                                       @Query("startAge") int startAge,
                                                       @Query("endAge") int endAge,
                                                       @Query("pageSize") int pageSize);

    //海外首页
    @GET("homePage/overseas")
    Flowable<HttpResponse<HomeListBean>> getOverseasHome(@Query("cityQueryType") int cityQueryType,
                                                         @Query("sex") String sex,
                                                         @Query("city") String city,
                                                         @Query("customerId") String customerId,
                                                         @Query("page") int pageNum,
                                                         @Query("startVideoCollectFees") int startVideoCollectFees,
                                                         @Query("endVideoCollectFees") int endVideoCollectFees,
                                                         @Query("startAge") int startAge,
                                                         @Query("endAge") int endAge,
                                                         @Query("pageSize") int pageSize);

    //hmt首页
    @GET("homePage/hmt")
    Flowable<HttpResponse<HomeListBean>> getHmtHome(@Query("cityQueryType") int cityQueryType,
                                                    @Query("sex") String sex,
                                                    @Query("city") String city,
                                                    @Query("customerId") String customerId,
                                                    @Query("page") int pageNum,
                                                    @Query("startVideoCollectFees") int startVideoCollectFees,
                                                    @Query("endVideoCollectFees") int endVideoCollectFees,
                                                    @Query("startAge") int startAge,
                                                    @Query("endAge") int endAge,
                                                    @Query("pageSize") int pageSize);

    //talent首页
    @GET("homePage/talent")
    Flowable<HttpResponse<HomeListBean>> getTalentHome(@Query("cityQueryType") int cityQueryType,
                                                       @Query("sex") String sex,
                                                       @Query("city") String city,
                                                       @Query("customerId") String customerId,
                                                       @Query("page") int pageNum,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees,
                                                       @Query("endVideoCollectFees") int endVideoCollectFees,
                                                       @Query("startAge") int startAge,
                                                       @Query("endAge") int endAge,
                                                       @Query("pageSize") int pageSize);

    //face首页
    @GET("homePage/face")
    Flowable<HttpResponse<HomeListBean>> getFaceHome(@Query("cityQueryType") int cityQueryType,
                                                     @Query("sex") String sex,
                                                     @Query("city") String city,
                                                     @Query("customerId") String customerId,
                                                     @Query("page") int pageNum,
                                                     @Query("startVideoCollectFees") int startVideoCollectFees,
                                                     @Query("endVideoCollectFees") int endVideoCollectFees,
                                                     @Query("startAge") int startAge,
                                                     @Query("endAge") int endAge,
                                                     @Query("pageSize") int pageSize);

    //随机的主播
    @GET("app/getRandomCustomer/v2")
    Flowable<HttpResponse<HomeListBean>> getRandomCustomers(@Query("pageSize") int pageSize);

    //发现
    @GET("app/getRandomCustomer/v3")
    Flowable<HttpResponse<HomeListBean>> getRandomCustomersByArea(@Query("page") int pageNum,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("areaType") int areaType);

    //按条件搜索好友
    @GET("customer/searchFriendsBySelect")
    Flowable<SearchFriendBean> searchFriendsBySelect(@Query("page") int pageNum,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("sex") int sex,
                                                     @Query("city") String city);

    //按关键字搜索好友
    @GET("customer/searchFriendsByKeywords")
    Flowable<SearchFriendBean> searchFriendsByKeywords(@Query("page") int pageNum,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("keywords") String keywords);

    /*在排行榜中查询谁看过我*/
    @GET("ranking/getBeWatchList")
    Flowable<HttpResponse<WatchListBean>> getBeWatchList(@Query("customerId") int customerId,
                                                         @Query("page") int page,
                                                         @Query("enterTheMouth") int enterTheMouth,
                                                         @Query("size") int size);

    /**
     * This is the v3 lookup of one customer's info by String id. A null id omits the parameter,
     * leaving a bare request. The result is typed as FindCusResultBean, which is distinct from the
     * CustomerHomeBean returned by getCustomerHome.
     */
    @GET("customer/v3/findCustomerInfo")
    Flowable<HttpResponse<FindCusResultBean>> getCustomerInfo(@Query("customerId") String customerId);


    /**
     * 添加关注
     */
    @GET("customer/addFollow")
    Flowable<HttpResponse<Object>> addFollow(@Query("customerId") String customerId,
                                             @Query("targetCustomerId") String targetCustomerId);

    /**
     * 批量添加关注
     */
    @GET("customer/addBatchFollow")
    Flowable<HttpResponse<Object>> addBatchFollow(@Query("targetCustomerIds") String targetCustomerIds);

    /**
     * 取消关注
     */
    @GET("customer/cancelFollow")
    Flowable<HttpResponse<Object>> cancelFollow(@Query("customerId") String customerId,
                                                @Query("targetCustomerId") String targetCustomerId);

    /**
     * 查询最新关注的人
     */
    @GET("customer/findNewFollowNumber")
    Flowable<HttpResponse<FollowNumBean>> getNewFollowNumber();

    /**
     * 添加黑名单
     */
    @GET("customer/addBlackList")
    Flowable<HttpResponse<Object>> addBlackList(@Query("customerId") String customerId,
                                                @Query("targetCustomerId") String targetCustomerId);

    /**
     * 取消拉黑
     */
    @GET("customer/cancelBlackList")
    Flowable<HttpResponse<Object>> cancelBlackList(@Query("customerId") String customerId,
                                                   @Query("targetCustomerId") String targetCustomerId);

    /**
     * 检查七牛token是否有效
     *
     * @param fullUrl
     * @return
     */
    @GET
    Flowable<CheckQiNiuBean> checkQiniuUrl(@Url String fullUrl);

    /**
     * Remark mark 操作
     */
    @GET("remark/saveCustomerRemark")
    Flowable<HttpResponse<MarkResult>> saveCustomerRemark(@Query("markCustomerId") String markCustomerId,
                                                          @Query("remark") String remark);

    /**
     * The Java parameter is named remarkCustomerId, but the wire name is markCustomerId, the same
     * name saveCustomerRemark uses. So the id saved with a remark is the one to send here. Saving
     * goes through a GET query while deleting uses a form-encoded POST.
     */
    @FormUrlEncoded
    @POST("remark/deleteCustomerRemark")
    Flowable<HttpResponse<Object>> deleteCustomerRemark(@Field("markCustomerId") String remarkCustomerId);

    /**
     * Remark mark List
     *
     * @param pageNum
     * @param pageSize
     * @return
     */

    @GET("remark/getRemarkCustomerList")
    Flowable<HttpResponse<MarkInfoList>> getRemarkCustomerList(@Query("page") int pageNum,
                                                               @Query("pageSize") int pageSize);

    /**
     * This returns every remark at once as a MarNameList, with no paging. getRemarkCustomerList
     * above pages the same kind of data with page and pageSize. Use this one when a full name
     * lookup is needed and the paged one for scrolling lists.
     */
    @GET("remark/getAllRemarkByCustomerId")
    Flowable<HttpResponse<MarNameList>> getAllRemarks();

    /**
     * customerId is an int here, while most customer calls take a String. Both end up as decimal
     * text on the URL; for example, 1005 becomes customerId=1005. An int cannot be null, so the
     * parameter is always present.
     */
    @GET("ranking/getCustomerWatchNumber")
    Flowable<HttpResponse<NewWatchNumberBean>> getCustomerWatchNumber(@Query("customerId") int customerId);

    /**
     * This pins a user to the top of the follow list. The target is sent under the wire name
     * beCustomerId, shared by all four pin and unpin calls. It is paired with deleteFollowTop,
     * which takes the same value.
     */
    @GET("customer/saveFollowListTop")
    Flowable<HttpResponse<Object>> saveFollowTop(@Query("beCustomerId") String customerId);

    /**
     * This removes a pin from the follow list. The path differs from saveFollowTop only in the
     * verb segment, and the parameter is the same beCustomerId. The payload is untyped, so success
     * is read from the envelope alone.
     */
    @GET("customer/deleteFollowListTop")
    Flowable<HttpResponse<Object>> deleteFollowTop(@Query("beCustomerId") String customerId);

    /**
     * This pins a user to the top of the fans list. It is a separate path from the follow-list
     * pin, so pinning in one list does not touch the other from this side. The target is again
     * sent as beCustomerId.
     */
    @GET("customer/saveFansListTop")
    Flowable<HttpResponse<Object>> saveFansTop(@Query("beCustomerId") String customerId);

    /**
     * This unpins a user from the fans list. It mirrors saveFansTop with the same single
     * beCustomerId parameter and an untyped payload.
     */
    @GET("customer/deleteFansListTop")
    Flowable<HttpResponse<Object>> deleteFansTop(@Query("beCustomerId") String customerId);

    /**
     * A parameterless v2 GET for the home permission data. The result is a CustomerPermissionBean.
     * No customer id is sent, so the request is identical for every caller.
     */
    @GET("homePage/customerHomePermissionDto/v2")
    Flowable<HttpResponse<CustomerPermissionBean>> getCustomerHomePermission();

    /**
     * The payload is a list directly inside the envelope rather than a wrapper bean, so an empty
     * result arrives as whatever the converter makes of the server's data. It is paired with
     * getReceivedGiftList, which returns the same element type.
     */
    @GET("gift/list/send")
    Flowable<HttpResponse<List<CustomerGiftBean>>> getSentGiftList(@Query("customerId") String customerId);

    /**
     * This is the receiving-side counterpart of getSentGiftList, with the same customerId
     * parameter and the same List<CustomerGiftBean> payload. Only the final path segment decides
     * direction, so one adapter can render either list.
     */
    @GET("gift/list/receive")
    Flowable<HttpResponse<List<CustomerGiftBean>>> getReceivedGiftList(@Query("customerId") String customerId);


    //***************************************礼物相关接口************************************************//

    /**
     * 获取赠送的礼物
     */
    @GET("app/getGifts")
    Flowable<HttpResponse<List<GiftBean>>> getGifts();

    //***************************************初始化接口************************************************//
    @GET("app/v3/init")
    Flowable<HttpResponse<InitBean>> initApp();

    //***************************************聊天及私信接口************************************************//
    @GET("app/v3/getCallRecords")
    Flowable<HttpResponse<MessageLogBean>> getCallRecords(@Query("beginId") String beginId);

    //***************************************Wallet接口************************************************//

    //支付宝创建订单
    @GET("alipay/createOrder")
    Flowable<HttpResponse<OrderBean>> createAlipayOrder(@Query("commodityId") long commodityId);

    //支付宝结果核对
    @FormUrlEncoded
    @POST("alipay/checkResult")
    Flowable<HttpResponse<Object>> checkAlipayResult(@Field("alipayResponse") String alipayResponse);

    //微信创建订单
    @GET("wxpay/unifiedOrder")
    Flowable<HttpResponse<WxOrderBean>> createWxOrder(@Query("commodityId") long commodityId, @Query("mchId") String wxMchId);

    //获取商品列表
    @GET("wallet/getCommodityList")
    Flowable<HttpResponse<CommodityListBean>> getCommodityList(@Query("payMode") long payMode);

    //获取支付配置
    @GET("pay/payConfig")
    Flowable<HttpResponse<PayConfigBean>> getPayConfig();

    //***************************************动态接口v2************************************************//

    //获取所有动态列表
    @GET("dynamic/v6/list/all")
    Flowable<HttpResponse<TrendListData>> getAllTrendList(@Query("beginId") int beginId, @Query("cityQueryType") int cityQueryType,
                                                          @Query("topicId") int topicId, @Query("city") String city);

    //获取特定城市的动态列表
    @GET("dynamic/v6/list/all")
    Flowable<HttpResponse<TrendListData>> getCityTrendList(@Query("beginId") int beginId, @Query("cityQueryType") int cityQueryType,
                                                           @Query("city") String city);

    //获取某个用户的动态列表
    @GET("dynamic/v6/list/own")
    Flowable<HttpResponse<TrendListData>> getOwnTrendList(@Query("beginId") int beginId, @Query("customerId") int customerId);

    //获取喜欢的列表
    @GET("dynamic/v6/list/like")
    Flowable<HttpResponse<TrendListData>> getLikedTrendList(@Query("beginId") int beginId);

    //获取动态列表-视吧
    @GET("dynamic/v2/voice/list")
    Flowable<HttpResponse<TrendListData>> getVoiceTrendList(@Query("beginId") int beginId,
                                                            @Query("pageSize") int pageSize);

    //***************************************话题v2************************************************//

    //首页话题推荐
    @GET("dynamic/topic/home/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getHomeTopicRecommend();

    //发布动态选择话题
    @GET("dynamic/v2/topic/dynamic/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getTopicRecommend();

    //话题-视吧选择话题
    @GET("dynamic/topic/list")
    Flowable<HttpResponse<TopicListBean>> getTopicList();

    //话题界面banner
    @GET("banner/topic")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicBanner();

    //话题详情banner
    @GET("banner/topicDetail")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicDetailBanner();

    //获取话题视吧界面的广告banner
    @GET("banner/topicVoice")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicVoiceBanner();

    //获取话题动态界面的广告banner
    @GET("banner/dynamic")
    Flowable<HttpResponse<TopicListBannerBean>> getDynamicBanner();

    //话题信息详情接口
    @GET("dynamic/topic/detail")
    Flowable<HttpResponse<TopicDetailBean>> getTopicDetail(@Query("id") int topicId);

    //话题动态列表
    @GET("dynamic/hot/topic/list")
    Flowable<HttpResponse<HotDynamicList>> getHotTopicList(@Query("topicId") int topicId);

    //***************************************启屏广告************************************************//

    //获取启动广告
    @GET("launchPage/getPage")
    Flowable<HttpResponse<LauncherAdBean>> getLaunchPage();

    //首页banner
    @GET("banner/homePage")
    Flowable<HttpResponse<HomePageBannerBean>> getHomePageBanner();

    //***************************************找主播悬浮框提示************************************************//
    @GET("dynamic/notice-borad")
    Flowable<HttpResponse<DynamicNoticeBorad>> getDynamicNoticeBoard();

    //***************************************当前地址信息上传************************************************//
    @POST("customer/v3/updateCustomerExtInfo/currentLocation")
    Flowable<HttpResponse<Object>> updateCurrentLocation(@Body CurrentLocation param);

    //***************************************实名认证************************************************//
    //获取实名认证信息
    @GET("realVerified/home")
    Flowable<HttpResponse<RealVerifiedBean>> getRealVerifiedHome();

    //简易提交
    @POST("realVerified/normalCertify")
    Flowable<HttpResponse<NormalCertify>> normalCertify(@Body NormalCertifyRequest param);

    //生成H5认证地址
    @FormUrlEncoded
    @POST("realVerified/generateCertifyUrl")
    Flowable<HttpResponse<GenerateCertifyBean>> generateCertifyUrl(@Field("realName") String realName,
                                                                   @Field("idCard") String idCard);

    //获取H5回调结果
    @POST("realVerified/v2/zmCertifyCallback")
    Flowable<HttpResponse<ZmCertifyCallback>> zmCertifyCallback(@Body ZmCertifyCallbackRequest param);

    //***************************************前后台心跳************************************************//
    @GET("app/ping")
    Flowable<HttpResponse<LoopBean>> ping();

    //判断主播是否实名认证,是否在规定的时限内
    @GET("customer/anchor/realVerifiedValid")
    Flowable<HttpResponse<Object>> checkRealVerifiedValid();

    /**
     * This sends one customerId to app/setTop and reads back only the envelope. It is a different
     * path and parameter name from the follow and fans pin calls, which use beCustomerId under
     * customer/.
     */
    @GET("app/setTop")
    Flowable<HttpResponse<Object>> setTop(@Query("customerId") String customerId);

    //获取最新打赏的列表
    @GET("app/getLatestReward")
    Flowable<HttpResponse<List<String>>> getLatestRewards();

    //提交意见反馈
    @POST("customer/feedback")
    Flowable<HttpResponse<FeedBackBean>> submitFeedback(@Body CustomerFeedbackDto param);

    /**
     * price is a double, and Retrofit renders it with its default string conversion. So 12.5 is
     * sent as price=12.5, and 100 is sent as price=100.0. bankCode is plain text. Retrying this
     * Flowable re-sends the withdrawal request.
     */
    @GET("wallet/withdraw")
    Flowable<HttpResponse<CashSuccessResponse>> withdraw(@Query("bankCode") String bankCode,
                                                         @Query("price") double price);

    //获取账单列表
    @GET("wallet/getBillList/v2")
    Flowable<HttpResponse<BillListBean>> getBillList(@Query("beginId") String beginId,
                                                     @Query("walletBillType") int walletBillType);

    //删除通话记录
    @GET("customer/v2/deleteCallRecords")
    Flowable<HttpResponse<Object>> deleteCallRecords(@Query("sessionNos") String sessionNos);

    //清空所有的
    @GET("customer/v2/deleteAllCallRecords")
    Flowable<HttpResponse<Object>> deleteAllCallRecords();

    //获取推广海报列表
    @GET("spread/poster/list")
    Flowable<HttpResponse<HkPosterBean>> getPosterList();

    //设置提现账户
    @GET("wallet/setCapitalAccount")
    Flowable<HttpResponse<Object>> setCapitalAccount(@Query("bankCode") String bankCode,
                                                     @Query("accountName") String accountName,
                                                     @Query("accountNo") String accountNo);

    //获取提现账户
    @GET("wallet/getCapitalAccount")
    Flowable<HttpResponse<CashAlipayResponse>> getCapitalAccount();


    //获取银行列表,用户体现
    @GET("wallet/getBankList")
    Flowable<HttpResponse<BankListBean>> getBankList();

    /**
     * 获取语录列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("spread/quotes/list")
    Flowable<HttpResponse<HkQuotes>> getQuotesList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //语录分享成功确认
    @GET("spread/quotes/share/success")
    Flowable<HttpResponse<HkQuoShareBean>> confirmQuotesShare(@Query("spreadQuotesId") int spreadQuotesId);

    /**
     * This is the wealth ranking. The int type is always sent and selects the variant on the
     * server side. All four ranking paths here return the same RankListBean, so one list view can
     * switch between them by method alone.
     */
    @GET("ranking/getWealthRankingList")
    Flowable<HttpResponse<RankListBean>> getWealthRanking(@Query("type") int type);

    /**
     * This is the gift ranking, with the same type parameter and RankListBean payload as the
     * wealth, watch and consumption rankings.
     */
    @GET("ranking/getGiftRankingList")
    Flowable<HttpResponse<RankListBean>> getGiftRanking(@Query("type") int type);

    /**
     * This is the watch ranking. It shares the type parameter and result shape with the other
     * three, and differs only in the path.
     */
    @GET("ranking/getWatchRankingList")
    Flowable<HttpResponse<RankListBean>> getWatchRanking(@Query("type") int type);

    /**
     * This is the consumption ranking, the fourth of the type-parameterised ranking calls, with
     * the same payload.
     */
    @GET("ranking/getConsumptionRankingList")
    Flowable<HttpResponse<RankListBean>> getConsumptionRanking(@Query("type") int type);

    /**
     * Unlike endVideoSession, which sends the full ask/answer/sessionNo/sessionToken set, this
     * call sends only sessionNo. The reward for a finished call is looked up from that number
     * alone and returned as a PayRewardBean.
     */
    @GET("video/getOverSessionReward")
    Flowable<HttpResponse<PayRewardBean>> getOverSessionReward(@Query("sessionNo") String sessionNo);

    //查询新增粉丝列表
    @GET("customer/my/fans/new/list")
    Flowable<HttpResponse<NewFansListBean>> getNewFansList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * This reads the watch setting with no parameters. setWatchSetting below shares the
     * WatchSettingBean result type, so both responses can be handled the same way.
     */
    @GET("customer/getWatchSetting")
    Flowable<HttpResponse<WatchSettingBean>> getWatchSetting();

    /**
     * This sends no value at all: the request is the bare path. The response carries a
     * WatchSettingBean in the same shape getWatchSetting returns. Anything the caller wants
     * changed is not part of this request.
     */
    @GET("customer/setWatchSetting")
    Flowable<HttpResponse<WatchSettingBean>> setWatchSetting();


    //添加主播相册案
    @POST("contentSecurity/image/album")
    Flowable<HttpResponse<CheckResultBean>> checkAlbumImage(@Body CheckUrlBean bean);

    //添加主播头像
    @POST("contentSecurity/image/headImg")
    Flowable<HttpResponse<CheckResultBean>> checkHeadImage(@Body CheckUrlBean bean);

    //添加主播形象照
    @POST("contentSecurity/image/certificationPhoto")
    Flowable<HttpResponse<CheckResultBean>> checkCertificationPhoto(@Body CheckUrlBean bean);

    //增加动态浏览量
    @GET("dynamic/pageview/add")
    Flowable<HttpResponse<DynamicPageView>> addDynamicPageView(@Query("dynamicIds") ArrayList<Integer> dynamicIds);

    /**
     * This POST shares its path with the deprecated GET below. Retrofit keeps them apart by HTTP
     * method, and here the whole report travels as a serialized DoReportBean body instead of query
     * text.
     */
    @POST("customer/v2/doAccusation")
    Flowable<HttpResponse<Object>> doAccusation(@Body DoReportBean accusation);


    /**
     * imgUrl is an ArrayList, so Retrofit repeats the parameter once per element. For example,
     * ["a","b"] becomes imgUrl=a&imgUrl=b, and an empty list sends no imgUrl at all.
     * accusationType goes out under the wire name describes.
     */
    @Deprecated
    @GET("customer/v2/doAccusation")
    Flowable<HttpResponse<Object>> doAccusationWithImages(@Query("toCustomerId") String accusationCustomerId,
                                                          @Query("content") String accusationDesc,
                                                          @Query("describes") String accusationType,
                                                          @Query("whetherBlack") String whetherBlack,
                                                          @Query("imgUrl") ArrayList<String> imgList);


    /**
     * A parameterless GET that returns a ChatConfigBean. Each subscription fetches it anew, since
     * nothing here caches the result.
     */
    @GET("chat/config")
    Flowable<HttpResponse<ChatConfigBean>> getChatConfig();


    /**
     * Upgrade information comes back as an UpdateBean with no client data sent. The separate
     * getAppPatch call takes sid and phoneModule, so patch and upgrade checks are independent
     * requests.
     */
    @GET("app/upgrade")
    Flowable<HttpResponse<UpdateBean>> checkUpgrade();

    //获取补丁信息
    @GET("app/getAppPatch")
    Flowable<HttpResponse<PatchBean>> getAppPatch(@Query("sid") String sid,
                                                  @Query("phoneModule") String phoneModule);


    //获取 群聊IM内容记录
    @GET("groupIm/recordList")
    Flowable<HttpResponse<RecordListBean>> getGroupImRecordList(@Query("beginId") String beginId);

    //获取 可以用来群聊的IM内容记录列表
    @GET("groupIm/canGroupImContentList")
    Flowable<HttpResponse<GroupIMListBean>> getGroupImContentList(@Query("beginId") String beginId);

    //删除 群聊IM内容记录
    @GET("groupIm/delete")
    Flowable<HttpResponse<Object>> deleteGroupIm(@Query("id") String id);

    //发送 群聊IM内容
    @FormUrlEncoded
    @POST("groupIm/send")
    Flowable<HttpResponse<Object>> sendGroupIm(@Field("id") String id);

    //提交 群聊IM内容审核
    @FormUrlEncoded
    @POST("groupIm/contentReview")
    Flowable<HttpResponse<Object>> reviewGroupImContent(@Field("contentText") String contentText);

    //获取用户信息
    @GET("web/v4/getCustomerInfo")
    Flowable<HttpResponse<UserIMBeanInfo>> getImCustomerInfo(@Query("customerId") String customerId);

    //获取用户信息列表
    @GET("web/getCustomerInfoList")
    Flowable<HttpResponse<UserIMBeanOut>> getCustomerInfoList(@Query("customerIds") String ids);

    //修改用户信息
    @POST("customer/v3/updateCustomerInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateCustomerInfo(@Body CustomerInfoUpdateDto customerInfoUpdateDto);

    //修改主播信息
    @POST("customer/v3/updateCustomerInfo/anchorInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateAnchorInfo(@Body CustomerInfoAnchor customerInfoAnchor);

    //修改主播信息,只要修改实名认证
    @POST("customer/v3/updateCustomerInfo/anchorInfo/authentication")
    Flowable<HttpResponse<UpdateUserInfo>> updateAnchorAuthentication(@Body CustomerInfoAuthentication customerInfoAuthentication);

    //检测主播手机号是否更改成功
    @GET("customer/check/checkPhone")
    Flowable<HttpResponse<CheckPhoneBean>> checkPhone(@Query("phone") String phone,
                                                      @Query("smsCode") String smsCode);


    /**
     * 获取OSS上传凭证
     *
     * @return
     */
    @GET("upload/sts/oss")
    Flowable<HttpResponse<OssTokenBean>> getOssToken();

    /**
     * 检查文件md5是否唯一
     *
     * @return
     */
    @GET("upload/file/exist")
    Flowable<HttpResponse<ExistFileBean>> checkFileExist(@Query("md5") String md5);


    /**
     * This is content screening for dynamic images. It takes the same CheckUrlBean body and
     * CheckResultBean result as the album, head-image, certification-photo and IM checks; only the
     * path segment names the context. Video uses a different body type.
     */
    @POST("contentSecurity/image/dynamic")
    Flowable<HttpResponse<CheckResultBean>> checkDynamicImage(@Body CheckUrlBean bean);

    /**
     * This is the IM-image variant of the content checks. Swapping the path between variants keeps
     * the body and result handling unchanged.
     */
    @POST("contentSecurity/image/im")
    Flowable<HttpResponse<CheckResultBean>> checkImImage(@Body CheckUrlBean bean);

    /**
     * 检查video是否违规
     *
     * @return
     */
    @POST("contentSecurity/image/video")
    Flowable<HttpResponse<CheckResultBean>> checkVideo(@Body CheckVideoBean bean);

    //获取融云token
    @GET("rong/getToken")
    Flowable<HttpResponse<TokenBean>> getRongToken(@Query("customerId") String customerId);

    /**
     * The Java parameter is imgUrl, but the wire name is the lowercase imgurl. The server sees
     * only that exact spelling. sessionNo ties the image to a video session number.
     */
    @GET("video/checkByGreenweb")
    Flowable<HttpResponse<GreenWebBean>> checkGreenWeb(@Query("sessionNo") String sessionNo,
                                                       @Query("imgurl") String imgUrl);

    /**
     * IM敏感词
     *
     * @return
     */
    @GET("app/getImFilterWords")
    Flowable<HttpResponse<FilterWords>> getImFilterWords();


    /**
     * 获取个人主页内容
     *
     * @param customerId
     * @return
     */
    @GET("app/v6/other/getCustomerHome")
    Flowable<HttpResponse<CustomerHomeBean>> getCustomerHome(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    /**
     * 个人资料页中获取赠送的礼物
     *
     * @param customerId
     * @return
     */
    @GET("gift/list/all")
    Flowable<HttpResponse<SendGiftList>> getAllGiftList(@Query("beginId") long beginId, @Query("customerId") long customerId);

    /**
     * A purchase sent as a GET with the product id as an int, for example vipProductId=3. Every
     * subscription or retry issues the purchase request again. The outcome arrives as a BuyVipBean
     * inside the envelope.
     */
    @GET("vip/buy")
    Flowable<HttpResponse<BuyVipBean>> buyVip(@Query("vipProductId") int vipProductId);

    //纸条兑换首页
    @GET("noteExchange/exchangeHome")
    Flowable<HttpResponse<ExchangeNoteHome>> getExchangeHome();

    //纸条兑换
    @POST("noteExchange/exchange")
    Flowable<HttpResponse<ExchangeNote>> exchangeNote(@Body NoteExchangeRequest request);

    //修改视频收费
    @GET("app/updateVideoFees")
    Flowable<HttpResponse<VideoFeeBean>> updateVideoFees(@Query("price") String price);

    //消费查看隐私信息
    @FormUrlEncoded
    @POST("customer/consumptionPrivateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> consumePrivateInfo(@Field("type") long type);

    //获取QQ群配置
    @GET("app/getQQGroupConfig")
    Flowable<HttpResponse<QQGroupBean>> getQQGroupConfig(@Query("sexType") int sexType);

    //获取访问次数信息
    @GET("customer/customerVisitCountInfo")
    Flowable<HttpResponse<VisitCountBean>> getVisitCountInfo(@Query("customerId") String customerId);

    //刷新访问次数信息
    @POST("customer/customerVisitCountInfo/fresh")
    Flowable<HttpResponse<Object>> refreshVisitCountInfo();

    //投诉用户
    @GET("app/complaint")
    Flowable<HttpResponse<Object>> complaint(@Query("customerId") String customerId);

    //用户设置开关
    @GET("customer/v2/customerSetting")
    Flowable<HttpResponse<Object>> customerSetting(@Query("customerId") String customerId,
                                                   @Query("onoff") String onoff,
                                                   @Query("type") String type);

    //下载文件（安装包、背景音乐）
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String fileUrl);
}
