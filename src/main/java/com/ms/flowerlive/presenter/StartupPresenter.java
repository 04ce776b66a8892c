/*
 * Presenter for the main screen's startup work; most requests are wrapped in an ApiSubscriber and
 * registered with addSubscribe. loadConfig saves chat room texts to preferences, copies heartbeat
 * settings into MsApplication and starts PatchService when the filter word name changes, then
 * checks certification. checkUpdate compares version names and either installs an apk already
 * downloaded, shows an update dialog, or asks MainActivity for permissions. The url it keeps in
 * apkUrl is what installUpdate passes to the view. downloadMusicLists stores background music
 * lists of types "2" and "3" in GreenDao and queues missing files in musicUrls, which
 * downloadNextMusic drains one file at a time.
 */
package com.ms.flowerlive.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.ChatConfigBean;
import com.ms.flowerlive.module.bean.FilterWords;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.module.bean.MusicBgListBean;
import com.ms.flowerlive.module.bean.TokenBean;
import com.ms.flowerlive.module.bean.UpdateBean;
import com.ms.flowerlive.module.db.MusicBean;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.download.DownloadCallback;
import com.ms.flowerlive.module.http.download.DownloadTask;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.module.http.exception.RetryWithDelay;
import com.ms.flowerlive.presenter.contract.main.MainView;
import com.ms.flowerlive.presenter.contract.main.StartupContract;
import com.ms.flowerlive.service.PatchService;
import com.ms.flowerlive.ui.base.BasePresenter;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.SpUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class StartupPresenter extends BasePresenter<MainView>
        implements StartupContract {


    /**
     * Queue of music urls still to download. Both list callbacks append to it, creating it on
     * first use, and each finished download removes the head.
     */
    private List<String> musicUrls;
    /**
     * True while a download chain is running. A download's onStart sets it and an empty queue
     * clears it, so a list that arrives mid-chain only appends urls instead of starting a second
     * chain.
     */
    private boolean downloadComplete;

    /**
     * StartupPresenter_MembersInjector sets this after construction. It is used for preferences,
     * version and package lookups, PatchService and the cast to MainActivity in checkUpdate.
     */
    @Inject
    public Activity activity;
    private final ApiService2 apiService;

    /**
     * The url from the last update dialog, or the value given to setApkUrl; installUpdate passes
     * it to the view's downloadApk.
     */
    private String apkUrl;

    @Inject
    public StartupPresenter(ApiService2 apiService, RealmHelper realmHelper) {
        this.apiService = apiService;
        this.realmHelper = realmHelper;
    }

    RealmHelper realmHelper;


    @Override
    public void fetchToken() {
        // The customer id is turned into a String by concatenation, whatever its declared type.
        addSubscribe(apiService.getToken(MsApplication.customerId + "")
                .retryWhen(new RetryWithDelay(1, 2000))
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object token) {
                        onTokenReceived((TokenBean) token);
                    }

                    public void onTokenReceived(TokenBean result) {
                        mView.showToken(result);
                    }
                }));

    }

    @Override
    public void loadConfig() {
        //拉取聊天室文字
        addSubscribe(apiService.getChatConfig()
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object res) {
                        onChatConfigReceived((HttpResponse<ChatConfigBean>) res);
                    }

                    public void onChatConfigReceived(HttpResponse<ChatConfigBean> result) {
                        // Preferences are written only for code 0 with non-null data; otherwise
                        // the stored texts stay as they were.
                        if (result.getCode() == 0) {
                            ChatConfigBean data = result.getData();
                            if (data != null) {
                                String chatViewHeadText = data.chatViewHeadText;
                                String chatViewSecondHeadText = data.chatViewSecondHeadText;
                                // An empty or null text writes "" instead of skipping the write,
                                // so a previously stored text is cleared when the server sends
                                // none.
                                if (TextUtils.isEmpty(chatViewHeadText)) {
                                    PreferenceHelper.getInstance(activity).putString("chat_config", "");

                                } else {
                                    PreferenceHelper.getInstance(activity).putString("chat_config", chatViewHeadText);
                                }
                                if (TextUtils.isEmpty(chatViewSecondHeadText)) {
                                    PreferenceHelper.getInstance(activity).putString("chat_config_tips", "");

                                } else {
                                    PreferenceHelper.getInstance(activity).putString("chat_config_tips", chatViewSecondHeadText);
                                }
                            }
                        }

                    }
                }));
        //拉取心跳包
        addSubscribe(apiService.getInitConfig()
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object res) {
                        onInitReceived((InitBean) res);
                    }

                    public void onInitReceived(InitBean result) {
                        //获取心跳包间隔时间，最小为 5
                        int heartbeatOnline = result.heartbeatOnline;
                        // The heartbeat interval has a lower bound of 5: a server value of 3
                        // stores 5, while 12 stores 12.
                        if (heartbeatOnline < 5) {
                            MsApplication.retryCount = 5;
                        } else {
                            MsApplication.retryCount = heartbeatOnline;
                        }
                        // The video heartbeat value goes into MsApplication.pageSize as is, with
                        // no lower bound.
                        MsApplication.pageSize = result.heartbeatVideo;
                        mView.showHomePopUp(result.homePopUpConfig);

                    }
                }));
        addSubscribe(apiService.getFilterWords()
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object res) {
                        onFilterWordsReceived((FilterWords) res);
                    }

                    public void onFilterWordsReceived(FilterWords result) {
                        //过滤词有变化时重新拉取
                        if (result != null && !SpUtils.getString("im_check_file_name", "").equals(result.filterWords)) {
                            PatchService.start(activity, result.filterWords, "", 1);
                        }

                    }
                }));
        // Certification is checked as soon as the three config requests have started, without
        // waiting for them to finish.
        checkCertification();
    }

    //检查更新
    @Override
    public void checkUpdate() {
        addSubscribe(apiService.getUpdateInfo()
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object update) {
                        onUpdateReceived((UpdateBean) update);
                    }

                    public void onUpdateReceived(UpdateBean result) {
                        boolean needUpdate = false;
                        try {
                            String currentName = AppUtils2.getVersionName(activity);
                            String newVersionName = result.appver;
                            // Versions compare part by part as integers. For example, "2.1.10" is
                            // newer than "2.1.9", so an update is needed. If either name has other
                            // characters, or parsing throws, only updateFlag can trigger the update.
                            if (TextUtils.isDigitsOnly(currentName.replaceAll("\\.", ""))) {
                                if (TextUtils.isDigitsOnly(newVersionName.replaceAll("\\.", ""))) {
                                    // compareVersions(new, current) > 0 means the server version
                                    // is newer; an equal version gives 0, so no update is needed.
                                    int v = compareVersions(newVersionName, currentName);
                                    if (v > 0) {
                                        needUpdate = true;
                                        //需要更新
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure, such as a part too large for int or a null appver,
                            // is only printed, and needUpdate stays false.
                            e.printStackTrace();
                        }
                        // updateFlag forces the update path even when the version comparison found
                        // nothing newer.
                        boolean overrideUpdate = result.updateFlag;
                        if (needUpdate || overrideUpdate) {
                            //检查是否已经下载，且未安装
                            File file = new File(FileUtils.getApkDir(), FileNameUtils.getFileName(result.apkUrl) + ".apk");
                            if (file.exists()) {
                                // The apk is installed directly only if it parses, carries this
                                // app's package name and has a version code of at least
                                // result.versionCode. Every other case falls through to the
                                // dialog.
                                PackageInfo info = AppUtils2.getApkPackageInfo(file.getAbsolutePath(), activity);
                                if (info != null) {
                                    int versiionCode = info.versionCode;
                                    if (info.packageName.equals(activity.getPackageName())) {
                                        if (versiionCode >= result.versionCode) {
                                            //安装
                                            mView.installApk(file.getAbsolutePath());
                                            // Returning here skips the dialog and leaves apkUrl
                                            // unchanged.
                                            return;
                                        }
                                    }
                                }
                            }
                            // apkUrl is stored for installUpdate, which passes it to the view once
                            // storage permission is granted and needTip is true.
                            mView.showUpdateDialog(result);
                            apkUrl = result.apkUrl;
                        } else {
                            ((MainActivity) activity).requestPermissions();
                        }

                    }
                }));
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE and fetches the music lists of type "2" and "3" only when it
     * is granted; a denial does nothing.
     */
    public void downloadMusicLists(RxPermissions rxPermissions) {
        addSubscribe(rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Each list request is delayed by 2 seconds and observed through
                            // ioToMain. The two requests run concurrently and may finish in either
                            // order, and both feed the same queue.
                            addSubscribe(apiService.getBackgroundMusic("2").delay(2, TimeUnit.SECONDS)
                                    .compose(RxTransformers.ioToMain())
                                    .subscribeWith(new ApiSubscriber() {
                                        @Override
                                        public void onNext(Object res) {
                                            onMusicListReceived((HttpResponse<MusicBgListBean>) res);
                                        }

                                        public void onMusicListReceived(HttpResponse<MusicBgListBean> result) {
                                            if (result.getCode() == 0) {
                                                MusicBgListBean data = result.getData();
                                                if (data != null) {
                                                    List<MusicBean> bgs = data.backgroundMusicList;
                                                    if (bgs != null && bgs.size() > 0) {
                                                        // The stored rows of this type are deleted before
                                                        // the new list is inserted, so the table holds only
                                                        // the latest server list for type "2".
                                                        GreenDaoManager.getInstance().deleteMusicByType("2");
                                                        GreenDaoManager.getInstance().insertMusicList(bgs);
                                                        //下载到本地
                                                        if (musicUrls == null) {
                                                            musicUrls = new ArrayList<>();
                                                        }
                                                        for (MusicBean b : bgs) {
                                                            String url = b.musicUrl;
                                                            // A url is queued only when its file is not yet in
                                                            // the music directory. Finished downloads are
                                                            // renamed to exactly this name, so they are skipped
                                                            // on later runs.
                                                            File file = new File(FileUtils.getMusicDir(), FileNameUtils.getFileName(url));
                                                            if (!file.exists()) {
                                                                musicUrls.add(url);
                                                            }
                                                        }
                                                        // If a chain is already running, its recursion picks
                                                        // up the newly appended urls instead of a second
                                                        // chain starting.
                                                        if (!downloadComplete) {
                                                            downloadNextMusic();
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }));
                            addSubscribe(apiService.getBackgroundMusic("3").delay(2, TimeUnit.SECONDS)
                                    .compose(RxTransformers.ioToMain())
                                    .subscribeWith(new ApiSubscriber() {
                                        @Override
                                        public void onNext(Object res) {
                                            onMusicListReceived((HttpResponse<MusicBgListBean>) res);
                                        }

                                        public void onMusicListReceived(HttpResponse<MusicBgListBean> result) {
                                            if (result.getCode() == 0) {
                                                MusicBgListBean data = result.getData();
                                                if (data != null) {
                                                    List<MusicBean> bgs = data.backgroundMusicList;
                                                    if (bgs != null && bgs.size() > 0) {
                                                        GreenDaoManager.getInstance().deleteMusicByType("3");
                                                        GreenDaoManager.getInstance().insertMusicList(bgs);
                                                        //下载到本地
                                                        if (musicUrls == null) {
                                                            musicUrls = new ArrayList<>();
                                                        }
                                                        for (MusicBean b : bgs) {
                                                            String url = b.musicUrl;
                                                            File file = new File(FileUtils.getMusicDir(), FileNameUtils.getFileName(url));
                                                            if (!file.exists()) {
                                                                musicUrls.add(url);
                                                            }
                                                        }
                                                        if (!downloadComplete) {
                                                            downloadNextMusic();
                                                        }
                                                    } else {
                                                        // Unlike type "2", an empty or missing type "3" list
                                                        // clears the stored type "3" rows.
                                                        GreenDaoManager.getInstance().deleteMusicByType("3");
                                                    }
                                                }

                                            }
                                        }

                                    }));
                        }
                    }
                }));

    }

    /**
     * Downloads the head of musicUrls into a ".temp" file. onComplete removes the head, renames
     * the file and recurses, so the chain ends when the queue is empty. When the queue is already
     * empty, it only clears downloadComplete so a later list starts a new chain.
     */
    private void downloadNextMusic() {
        if (musicUrls.size() > 0) {
            DownloadTask task = new DownloadTask();
            String urls = musicUrls.get(0);
            LogUtils2.debug("download  " + urls);
            String fileName = FileNameUtils.getFileName(urls);
            // The file is written under a ".temp" name and renamed only in onComplete. A partly
            // written file therefore never carries the final name that the queue check looks for.
            task.download(apiService, urls, new DownloadCallback(FileUtils.getMusicDir(), fileName + ".temp", false) {
                @Override
                public void onSuccess(Object res) {
                    writeBody((ResponseBody) res);
                }


                @Override
                public void onStart() {
                    // Setting the flag when the download starts stops the list callbacks from
                    // starting another chain.
                    downloadComplete = true;
                }

                @Override
                public void onComplete() {
                    // Removes the head, which is the url this task downloaded, since new urls are
                    // only appended at the end.
                    if (musicUrls.size() > 0) {
                        musicUrls.remove(0);
                    }
                    File file = new File(FileUtils.getMusicDir(), fileName + ".temp");
                    if (file.exists()) {
                        // If the rename fails, the final name still does not exist, so the url is
                        // queued again on a later run.
                        file.renameTo(new File(FileUtils.getMusicDir(), fileName));
                    }
                    // Recursing from onComplete downloads the queue in order, one file at a time.
                    downloadNextMusic();
                }

                @Override
                public void onProgress(long progress, long total) {

                }

                @Override
                public void onFailure(Throwable e) {

                }

                public void writeBody(ResponseBody body) {

                }


            });
        } else {
            downloadComplete = false;
        }
    }

    /**
     * Compares dot-separated versions part by part as integers, treating missing parts as 0. For
     * example, "2.1" vs "2.1.0" gives 0 and "2.1.10" vs "2.1.9" gives 10 - 9 = 1. The result is
     * the difference of the first unequal parts, so only its sign matters, and a non-numeric part
     * throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    //加载礼物列表
    @Override
    public void loadGifts() {
        addSubscribe(apiService.getGiftList()
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object res) {
                        onGiftsReceived((List<GiftBean>) res);
                    }

                    public void onGiftsReceived(List<GiftBean> gifts) {
                        // Only a non-null, non-empty list is written to the GreenDao gift table,
                        // so an empty response leaves the cached gifts as they are.
                        if (gifts != null) {
                            if (gifts.size() > 0) {
                                //缓存到表中
                                GreenDaoManager.getInstance().insertGiftList(gifts);
                            }
                        }
                    }
                }));
    }

    @Override
    public void installUpdate(RxPermissions rxPermissions, boolean needTip) {
        // needTip controls both outcomes: when it is false, a granted permission starts no
        // download and a denial shows no toast.
        addSubscribe(rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (needTip) {
                                mView.downloadApk(apkUrl);
                            }
                        } else {
                            if (needTip) {
                                ToastUtils.show("您没有授权该权限，请在设置中打开授权!");
                            }
                        }

                    }
                }));
    }

    /**
     * 检查认证是否过期
     */
    public void checkCertification() {
        // Runs only for a customer whose certification field is "1"; with no customer info loaded,
        // nothing is requested.
        if (MsApplication.customerInfo != null &&
                "1".equals(MsApplication.customerInfo.certification)) {
            addSubscribe(apiService.getCertificationStatus()
                    .delay(2, TimeUnit.SECONDS)
                    .compose(RxTransformers.handleResult())
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(new ApiSubscriber<Object>() {
                        // A successful status needs no action; only the error path is handled.
                        @Override
                        public void onNext(Object customerDataBeanHttpResponse) {

                        }

                        @Override
                        protected void onError(ApiException ex) {
                            super.onError(ex);
                            // Only code 10040 calls the view's onCertificationExpired with the
                            // server's display message; other errors get only the default
                            // handling.
                            if (ex.getCode() == 10040) {
                                mView.onCertificationExpired(ex.getDisplayMessage());
                            }
                        }
                    }));
        }
    }

    /**
     * Replaces the url that installUpdate will pass to the view, including one saved by
     * checkUpdate.
     */
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void onResume() {

    }

    public void release() {

    }

    String defaultText = "";
}
