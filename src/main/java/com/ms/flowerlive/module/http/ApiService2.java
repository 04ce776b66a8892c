package com.ms.flowerlive.module.http;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AccessListBean;
import com.ms.flowerlive.module.bean.AccusationConfigBean;
import com.ms.flowerlive.module.bean.ApplyGoddessBean;
import com.ms.flowerlive.module.bean.BuyVipBean;
import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.ChatConfigBean;
import com.ms.flowerlive.module.bean.ChatDynamicBean;
import com.ms.flowerlive.module.bean.CheckPhoneBean;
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
import com.ms.flowerlive.module.bean.DynamicReviewDto;
import com.ms.flowerlive.module.bean.DynamicReviewsBean;
import com.ms.flowerlive.module.bean.DynamicShareBean;
import com.ms.flowerlive.module.bean.DynamicShareSuccess;
import com.ms.flowerlive.module.bean.ExchangeNote;
import com.ms.flowerlive.module.bean.ExchangeNoteHome;
import com.ms.flowerlive.module.bean.FeedBackBean;
import com.ms.flowerlive.module.bean.FilterWords;
import com.ms.flowerlive.module.bean.FindCusResultBean;
import com.ms.flowerlive.module.bean.FollowNumBean;
import com.ms.flowerlive.module.bean.GenerateCertifyBean;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.GroupIMListBean;
import com.ms.flowerlive.module.bean.HkPosterBean;
import com.ms.flowerlive.module.bean.GreenWebBean;
import com.ms.flowerlive.module.bean.HkQuoShareBean;
import com.ms.flowerlive.module.bean.HkQuotes;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HotDynamicList;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.module.bean.LauncherAdBean;
import com.ms.flowerlive.module.bean.MarNameList;
import com.ms.flowerlive.module.bean.MarkInfoList;
import com.ms.flowerlive.module.bean.MessageLogBean;
import com.ms.flowerlive.module.bean.MusicBgListBean;
import com.ms.flowerlive.module.bean.NewFansListBean;
import com.ms.flowerlive.module.bean.NewWatchNumberBean;
import com.ms.flowerlive.module.bean.NormalCertify;
import com.ms.flowerlive.module.bean.NormalCertifyRequest;
import com.ms.flowerlive.module.bean.NoteExchangeRequest;
import com.ms.flowerlive.module.bean.NoticeGift;
import com.ms.flowerlive.module.bean.OtherShareUrlBean;
import com.ms.flowerlive.module.bean.PayConfigBean;
import com.ms.flowerlive.module.bean.PromptCopyBean;
import com.ms.flowerlive.module.bean.QQGroupBean;
import com.ms.flowerlive.module.bean.RankListBean;
import com.ms.flowerlive.module.bean.RealVerifiedBean;
import com.ms.flowerlive.module.bean.RecordListBean;
import com.ms.flowerlive.module.bean.RewardBean;
import com.ms.flowerlive.module.bean.RewardResultBean;
import com.ms.flowerlive.module.bean.SecrecySettingBean;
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
import com.ms.flowerlive.module.bean.ZmCertifyCallback;
import com.ms.flowerlive.module.bean.ZmCertifyCallbackRequest;
import com.ms.flowerlive.module.bean.WatchSettingBean;
import com.ms.flowerlive.ui.main.bean.SearchFriendBean;
import com.ms.flowerlive.ui.mine.module.ChangePwdBean;
import com.ms.flowerlive.ui.mine.module.GetCodeBean;
import com.ms.flowerlive.ui.mine.module.LoginBean;
import com.ms.flowerlive.ui.mine.module.OrderBean;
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
import com.ms.flowerlive.ui.share.module.ShareUrlData;
import com.ms.flowerlive.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * The app's API object, built over the Retrofit ApiService: each member calls the endpoint that
 * fits it. Streams run on the io threads and deliver on the main thread. Members typed with
 * HttpResponse hand on the server's envelope as it is; the others hand on its data, and a
 * non-zero code reaches the subscriber as an ApiException with the code, message and data.
 */
public class ApiService2 {

    private final ApiService api;

    public ApiService2(ApiService api) {
        this.api = api;
    }

    private static <T> Flowable<HttpResponse<T>> envelope(Flowable<HttpResponse<T>> call) {
        return call.compose(RxTransformers.<HttpResponse<T>>applySchedulers());
    }

    private static <T> Flowable<T> data(Flowable<HttpResponse<T>> call) {
        return call.compose(RxTransformers.<T>handleResult()).compose(RxTransformers.<T>applySchedulers());
    }

