/*
 * Runs the About screen: title, protocol link, app store rating, a hidden test entry and the
 * in-app update flow. A click on update check asks the server for update info. The app then either
 * installs an APK that is already downloaded and checked, shows an update dialog, or reports that
 * it is up to date. Confirming the dialog requests storage permission and starts UpdateService.
 * Progress and completion come back only through RxBus events, which subscribeEvents subscribes to
 * during initView. The progress and retry views are shared between the dialog and those event
 * handlers, and a completed update event leads to installApk.
 */
package com.ms.flowerlive.ui.setting.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.UpdateBean;
import com.ms.flowerlive.module.event.FileLoadEvent;
import com.ms.flowerlive.module.event.UpdateEvent;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.service.UpdateService;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.mine.event.LoginEvent;
import com.ms.flowerlive.ui.mine.activity.LoginActivity;
import com.ms.flowerlive.ui.mine.activity.TestActivity;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import javax.inject.Inject;

public class AboutActivity extends SimpleActivity {


    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.about_tv_version)
    TextView mAboutTvVersion;
    @BindView(R.id.layout_give_praise)
    RelativeLayout mLayoutGivePraise;
    @BindView(R.id.about_recycler)
    RecyclerView mAboutRecycler;
    @BindView(R.id.update_check)
    RelativeLayout mUpdateCheck;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @Inject
    ApiService2 apiService;

    /**
     * Set when the user confirms the update dialog. While it is true, the cancel button of a
     * forced update dialog does nothing.
     */
    private boolean downloading;
    /**
     * Points at the dialog's confirm button, captured after the dialog is shown. The download
     * error handler relabels it as retry.
     */
    private TextView downloadRetryView;
    /**
     * Assigned from the update dialog after it is shown. It is set back to null when a non-forced
     * dialog is dismissed, which makes later progress events return early.
     */
    private ProgressBar progressBar;
    /**
     * Stored by checkUpdate and read only when storage permission is granted, to start the
     * download.
     */
    private String apkUrl;//apk下载地址

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        // Fills the @Inject field apiService, which checkUpdate needs before any update request.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.about_huakai));
        mTvProtocol.setText(Html.fromHtml(getString(R.string.protocol)));
        mAboutTvVersion.setText("版本V2.2.1");
        // The event subscriptions are made once here, before any update check can start a
        // download.
        subscribeEvents();
    }


    /**
     * 打开应用市场
     */
    public void openMarket(String packageName) {
        //参数为包名,注意：调用失败的话可能是没有该包名的应用市场
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // ActivityNotFoundException is caught and only logged, so a device without a market app
        // leaves the screen unchanged.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void subscribeEvents() {
        // This subscription returns a Disposable that is registered with RxBus under this activity
        // at the end of the method and released in onDestroy. The login and update subscriptions
        // go through addSubscribe instead.
        Disposable loadProgressDisposable = RxUtils.RxBus.getDefault().subscribe(FileLoadEvent.class, new Consumer<FileLoadEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull FileLoadEvent fileLoadEvent) throws Exception {
                onLoadProgress(fileLoadEvent);
            }

            public void onLoadProgress(FileLoadEvent fileLoadEvent) throws Exception {
                // A null bar means no update dialog is showing or it was dismissed, so the
                // progress is dropped.
                if (progressBar == null) {
                    return;
                }

                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Percent of bytes received. For example, 512 of 2048 bytes gives 25.0, which is
                // set on the bar as 25.
                float progress = (fileLoadEvent.getBytesLoaded()) * 100f / fileLoadEvent.getTotal();
                LogUtils2.debug("下载==progress     subscribeLoadProgress " + progress);
                progressBar.setProgress((int) progress);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                onLoadError(e);
            }

            public void onLoadError(Throwable throwable) throws Exception {
                // On error the confirm button reads retry, and pressing it runs the same
                // permission and download path again.
                ToastUtils.show(getString(R.string.txt_down_failed));
                downloadRetryView.setText(R.string.txt_retry);
            }
        });

        addSubscribe(RxUtils.RxBus.getDefault().toObservable(LoginEvent.class).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object u) {
                onLoginEvent((LoginEvent) u);
            }

            public void onLoginEvent(LoginEvent loginEvent) {
                // Only events that require login act on this screen: the login screen opens and
                // this one closes.
                if (loginEvent.needLogin) {
                    startNewActivity(new Intent(mActivity, LoginActivity.class));
                    finish();
                }
            }
        }));

        addSubscribe(RxUtils.RxBus.getDefault().toObservable(UpdateEvent.class).subscribeWith(new ApiSubscriber() {

            @Override
            public void onNext(Object u) {
                onUpdateEvent((UpdateEvent) u);
            }

            public void onUpdateEvent(UpdateEvent updateEvent) {
                // A successful update event installs the file at the given path, and unsuccessful
                // events are ignored.
                if (updateEvent.updateStatus) {
                    installApk(updateEvent.filePath);
                }
            }
        }));

        RxUtils.RxBus.getDefault().addSubscription(this, loadProgressDisposable);

    }


    @OnClick({R.id.iv_return, R.id.tv_copyright, R.id.layout_give_praise, R.id.tv_protocol, R.id.update_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return://返回
                finish();
                break;
            case R.id.tv_copyright://版权
                String md5;
                // The test screen opens only when a file named mms in external storage has an MD5
                // equal to one of two fixed digests. Otherwise the tap does nothing.
                File file = new File(Environment.getExternalStorageDirectory(), "mms");
                md5 = FileUtils.getFileMd5(file);
                if ("3cdbc18f9d90237efec90bb2ff8afb83".equals(md5) || "8c0fd7f3d766e82318881638053e0e17".equals(md5)) {
                    startActivity(new Intent(this, TestActivity.class));
                }
                break;
            case R.id.layout_give_praise: //给予应用市场评价
                // Opens the store page for this app's own package.
                openMarket(getPackageName());
                break;
            case R.id.tv_protocol://用户协议

                Intent intent1 = new Intent(mActivity, WebViewActivity.class);
                // WebViewActivity receives the page address and the screen title in the url and
                // title extras.
                intent1.putExtra("url", "https://www.app.example/h5/app/user_agreement.html");
                intent1.putExtra("title", getString(R.string.protocol_title));
                startNewActivity(intent1);

                break;
            case R.id.update_check://检测更新
                checkUpdate();
                break;


        }
    }

    /**
     * Requests update info and picks one of three outcomes: install a cached APK, show the update
     * dialog, or toast that this is the latest version.
     */
    private void checkUpdate() {
        addSubscribe(apiService.getUpdateInfo().subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object u) {
                onUpdateInfo((UpdateBean) u);
            }

            public void onUpdateInfo(final UpdateBean response) {
                boolean isNewVersion = false;
                try {
                    String curVersion = AppUtils2.getVersionName(mActivity);
                    String serverVersion = response.appver;

                    // Dots are stripped and the digits are compared as integers. For example,
                    // current "2.2.1" becomes 221 and server "2.3.0" becomes 230, and 230 - 221 >
                    // 0 means newer. Any non-digit text leaves isNewVersion false, and a parse or
                    // null failure is caught with the same result.
                    curVersion = curVersion.replaceAll("\\.", "");
                    if (TextUtils.isDigitsOnly(curVersion)) {
                        serverVersion = serverVersion.replaceAll("\\.", "");
                        if (TextUtils.isDigitsOnly(serverVersion)) {
                            isNewVersion = Integer.parseInt(serverVersion) - Integer.parseInt(curVersion) > 0;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The server's updateFlag shows the dialog even when the version numbers do not
                // compare as newer.
                boolean isForceUpdate = response.updateFlag;
                if (isNewVersion || isForceUpdate) {
                    // The cached file name is derived from the download URL, so the same URL
                    // always maps to the same local file.
                    File apkFile = new File(FileUtils.getDownloadDir(), FileNameUtils.getFileName(response.apkUrl) + ".apk");
                    if (apkFile.exists()) {
                        PackageInfo info = AppUtils2.getApkPackageInfo(apkFile.getAbsolutePath(), mActivity);
                        if (info != null) {
                            int versionCode = info.versionCode;
                            String packageName = info.packageName;
                            String appPackageName = mActivity.getPackageName();
                            // A cached APK is installed directly only if it has this app's package
                            // name, a version code at least the server's, and passes the signature
                            // check. Otherwise the dialog offers a fresh download.
                            if (packageName.equals(appPackageName) && versionCode >= response.versionCode
                                    && AppUtils2.hasAppSignature(mActivity, apkFile.getAbsolutePath())) {
                                installApk(apkFile.getAbsolutePath());
                                return;
                            }
                        }
                    }

                    showUpdateDialog(response);
                    // Stored right after the dialog appears. It is read only after the user
                    // confirms and permission is granted.
                    apkUrl = response.apkUrl;
                } else {
                    ToastUtils.show(getString(R.string.Is_the_latest_version));
                }
            }
        }));
    }



    public void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // Returns without doing anything when AppUtils2.canInstallApk rejects the file.
        if (!AppUtils2.canInstallApk(this, file)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri = FileProvider.getUriForFile(this, "com.ms.flowerlive.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
        // Ends this app's own process right after handing the APK to the installer.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private CommonDialog updateDialog;

    /**
     * Builds and shows the non-cancelable update dialog with the update log. The cancel button's
     * label and action depend on bean.isForceUpdate: a forced dialog closes the activity unless a
     * download is running, and any other dialog is just dismissed. The confirm button marks the
     * download as running, shows the bar and goes through the permission check.
     */
    public void showUpdateDialog(final UpdateBean bean) {
        updateDialog = new CommonDialog.Builder(this).setContentView(R.layout.dialog_update)
                .setText(R.id.tv_dialog_content, String.format(getString(R.string.txt_updat_content), bean.updateLog))
                .setText(R.id.tv_cancel, getString(bean.isForceUpdate ? R.string.txt_logout : R.string.txt_next_update))
                .setCancelable(false)
                .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isForceUpdate) {
                            if (downloading) {
                                return;
                            }
                            mActivity.finish();
                        } else {
                            // Clearing the bar before dismissing stops later progress events from
                            // touching the closed dialog.
                            progressBar = null;
                            updateDialog.dismiss();
                        }
                    }
                })
                .setOnClickListener(R.id.tv_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        checkPermissionAndDownload(new RxPermissions(mActivity), true);
                    }
                }).show();

        // These views can be looked up only after show(). The RxBus handlers in subscribeEvents
        // write progress and the retry label into them.
        progressBar = (ProgressBar) updateDialog.getView(R.id.pg_dialog);
        downloadRetryView = (TextView) updateDialog.getView(R.id.tv_ensure);
    }

    /**
     * 检查储存权限是否打开
     */
    public void checkPermissionAndDownload(RxPermissions rxPermissions, final boolean shouldDownload) {
        // Requests WRITE_EXTERNAL_STORAGE through RxPermissions. The download starts only when
        // permission is granted and shouldDownload is true, and a denial does nothing further.
        addSubscribe(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                onPermissionResult(aBoolean);
            }

            public void onPermissionResult(Boolean granted) {
                if (granted && shouldDownload) {
                    startDownload(apkUrl);
                }
            }
        }));
    }


    public void startDownload(String downloadUrl) {
        // Passes the URL to UpdateService in the url extra. This activity follows the download
        // only through its FileLoadEvent and UpdateEvent subscriptions.
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", downloadUrl);
        startService(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every RxBus subscription registered under this activity, including the download
        // progress one.
        RxUtils.RxBus.getDefault().unSubscribe(this);
    }
}
