package com.ms.flowerlive.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.mine.event.ErrorEvent;
import com.ms.flowerlive.ui.order.activity.RechargeActivity;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Device facts, the update package's signature check, screen sizes, keyboard and clipboard,
 * screenshots, the recharge screen and the anchor certification check.
 */
public class AppUtils2 {

    /** Error codes from 5000 up are the server's refusals, which callers show in a dialog. */
    private static final int FIRST_DIALOG_CODE = 5000;
    /** The server's answer when an anchor's certification has expired. */
    private static final int CODE_CERTIFICATION_EXPIRED = 10040;

    private static Context app() {
        return MsApplication.getAppContext();
    }

    // ---- app and device ----

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Package facts of an APK file, or null when it can't be read.
     */
    public static PackageInfo getApkPackageInfo(String apkPath, Context context) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }

    /**
     * True only when the archive parses, has signatures, has this app's package name, and its
     * signature array equals the installed app's element by element. Any exception returns false.
     */
    public static boolean hasAppSignature(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo apkInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (apkInfo == null || apkInfo.signatures == null || apkInfo.signatures.length == 0
                    || appInfo.signatures == null || !context.getPackageName().equals(apkInfo.packageName)) {
                return false;
            }
            return Arrays.equals(apkInfo.signatures, appInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether a downloaded update package may go to the installer. A file that fails the
     * signature check is deleted and reported as a failed download.
     */
    public static boolean canInstallApk(Context context, File apk) {
        if (hasAppSignature(context, apk.getAbsolutePath())) {
            return true;
        }
        apk.delete();
        ToastUtils.show(context.getString(R.string.txt_down_failed));
        return false;
    }

    /**
     * The build's channel, from the manifest meta-data "CHANNEL"; "" when it has none.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = app().getPackageManager()
                    .getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    // ---- screen ----

    public static int getScreenWidth() {
        return app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getStatusBarHeight() {
        int id = app().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? app().getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top > 0 ? frame.top : getStatusBarHeight();
    }

    /** How far a list scrolls before its back-to-top button shows: one screen. */
    public static int getScrollThreshold() {
        return getScreenHeight();
    }

    public static int getReturnTopOffset() {
        return getScrollThreshold();
    }

    // ---- keyboard and clipboard ----

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /**
     * The text on the clipboard, or "".
     */
    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Opens the system page where the user turns this app's notifications on.
     */
    public static void setNotificationEnabled(Context context, boolean enabled) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- bitmaps ----

    /**
     * What a view shows now, drawn into a bitmap; null for a view that has not been laid out.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap takeScreenshot(Activity activity) {
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * Draws the overlay over the background, the background stretched to the overlay's size.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap overlay) {
        if (background == null || overlay == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, null, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    /**
     * Saves a bitmap as a JPEG in the screenshot folder and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, FileUtils.getScreenShotDir(), "screen_shot_" + System.currentTimeMillis());
    }

    /**
     * Saves a bitmap as dir/name.jpg and returns its path, or null when it can't be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ---- error codes and recharge ----

    /**
     * Whether an error code is shown as a toast. Codes below 5000 (network, HTTP and general
     * failures) are; from 5000 up the server refuses a request for a reason the user must read.
     */
    public static boolean isToastCode(int code) {
        return code < FIRST_DIALOG_CODE;
    }

    /**
     * Opens the recharge screen.
     */
    public static void toRecharge(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openRecharge(Context context) {
        toRecharge(context);
    }

    public static void startRecharge(Context context) {
        toRecharge(context);
    }

    public static void jumpToRecharge(Activity activity) {
        toRecharge(activity);
    }

    public static void goToPay(Activity activity) {
        toRecharge(activity);
    }

    public static void toPay(Context context) {
        toRecharge(context);
    }

    // ---- anchor certification ----

    /**
     * Asks the server whether a certified anchor's certification still holds. When it has expired
     * (code 10040) an ErrorEvent goes out on the bus; other failures are toasted only when
     * showError is set. Runs on the host activity's API object and subscriptions.
     */
    public static void checkCertification(Context context, final boolean showError) {
        if (!(context instanceof SkinActivity)) {
            return;
        }
        SkinActivity activity = (SkinActivity) context;
        if (activity.apiService == null) {
            return;
        }
        activity.addDisposable(activity.apiService.getCertificationStatus()
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (ex.getCode() == CODE_CERTIFICATION_EXPIRED) {
                            RxBus.getDefault().post(new ErrorEvent(CODE_CERTIFICATION_EXPIRED, ex.getDisplayMessage()));
                        } else if (showError && !TextUtils.isEmpty(ex.getDisplayMessage())) {
                            ToastUtils.show(ex.getDisplayMessage());
                        }
                    }
                }));
    }

    public static void applyCertifiedMode(Context context, boolean showError) {
        checkCertification(context, showError);
    }

    public static void checkAnchorPermission(Context context, boolean showError) {
        checkCertification(context, showError);
    }

    public static void updateCertificationFlag(Context context, boolean showError) {
        checkCertification(context, showError);
    }

    public static void updateCertificationState(Context context, boolean showError) {
        checkCertification(context, showError);
    }
}