    /** Streams the file at the given address; the body is read on the io threads. */
    public Flowable<ResponseBody> download(String url) {
        return api.downloadFile(url).subscribeOn(Schedulers.io());
    }

    public Flowable<HttpResponse<Object>> addBatchFollow(String targetCustomerIds) {
        return envelope(api.addBatchFollow(targetCustomerIds));
    }

    public Flowable<HttpResponse<Object>> addBlackList(String customerId, String targetId) {
        return envelope(api.addBlackList(customerId, targetId));
    }

    public Flowable<HttpResponse<Object>> addFollow(String customerId, String targetId) {
        return envelope(api.addFollow(customerId, targetId));
    }

    public Flowable<HttpResponse<DynamicPageView>> addPageView(List<Integer> dynamicIds) {
        return envelope(api.addDynamicPageView(new ArrayList<>(dynamicIds)));
    }

    public Flowable<Object> addReward(String rewardMoney) {
        return data(api.addReward(rewardMoney));
    }

    public Flowable<HttpResponse<Object>> addReview(DynamicReviewDto review) {
        return envelope(api.saveDynamicReview(review));
    }

    public Flowable<HttpResponse<Object>> appeal(String customerId) {
        return envelope(api.complaint(customerId));
    }

    public Flowable<HttpResponse<CashSuccessResponse>> applyCash(String bankCode, double price) {
        return envelope(api.withdraw(bankCode, price));
    }

    public Flowable<ApplyGoddessBean> applyGoddess() {
        return data(api.applyGoddess());
    }

    public Flowable<HttpResponse<BindThirdAccountBean>> bindAccount(String customerId, String bindingKey, String otherName, String value) {
        return envelope(api.bindThirdAccount(customerId, bindingKey, otherName, value));
    }

    public Flowable<HttpResponse<Object>> bindCashAccount(String bankCode, String accountName, String accountNo) {
        return envelope(api.setCapitalAccount(bankCode, accountName, accountNo));
    }

    public Flowable<HttpResponse<BindMobileBean>> bindMobile(String customerId, String mobile, String type, String password, String code) {
        return envelope(api.bindMobile(customerId, mobile, type, password, code));
    }

    public Flowable<HttpResponse<CheckPhoneBean>> bindPhone(String phone, String smsCode) {
        return envelope(api.checkPhone(phone, smsCode));
    }

    public Flowable<HttpResponse<BindMobileBean>> bindPhone(String customerId, String mobile, String type, String password, String code) {
        return envelope(api.bindMobile(customerId, mobile, type, password, code));
    }

    public Flowable<Object> block(String customerId, String targetId) {
        return data(api.addBlackList(customerId, targetId));
    }

    public Flowable<Object> blockCustomer(String customerId, String targetId) {
        return data(api.addBlackList(customerId, targetId));
    }

    public Flowable<HttpResponse<BuyVipBean>> buyVip(int vipProductId) {
        return envelope(api.buyVip(vipProductId));
    }

    public Flowable<HttpResponse<Object>> cancelBlackList(String customerId, String targetId) {
        return envelope(api.cancelBlackList(customerId, targetId));
    }

    public Flowable<Object> cancelFansTop(String customerId) {
        return data(api.deleteFansTop(customerId));
    }

    public Flowable<HttpResponse<Object>> cancelFollow(String customerId, String targetId) {
        return envelope(api.cancelFollow(customerId, targetId));
    }

    public Flowable<HttpResponse<Object>> cancelTop(String customerId) {
        return envelope(api.deleteFollowTop(customerId));
    }

    public Flowable<HttpResponse<ChangePwdBean>> changePassword(String mobile, int code, String newPassword, String type) {
        return envelope(api.resetPassword(mobile, code, newPassword, type));
    }

    public Flowable<Object> checkAlipayResult(String alipayResponse) {
        return data(api.checkAlipayResult(alipayResponse));
    }

    public Flowable<HttpResponse<DynamicAudioIsPay>> checkAudioPaid(int dynamicId) {
        return envelope(api.getVoiceListenHistory(dynamicId));
    }

    public Flowable<HttpResponse<DynamicAudioIsPay>> checkAudioPay(int dynamicId) {
        return envelope(api.getVoiceListenHistory(dynamicId));
    }

    public Flowable<HttpResponse<Object>> checkCanRelease(int dynamicType) {
        return envelope(api.checkDynamicSaveable(dynamicType));
    }

