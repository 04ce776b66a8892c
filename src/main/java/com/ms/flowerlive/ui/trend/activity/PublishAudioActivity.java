/*
 * Screen for publishing a recorded audio post. start() passes in the local audio path, a default
 * cover URL and the duration, which initData shows in the player view; AMap then looks up city and
 * province once fine-location permission is granted. Submitting first uploads the audio file, then
 * sends a DynamicDto with the text, location, cover and audio URL. A cover picked from the image
 * selector is checked for QR codes and uploaded separately, and the shared isUploading flag keeps
 * submit from proceeding until that upload ends. Once audioUrl is set, later submits skip
 * re-uploading the audio.
 */
package com.ms.flowerlive.ui.trend.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.zxing.Result;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AudioData;
import com.ms.flowerlive.module.bean.DynamicDto;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.activity.ImageSelectActivity;
import com.ms.flowerlive.ui.mine.activity.ImageSelectActivity.ImageSelectConfig;
import com.ms.flowerlive.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.QrCodeUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.upload.ImageUploader;
import com.ms.flowerlive.util.upload.UploadCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishAudioActivity extends SimpleActivity implements AudioPlayerView.OnDeleteListener, AudioPlayerView.OnCoverSelectListener {


    /**
     * Request code passed to ImageSelectActivity and matched in onActivityResult to recognise the
     * cover pick.
     */
    private static final int IMAGE_REQUEST_CODE = 0x23;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    @BindView(R.id.ap_view)
    AudioPlayerView mApView;
    @BindView(R.id.tv_input_limit)
    TextView mTvInputLimit;

    /**
     * Local path of the recording; the file is deleted from disk once its upload succeeds.
     */
    private String audioFilePath;
    /**
     * Cover URL supplied by the caller, used whenever no picked cover has passed the server check.
     */
    private String photoUrl;
    /**
     * Duration read from the "time" extra (0 if absent) and sent unchanged in the DynamicDto.
     */
    private int audioTime;
    /**
     * Character cap on the description, enforced by the TextWatcher set up in initData.
     */
    private int maxInputLength = 140;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private String city, province;
    private Dialog locationDialog;
    private boolean isLocationDenied; //定位权限是否被禁止
    /**
     * Remote URL of the uploaded audio; empty means submit must upload first, while a value lets a
     * retry go straight to publish.
     */
    private String audioUrl;
    private Dialog submitDialog;
    /**
     * True while a cover upload is in flight; both the success and the error callback of
     * uploadCover clear it.
     */
    private boolean isUploading;
    /**
     * URL of the last picked cover that passed the server check; it takes precedence over photoUrl
     * when publishing.
     */
    private String uploadedCoverUrl;

    /**
     * The extra keys "filePath", "photoUrl" and "time" must match the ones initData reads.
     */
    public static void start(Context context, String audioFilePath, String photoUrl, int totalTime) {
        Intent intent = new Intent(context, PublishAudioActivity.class);
        intent.putExtra("filePath", audioFilePath);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("time", totalTime);
        context.startActivity(intent);
    }

    /**
     * Relocation rebuilds the client before asking for permission, because a successful fix
     * destroys the previous client.
     */
    @OnClick({R.id.btn_submit, R.id.tv_relocation, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                onDeleteAudio();
                break;
            case R.id.tv_relocation:
                setupLocation();
                requestLocationPermission();
                break;
            case R.id.btn_submit:
                // Three cases: if there is no audio URL yet, upload it (uploadAudio itself refuses
                // while a cover uploads). If the audio is uploaded but the cover is still
                // uploading, show a toast. Otherwise publish directly, e.g. after a publish the
                // server rejected.
                if (TextUtils.isEmpty(audioUrl)) {
                    uploadAudio();
                } else if (isUploading) {
                    ToastUtils.show("正在上传封面,请稍后重试");
                } else {
                    //提交
                    publish();
                }
                break;
        }
    }

    /**
     * Uploads the single audio file and chains into publish on success, leaving the loading dialog
     * open so publish's callbacks dismiss it.
     */
    private void uploadAudio() {
        if (isUploading) {

            ToastUtils.show("正在上传封面,请稍后重试");
            return;
        }
        submitDialog = DialogUtils.showLoadingDialog(mActivity, "正在提交请稍后.....", false);
        List<OssUploadBean> beans = new ArrayList<>();
        beans.add(new OssUploadBean(audioFilePath, 10));
        ImageUploader uploader = new ImageUploader();
        uploader.uploadFiles(beans, new UploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> successUploadList, List<OssUploadBean> failUploadList) {

                // An empty success list counts as failure even though onSuccess fired;
                // failUploadList is not inspected.
                if (successUploadList == null || successUploadList.size() == 0) {

                    submitDialog.dismiss();

                    ToastUtils.show("上传失败,请重试");
                    return;
                }

                // Only the first entry is read because exactly one file was queued.
                audioUrl = successUploadList.get(0).ossAbsPath;

                //删除录制的缓存文件
                File file = new File(audioFilePath);
                // With audioUrl set, a retry no longer needs the local recording, so it is
                // removed; the boolean result of delete is ignored.
                file.delete();

                //发布动态
                publish();
            }

            @Override
            public void onError(ApiException apiException) {
                submitDialog.dismiss();
                ToastUtils.show(apiException.getCode() + apiException.getDisplayMessage());
            }
        });
    }

    private void publish() {

        // Posting is refused only when no city is known and permission was denied; if permission
        // was granted but the fix failed, the default address string is used instead.
        if (TextUtils.isEmpty(city) && isLocationDenied) {
            if (submitDialog != null) {
                submitDialog.dismiss();
            }
            DialogUtils.showTipDialog(mActivity, getString(R.string.address_trend_tips), "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        if (TextUtils.isEmpty(city)) {
            city = getString(R.string.address_defalut);
        }
        if (TextUtils.isEmpty(province)) {
            province = getString(R.string.address_defalut);
        }

        String content = mEdtInput.getText().toString().trim();
        // The cover is uploadedCoverUrl if a picked cover passed the check, otherwise the caller's
        // photoUrl.
        DynamicDto dto = new DynamicDto(new DynamicDto.AddressEntity(province, city), Integer.parseInt(MsApplication.customerId), 2, content, TextUtils.isEmpty(uploadedCoverUrl) ? photoUrl : uploadedCoverUrl, audioTime, audioUrl);
        addSubscribe((Disposable) MsApplication.getAppComponent().getRetrofitHelper().publishDynamic(dto)
                .compose(RxUtils.RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse<Object>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.dismissDialog(submitDialog);
                        super.onError(e);
                    }

                    public void handleResponse(HttpResponse<Object> o) {
                        submitDialog.dismiss();
                        // Code 0 shows the server message and finishes on confirm; any other code
                        // only toasts, leaving the screen open with audioUrl kept for a retry.
                        if (o.getCode() == 0) {
                            showSubmitResult(o.getMessage());
                        } else {
                            ToastUtils.show(o.getMessage());
                        }
                    }
                }));
    }

    /**
     * The activity finishes only when the user confirms the tip dialog.
     */
    private void showSubmitResult(String msg) {

        // Concatenating with "" turns a null message into the text "null" instead of passing null.
        DialogUtils.showTipDialog(mActivity, "" + msg, getString(R.string.hao_de), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        mTvTitle.setText(R.string.tx_pulish_audio);
        // The format string takes the limit as its argument.
        mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), maxInputLength));


        Intent intent = getIntent();
        audioFilePath = intent.getStringExtra("filePath");
        photoUrl = intent.getStringExtra("photoUrl");
        audioTime = intent.getIntExtra("time", 0);

        // The player starts on the local file and the caller's cover; this activity receives its
        // cover-select and delete events.
        mApView.setAudioData(new AudioData(audioFilePath, photoUrl, audioTime, true)).setOnCoverSelectListener((AudioPlayerView.OnCoverSelectListener) this).setOnDeleteListener((AudioPlayerView.OnDeleteListener) this);

        // A location client is created and permission requested on every launch; startLocation
        // runs only in the grant branch.
        setupLocation();

        requestLocationPermission();


        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The counter shows the current length against the cap, e.g. "37/140".
                mTvInputLimit.setText(editable.length() + "/" + maxInputLength);
                // Example: pasting text that reaches 150 characters truncates it to the first 140,
                // shows "140/140" and moves the cursor to the end. The setText call fires
                // afterTextChanged again with length 140, which passes this check, so there is no
                // loop.
                if (editable.length() > maxInputLength) {
                    mTvInputLimit.setText(maxInputLength + "/" + maxInputLength);
                    ToastUtils.show("您的输入超过了字数限制");
                    String substring = editable.toString().substring(0, maxInputLength);
                    mEdtInput.setText(substring);
                    mEdtInput.setSelection(maxInputLength);
                }
            }
        });
    }

    @Override
    public void onDeleteAudio() {
        // Confirming closes the screen; cancelling only closes the dialog.
        DialogUtils.showConfirmDialog(mActivity,
                getString(R.string.tx_audio_del_tips),
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                        dialog.dismiss();
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onCloseClicked() {
        onDeleteAudio();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_audio;
    }


    @Override
    public void onSelectCover() {
        // The chosen image comes back in onActivityResult under IMAGE_REQUEST_CODE.
        ImageSelectConfig selectConfig = new ImageSelectConfig(true, 1);
        ImageSelectActivity.startForResult(mActivity, selectConfig, IMAGE_REQUEST_CODE);
    }

    /**
     * Destroys any previous client before creating a new one, so only one client is alive and
     * listening. It uses the application context and asks for address data so that getCity and
     * getProvince are filled.
     */
    private void setupLocation() {

        // 初始化定位
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(mActivity.getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);


        //初始化定位参数

        locationOption = new AMapLocationClientOption();

        // 设置定位模式为Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        // Network timeout in milliseconds, i.e. 30 seconds.
        locationOption.setHttpTimeOut(30000);

        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * On success it stores city and province, shows the city, destroys the client so the fix is
     * one-shot, hides the relocation button and closes the locating dialog. On error it only logs,
     * leaving the dialog and the button as they were.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    locationClient.onDestroy();
                    mTvRelocation.setVisibility(View.GONE);
                    DialogUtils.dismissDialog(locationDialog);
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    LogUtils2.log("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());

                    aMapLocation.getErrorCode();

                }
            } else {
                LogUtils2.logWithTag("SkinActivity", "aMapLocation为空");
            }
        }
    };

    /**
     * The locating dialog is shown before the permission prompt. Both denial branches set
     * isLocationDenied, which publish later uses to block posting without a city.
     */
    private void requestLocationPermission() {
        locationDialog = DialogUtils.showLoadingDialog(mActivity, "定位中...", true);
        //动态申请定位权限
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        addSubscribe(rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) throws Exception {
                        // The location result arrives asynchronously in locationListener.
                        if (permission.granted) {
                            //用户已经同意该权限
                            locationClient.startLocation();
                            isLocationDenied = false;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                            isLocationDenied = true;
                        } else {
                            //用户拒绝了该权限，并且选中『不再询问』
                            isLocationDenied = true;
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns the local file in the "path" extra; an image containing a decodable
        // QR code is rejected before any upload.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            //获取选择的图片地址
            String imageFile = data.getStringExtra("path");

            //检查图片是否有二维码
            Result result = QrCodeUtils.decodeImage(imageFile);
            if (result != null && !TextUtils.isEmpty(result.getText())) {
                ToastUtils.show(getString(R.string.contain_qr_code));
            } else {
                // The local preview shows at once and is later replaced by the uploaded URL, or
                // reverted to photoUrl, depending on the server check.
                mApView.setCover(imageFile);
                uploadCover(imageFile);
            }
        }
    }

    /**
     * Uploads on the io scheduler and handles results on the main thread. isUploading is set
     * before subscribing, so a submit tapped meanwhile is blocked.
     */
    private void uploadCover(String imageFile) {
        isUploading = true;
        ImageUploader imageUploader = new ImageUploader();
        addSubscribe(imageUploader.uploadImage(imageFile, 2, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        onImagesUploaded(imImageInfoBeans);
                    }

                    public void onImagesUploaded(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        isUploading = false;
                        LogUtils2.logWithTag("SkinActivity", "上传完成imImageInfoBeans = " + JSONArray.toJSONString(imImageInfoBeans));
                        for (IMImageInfoBean infoBean : imImageInfoBeans) {
                            // A cover is accepted only if the server reports no QR code and
                            // isCheck equals 1. Otherwise it shows the error and reverts the
                            // preview to photoUrl, leaving uploadedCoverUrl at any earlier
                            // accepted value.
                            if (TextUtils.isEmpty(infoBean.qrCode) && infoBean.isCheck == 1) {
                                uploadedCoverUrl = infoBean.imageUrl;
                                mApView.setCover(uploadedCoverUrl);
                            } else {
                                ToastUtils.show(infoBean.errorMsg + " 上传失败");
                                mApView.setCover(photoUrl);

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        ToastUtils.show(throwable.getMessage());
                        // Clearing the flag lets submit proceed again; publish then uses the
                        // previously accepted cover or photoUrl.
                        isUploading = false;
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback started from the player view.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().stopPlay();
        }
        // Releases the location client, which a successful fix may already have destroyed.
        locationClient.onDestroy();
    }
}