    public Flowable<HttpResponse<Object>> checkPublishDynamic(int dynamicType) {
        return envelope(api.checkDynamicSaveable(dynamicType));
    }

    public Flowable<GreenWebBean> checkGreenWeb(String sessionNo, String imgUrl) {
        return data(api.checkGreenWeb(sessionNo, imgUrl));
    }

    public Flowable<HttpResponse<CheckPwdBean>> checkPwd(String customerId, String password) {
        return envelope(api.checkPassword(customerId, password));
    }

    public Flowable<HttpResponse<ChannelKeyBean>> checkVideoSession(String askCustomerId, String answerCustomerId, String sessionNo, String sessionToken) {
        return envelope(api.getVideoSession(askCustomerId, answerCustomerId, sessionNo, sessionToken));
    }

    public Flowable<HttpResponse<Object>> complaint(String customerId) {
        return envelope(api.complaint(customerId));
    }

    public Flowable<Object> complainVideo(String askCustomerId, String answerCustomerId, String complain, String sessionNo, String sessionToken) {
        return data(api.complainVideo(askCustomerId, answerCustomerId, complain, sessionNo, sessionToken));
    }

    public Flowable<Object> confirmApplyGoddess() {
        return data(api.confirmApplyGoddess().map(r -> (HttpResponse<Object>) r));
    }

    public Flowable<OrderBean> createAlipayOrder(long commodityId) {
        return data(api.createAlipayOrder(commodityId));
    }

    public Flowable<WxOrderBean> createWxOrder(long commodityId, String mchId) {
        return data(api.createWxOrder(commodityId, mchId));
    }

    public Flowable<ChannelKeyBean> createVideoSession(String askCustomerId, String answerCustomerId, String sessionNo, String sessionToken) {
        return data(api.getChannelKey(askCustomerId, answerCustomerId, sessionNo, sessionToken));
    }

    public Flowable<HttpResponse<Object>> deleteCallLog() {
        return envelope(api.deleteAllCallRecords());
    }

    public Flowable<Object> deleteCallRecords(String sessionNos) {
        return data(api.deleteCallRecords(sessionNos));
    }

    public Flowable<Object> deleteRemark(String markCustomerId) {
        return data(api.deleteCustomerRemark(markCustomerId));
    }

    public Flowable<Object> deleteGroupIm(String id) {
        return data(api.deleteGroupIm(id));
    }

    public Flowable<Object> deleteReward() {
        return data(api.deleteReward());
    }

    public Flowable<HttpResponse<Object>> deleteTrend(int dynamicId) {
        return envelope(api.deleteDynamic(dynamicId));
    }

    public Flowable<HttpResponse<Object>> doAccusation(DoReportBean report) {
        return envelope(api.doAccusation(report));
    }

    public Flowable<Object> doAccusationWithVideo(String toCustomerId, String content, String imgUrl, String whetherBlack, String videoSessionId, String describes) {
        return data(api.doAccusationWithVideo(toCustomerId, content, imgUrl, whetherBlack, videoSessionId, describes));
    }

    public Flowable<HttpResponse<Object>> doReport(DoReportBean report) {
        return envelope(api.doAccusation(report));
    }

    /** The server ends the session the same way whether or not the call succeeded. */
    public Flowable<ChannelKeyBean> endVideoSession(String askCustomerId, String answerCustomerId, String sessionNo, String sessionToken, boolean success) {
        return data(api.endVideoSession(askCustomerId, answerCustomerId, sessionNo, sessionToken));
    }

    public Flowable<Object> evaluate(String askCustomerId, String answerCustomerId, String score, String evaluate, String sessionNo, String sessionToken) {
        return data(api.evaluateVideo(askCustomerId, answerCustomerId, score, evaluate, sessionNo, sessionToken));
    }

    public Flowable<HttpResponse<ExchangeNote>> exchangeNote(NoteExchangeRequest request) {
        return envelope(api.exchangeNote(request));
    }

    public Flowable<FindCusResultBean> findCustomer(String customerId) {
        return data(api.getCustomerInfo(customerId));
    }

    public Flowable<HttpResponse<Object>> follow(String customerId, String targetId) {
        return envelope(api.addFollow(customerId, targetId));
    }

    public Flowable<Object> followCustomer(String customerId, String targetId) {
        return data(api.addFollow(customerId, targetId));
    }

    public Flowable<AccessListBean> getAccessList(int beginId) {
        return data(api.getMyAccessList(beginId));
    }

    public Flowable<GenerateCertifyBean> generateCertifyUrl(String realName, String idCard) {
        return data(api.generateCertifyUrl(realName, idCard));
    }

    public Flowable<AccusationConfigBean> getAccusationConfig() {
        return data(api.getAccusationConfig());
    }

    public Flowable<MarNameList> getAllRemarks() {
        return data(api.getAllRemarks());
    }

    public Flowable<HttpResponse<HotDynamicList>> getAudioHotDynamics() {
        return envelope(api.getHotVoiceList());
    }

    public Flowable<HttpResponse<MusicBgListBean>> getBackgroundMusic(String musicType) {
        return envelope(api.getBackgroundMusic(musicType));
    }

    public Flowable<HttpResponse<BankListBean>> getBankList() {
        return envelope(api.getBankList());
    }

    public Flowable<HttpResponse<BillListBean>> getBills(String beginId, int walletBillType) {
        return envelope(api.getBillList(beginId, walletBillType));
    }

    public Flowable<HttpResponse<List<AccountBindInfo>>> getBindInfoList(String customerId) {
        return envelope(api.getAccountBindingInfo(customerId));
    }

    public Flowable<HttpResponse<CashAlipayResponse>> getCashAlipayInfo() {
        return envelope(api.getCapitalAccount());
    }

    public Flowable<HttpResponse<Object>> getCertificationStatus() {
        return envelope(api.checkRealVerifiedValid());
    }

    public Flowable<HttpResponse<ChannelKeyBean>> getChannelKey(String askCustomerId, String answerCustomerId, String sessionNo, String sessionToken) {
        return envelope(api.getChannelKey(askCustomerId, answerCustomerId, sessionNo, sessionToken));
    }

    public Flowable<HttpResponse<ChatConfigBean>> getChatConfig() {
        return envelope(api.getChatConfig());
    }

    public Flowable<HttpResponse<ChatDynamicBean>> getChatDynamic(String customerId) {
        return envelope(api.getChatViewInfo(customerId));
    }

    public Flowable<HttpResponse<GetCodeBean>> getCode(String mobile, String type) {
        return envelope(api.sendSmsCode(mobile, type));
    }

    public Flowable<HttpResponse<CommodityListBean>> getCommodityList(long payMode) {
        return envelope(api.getCommodityList(payMode));
    }

    public Flowable<HttpResponse<RankListBean>> getConsumeRank(int type) {
        return envelope(api.getConsumptionRanking(type));
    }

    public Flowable<CustomerHomeBean> getCustomerHome(String targetCustomerId) {
        return data(api.getCustomerHome(MsApplication.customerId, targetCustomerId));
    }

    public Flowable<HttpResponse<CustomerPermissionBean>> getCustomerPermission() {
        return envelope(api.getCustomerHomePermission());
    }

    public Flowable<HttpResponse<TrendDetailData>> getDynamicDetail(int dynamicId) {
        return envelope(api.getDynamicDetail(dynamicId));
    }

    public Flowable<HttpResponse<TrendListData>> getDynamicList(int beginId, int cityQueryType, String city) {
        return envelope(api.getCityTrendList(beginId, cityQueryType, city));
    }

    public Flowable<HttpResponse<DynamicNewsListBean>> getDynamicNewsList(int beginId, int pageSize) {
        return envelope(api.getDynamicNewsList(beginId, pageSize));
    }

    public Flowable<HttpResponse<DynamicNewsNumberBean>> getDynamicNewsNumber() {
        return envelope(api.getDynamicNewsNumber());
    }

    public Flowable<HttpResponse<TrendListData>> getDynamics(int beginId, int pageSize) {
        return envelope(api.getVoiceTrendList(beginId, pageSize));
    }

    public Flowable<HttpResponse<ExchangeNoteHome>> getExchangeNoteHome() {
        return envelope(api.getExchangeHome());
    }

    public Flowable<FilterWords> getFilterWords() {
        return data(api.getImFilterWords());
    }

    public Flowable<HttpResponse<RankListBean>> getFlowerRank(int type) {
        return envelope(api.getWealthRanking(type));
    }

    public Flowable<HttpResponse<TrendListData>> getFollowDynamicList(int beginId) {
        return envelope(api.getLikedTrendList(beginId));
    }

    public Flowable<HomeListBean> getFollowList(String customerId, int page, String pageSize) {
        return data(api.getMyFollows(customerId, page, pageSize));
    }

    public Flowable<List<GiftBean>> getGiftList() {
        return data(api.getGifts());
    }

    public Flowable<HttpResponse<DynamicGiftList>> getGiftList(int dynamicId, int beginId, int pageSize) {
        return envelope(api.getDynamicGiftList(dynamicId, beginId, pageSize));
    }

    public Flowable<HttpResponse<NoticeGift>> getGiftNotice() {
        return envelope(api.getNoticeGift());
    }

    public Flowable<HttpResponse<RankListBean>> getGiftRank(int type) {
        return envelope(api.getGiftRanking(type));
    }

    public Flowable<GroupIMListBean> getGroupImContentList(String beginId) {
        return data(api.getGroupImContentList(beginId));
    }

    public Flowable<RecordListBean> getGroupImRecordList(String beginId) {
        return data(api.getGroupImRecordList(beginId));
    }

    public Flowable<HttpResponse<RankListBean>> getGuardRank(int type) {
        return envelope(api.getWatchRanking(type));
    }

    public Flowable<HomeListBean> getHomeList(String customerId, int page, String pageSize) {
        return data(api.getMyBlackList(customerId, page, pageSize));
    }

    /** One page of a home list: listType "recommend", "activity", "newPeople" or "follow". */
    public Flowable<HomeListBean> getHomePage(String listType, int cityQueryType, int countryQueryType, String country, String sex, String city, String customerId, int page, int startFee, int endFee, int startAge, int endAge, int pageSize) {
        switch (listType) {
            case "recommend":
                return data(api.getRecommendHome(cityQueryType, countryQueryType, country, sex, city, customerId, page, startFee, endFee, startAge, endAge, pageSize));
            case "newPeople":
                return data(api.getNewHome(cityQueryType, countryQueryType, country, sex, city, customerId, page, startFee, endFee, startAge, endAge, pageSize));
            case "follow":
                return data(api.getFollowHome(cityQueryType, countryQueryType, country, sex, city, customerId, page, startFee, endFee, startAge, endAge, pageSize));
            default:
                return data(api.getActiveHome(cityQueryType, countryQueryType, country, sex, city, customerId, page, startFee, endFee, startAge, endAge, pageSize));
        }
    }

    public Flowable<HttpResponse<HotDynamicList>> getHotDynamics() {
        return envelope(api.getHotDynamicList());
    }

    public Flowable<HttpResponse<LauncherAdBean>> getLaunchPage() {
        return envelope(api.getLaunchPage());
    }

    public Flowable<InitBean> getInitConfig() {
        return data(api.initApp());
    }

    public Flowable<HttpResponse<List<String>>> getLatestRewards() {
        return envelope(api.getLatestRewards());
    }

    public Flowable<HttpResponse<DynamicLikeList>> getLikeList(int dynamicId, int beginId, int pageSize) {
        return envelope(api.getDynamicLikeList(dynamicId, beginId, pageSize));
    }

    public Flowable<HttpResponse<DynamicListenList>> getListenList(int dynamicId, int beginId, int pageSize) {
        return envelope(api.getVoiceListenList(dynamicId, beginId, pageSize));
    }

    public Flowable<HomeListBean> getMyFans(String customerId, int page, int pageSize) {
        return data(api.getMyFans(customerId, page, pageSize));
    }

    public Flowable<NewFansListBean> getMyNewFans(int pageNum, int pageSize) {
        return data(api.getNewFansList(pageNum, pageSize));
    }

    public Flowable<FollowNumBean> getNewFollowNumber() {
        return data(api.getNewFollowNumber());
    }

    public Flowable<NewWatchNumberBean> getNewWatchNumber(String customerId) {
        return data(api.getCustomerWatchNumber(Integer.parseInt(customerId)));
    }

    public Flowable<HttpResponse<DynamicNoticeBorad>> getNoticeBoard() {
        return envelope(api.getDynamicNoticeBoard());
    }

    public Flowable<HttpResponse<OtherShareUrlBean>> getOtherShareUrl(String customerId) {
        return envelope(api.getOtherShareCode(Integer.parseInt(customerId)));
    }

    public Flowable<HttpResponse<TrendListData>> getOwnTrendList(int beginId, int customerId) {
        return envelope(api.getOwnTrendList(beginId, customerId));
    }

    public Flowable<HttpResponse<PayConfigBean>> getPayConfig() {
        return envelope(api.getPayConfig());
    }

    public Flowable<HkPosterBean> getPosterList() {
        return data(api.getPosterList());
    }

    public Flowable<SecrecySettingBean> getPrivateInfo() {
        return data(api.getPrivateInfo());
    }

    public Flowable<HttpResponse<PromptCopyBean>> getPromptCopy() {
        return envelope(api.getPromptCopy());
    }

    public Flowable<HttpResponse<QQGroupBean>> getQqGroup(int sexType) {
        return envelope(api.getQQGroupConfig(sexType));
    }

    public Flowable<HkQuotes> getQuotesList(int pageNum, int pageSize) {
        return data(api.getQuotesList(pageNum, pageSize));
    }

    public Flowable<HomeListBean> getRandomCustomers(int pageSize) {
        return data(api.getRandomCustomers(pageSize));
    }

    public Flowable<RealVerifiedBean> getRealVerifiedHome() {
        return data(api.getRealVerifiedHome());
    }

    public Flowable<ReceiveGiftBeanWrap> getReceiveGifts(String page, int size) {
        return data(api.getGiftTrade(page, String.valueOf(size)));
    }

    public Flowable<HttpResponse<List<CustomerGiftBean>>> getReceivedGifts(String customerId) {
        return envelope(api.getReceivedGiftList(customerId));
    }

    public Flowable<HttpResponse<TopicRecommendBean>> getRecommendTopics() {
        return envelope(api.getHomeTopicRecommend());
    }

    public Flowable<MarkInfoList> getRemarkList(int page, int pageSize) {
        return data(api.getRemarkCustomerList(page, pageSize));
    }

    public Flowable<HttpResponse<DynamicReviewsBean>> getReviewList(int dynamicId, int beginId, int pageSize) {
        return envelope(api.getDynamicReviews(dynamicId, beginId, pageSize));
    }

    public Flowable<RewardBean> getRewardDetails() {
        return data(api.getRewardDetails());
    }

    public Flowable<HttpResponse<RewardResultBean>> getRewardList(int pageNum, int pageSize) {
        return envelope(api.listRewards(pageNum, pageSize));
    }

    public Flowable<HttpResponse<List<CustomerGiftBean>>> getSentGifts(String customerId) {
        return envelope(api.getSentGiftList(customerId));
    }

    public Flowable<ShareUrlData> getShareCode() {
        return data(api.getShareCode());
    }

    public Flowable<HttpResponse<DynamicShareBean>> getShareInfo(int dynamicId) {
        return envelope(api.getDynamicShare(dynamicId));
    }

    public Flowable<HttpResponse<DynamicShareBean>> getShareUrl(int dynamicId) {
        return envelope(api.getDynamicShare(dynamicId));
    }

    public Flowable<HttpResponse<GetCodeBean>> getSmsCode(String mobile, String type) {
        return envelope(api.sendSmsCode(mobile, type));
    }

    public Flowable<TokenBean> getToken(String customerId) {
        return data(api.getRongToken(customerId));
    }

    public Flowable<HttpResponse<TopicListBannerBean>> getTopicBanner() {
        return envelope(api.getTopicBanner());
    }

    public Flowable<HttpResponse<TopicDetailBean>> getTopicDetail(int topicId) {
        return envelope(api.getTopicDetail(topicId));
    }

    public Flowable<HttpResponse<HotDynamicList>> getTopicHotDynamics(int topicId) {
        return envelope(api.getHotTopicList(topicId));
    }

    public Flowable<HttpResponse<TopicListBannerBean>> getTopicListBanner() {
        return envelope(api.getDynamicBanner());
    }

    public Flowable<HttpResponse<TopicListBean>> getTopicList() {
        return envelope(api.getTopicList());
    }

    public Flowable<HttpResponse<TrendListData>> getTopicTrends(int beginId, int cityQueryType, int topicId, String city) {
        return envelope(api.getAllTrendList(beginId, cityQueryType, topicId, city));
    }

    public Flowable<UpdateBean> getUpdateInfo() {
        return data(api.checkUpgrade());
    }

    public Flowable<HttpResponse<UserIMBeanInfo>> getUserIMInfo(String customerId) {
        return envelope(api.getImCustomerInfo(customerId));
    }

    public Flowable<UserIMBeanOut> getUserIMs(String customerIds) {
        return data(api.getCustomerInfoList(customerIds));
    }

    public Flowable<HttpResponse<GetCodeBean>> getVerifyCode(String mobile, String type) {
        return envelope(api.sendSmsCode(mobile, type));
    }

    public Flowable<MessageLogBean> getVideoCallRecords(String beginId) {
        return data(api.getCallRecords(beginId));
    }

    public Flowable<HttpResponse<VideoFeeBean>> getVideoFee(String price) {
        return envelope(api.updateVideoFees(price));
    }

    public Flowable<HttpResponse<VipProductBean>> getVipProducts() {
        return envelope(api.getVipProducts());
    }

    public Flowable<VisitCountBean> getVisitCount(String customerId) {
        return data(api.getVisitCountInfo(customerId));
    }

    public Flowable<VisitedBean> getVisitors(String customerId, int page, int pageSize) {
        return data(api.getAccessToMyList(customerId, page, pageSize));
    }

    public Flowable<HttpResponse<WatchListBean>> getWatchList(int customerId, int page, int enterTheMouth, int size) {
        return envelope(api.getBeWatchList(customerId, page, enterTheMouth, size));
    }

    public Flowable<WatchSettingBean> getWatchSetting() {
        return data(api.getWatchSetting());
    }

    public Flowable<HttpResponse<Object>> hideVisitor(String visitCustomerId) {
        return envelope(api.deleteVisitorRecords(visitCustomerId));
    }

    public Flowable<HttpResponse<TrendLikeResponse>> likeDynamic(int dynamicId) {
        return envelope(api.likeDynamic(dynamicId));
    }

    public Flowable<HttpResponse<TrendLikeResponse>> likeTrend(int dynamicId) {
        return envelope(api.likeDynamic(dynamicId));
    }

    public Flowable<HttpResponse<LoginBean>> login(String account, String password, int loginType, String otherName, String shareCode, String refreshToken, String accessToken, String regId, String deviceModel, int reviewCode, String rewardCustomerId, String ip, int version) {
        return envelope(api.login(account, password, loginType, otherName, shareCode, refreshToken, accessToken, regId, deviceModel, reviewCode, rewardCustomerId, ip, version));
    }

    public Flowable<Object> markVisitorsRead() {
        return data(api.refreshVisitCountInfo());
    }

    public Flowable<NormalCertify> normalCertify(NormalCertifyRequest request) {
        return data(api.normalCertify(request));
    }

    public Flowable<HttpResponse<DynamicListenerBean>> payListenAudio(int dynamicId) {
        return envelope(api.getVoiceListener(dynamicId));
    }

    public Flowable<HttpResponse<Object>> publishDynamic(DynamicDto dynamic) {
        return envelope(api.saveDynamic(dynamic));
    }

    public Flowable<HttpResponse<RegisterPostBean>> register(String mobile, String password, String code, String type, String shareCode, String regId, String deviceModel, int reviewCode, String rewardCustomerId, String ip) {
        return envelope(api.register(mobile, password, code, type, shareCode, regId, deviceModel, reviewCode, rewardCustomerId, ip));
    }

    public Flowable<Object> removeBlack(String customerId, String targetId) {
        return data(api.cancelBlackList(customerId, targetId));
    }

    public Flowable<HttpResponse<DynamicPageView>> reportDynamicPageView(List<Integer> dynamicIds) {
        return envelope(api.addDynamicPageView(new ArrayList<>(dynamicIds)));
    }

    public Flowable<HttpResponse<DynamicPageView>> reportDynamicViews(List<Integer> dynamicIds) {
        return envelope(api.addDynamicPageView(new ArrayList<>(dynamicIds)));
    }

    public Flowable<HttpResponse<DynamicPageView>> reportPageViews(List<Integer> dynamicIds) {
        return envelope(api.addDynamicPageView(new ArrayList<>(dynamicIds)));
    }

    public Flowable<Object> reviewGroupImContent(String contentText) {
        return data(api.reviewGroupImContent(contentText));
    }

    public Flowable<SearchFriendBean> searchByKeywords(int page, int pageSize, String keywords) {
        return api.searchFriendsByKeywords(page, pageSize, keywords).compose(RxTransformers.<SearchFriendBean>applySchedulers());
    }

    public Flowable<SearchFriendBean> searchCustomers(int page, int pageSize, int sex, String city) {
        return api.searchFriendsBySelect(page, pageSize, sex, city).compose(RxTransformers.<SearchFriendBean>applySchedulers());
    }

    public Flowable<HttpResponse<GiftChatBean>> sendChatGift(String gainCustomerId, String giftId) {
        return envelope(api.sendVideoGift(gainCustomerId, giftId));
    }

    public Flowable<HttpResponse<GetCodeBean>> sendCode(String mobile, String type) {
        return envelope(api.sendSmsCode(mobile, type));
    }

    public Flowable<HttpResponse<Object>> sendDynamicGift(DynamicGiftDto gift) {
        return envelope(api.addDynamicGift(gift));
    }

    public Flowable<HttpResponse<GiftChatBean>> sendGift(String gainCustomerId, String giftId) {
        return envelope(api.sendVideoGift(gainCustomerId, giftId));
    }

    public Flowable<Object> sendGroupIm(String id) {
        return data(api.sendGroupIm(id));
    }

    public Flowable<HttpResponse<GiftChatBean>> sendVideoGift(String gainCustomerId, String giftId) {
        return envelope(api.sendVideoGift(gainCustomerId, giftId));
    }

    public Flowable<Object> setFansTop(String customerId) {
        return data(api.saveFansTop(customerId));
    }

    /** Pins the anchor to the top of the home list. */
    public Flowable<HttpResponse<Object>> setHomeTop(String customerId) {
        return envelope(api.setTop(customerId));
    }

    public Flowable<HttpResponse<Object>> setTop(String customerId) {
        return envelope(api.saveFollowTop(customerId));
    }

    public Flowable<WatchSettingBean> setWatchSetting() {
        return data(api.setWatchSetting());
    }

    public Flowable<HttpResponse<HkQuoShareBean>> share(int spreadQuotesId) {
        return envelope(api.confirmQuotesShare(spreadQuotesId));
    }

    public Flowable<HttpResponse<DynamicShareSuccess>> shareSuccess(int dynamicId) {
        return envelope(api.confirmDynamicShare(dynamicId));
    }

    public Flowable<ChannelKeyBean> startVideoSession(String askCustomerId, String answerCustomerId, String sessionNo, String sessionToken) {
        return data(api.startVideoSession(askCustomerId, answerCustomerId, sessionNo, sessionToken));
    }

    public Flowable<FeedBackBean> submitFeedback(CustomerFeedbackDto feedback) {
        return data(api.submitFeedback(feedback));
    }

    public Flowable<HttpResponse<TapeChatBean>> tapeChat(String receiveCustomerId, String msgBody) {
        return envelope(api.sendTapeChat(receiveCustomerId, msgBody));
    }

    public Flowable<HttpResponse<LoginBean>> thirdLogin(String account, String password, int loginType, String otherName, String shareCode, String refreshToken, String accessToken, String regId, String deviceModel, int reviewCode, String rewardCustomerId, String ip, int version) {
        return envelope(api.login(account, password, loginType, otherName, shareCode, refreshToken, accessToken, regId, deviceModel, reviewCode, rewardCustomerId, ip, version));
    }

    public Flowable<Object> unblockCustomer(String customerId, String targetId) {
        return data(api.cancelBlackList(customerId, targetId));
    }

    public Flowable<Object> unfollow(String customerId, String targetId) {
        return data(api.cancelFollow(customerId, targetId));
    }

    public Flowable<Object> unfollowCustomer(String customerId, String targetId) {
        return data(api.cancelFollow(customerId, targetId));
    }

    public Flowable<HttpResponse<UpdateUserInfo>> updateAnchorInfo(CustomerInfoAnchor info) {
        return envelope(api.updateAnchorInfo(info));
    }

    public Flowable<HttpResponse<UpdateUserInfo>> updateAuthenticationInfo(CustomerInfoAuthentication info) {
        return envelope(api.updateAnchorAuthentication(info));
    }

    public Flowable<HttpResponse<UpdateUserInfo>> updateCustomerInfo(CustomerInfoUpdateDto info) {
        return envelope(api.updateCustomerInfo(info));
    }

    public Flowable<Object> updateFeeSwitch(String customerId, String onoff, String type) {
        return data(api.customerSetting(customerId, onoff, type));
    }

    public Flowable<Object> updateReward(String rewardMoney) {
        return data(api.updateReward(rewardMoney));
    }

    public Flowable<UpdateUserInfo> updateUserInfo(String customerId, String upKey, String upValue) {
        return data(api.updateUserInfo(customerId, upKey, upValue));
    }

    public Flowable<HttpResponse<ChannelKeyBean>> updateVideoSession(String askCustomerId, String answerCustomerId, String sessionNo, String sessionToken) {
        return envelope(api.updateVideoSession(askCustomerId, answerCustomerId, sessionNo, sessionToken));
    }

    public Flowable<ZmCertifyCallback> zmCertifyCallback(ZmCertifyCallbackRequest request) {
        return data(api.zmCertifyCallback(request));
    }
}
