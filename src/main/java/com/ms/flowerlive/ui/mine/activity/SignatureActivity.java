/*
 * Edits a personal signature of at most MAX_LENGTH characters and hands it back to the calling
 * screen. The starting text comes from the "content" extra. A TextWatcher keeps the counter label
 * current and cuts anything longer. The save button returns the signature together with the city
 * and province fields through setResult(RESULT_OK). Those two fields stay empty strings unless
 * locationListener receives a successful AMap fix. That fix needs initLocation to build
 * locationClient before requestLocationPermission starts it. The tips line is filled from
 * MsApplication.customerInfo when that object is present.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 个性签名
 */

public class SignatureActivity extends SimpleActivity{
    public static final String TAG = "SignatureActivity";

    /**
     * Character limit shared by the counter text, the overflow truncation in the watcher and the
     * trimming of the incoming "content" extra.
     */
    private static final int MAX_LENGTH = 31; //最大字数
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.edt_tv_sum)
    TextView mEdtTvSum;
    @BindView(R.id.tv_signature_tips)
    TextView mTvSignatureTips;

    private Dialog loadingDialog;

    //定位服务类
    private AMapLocationClient locationClient = null;
    //定位参数类
    private AMapLocationClientOption locationOption = null;
    /**
     * These start as empty strings, so the save result always carries non-null city and province
     * extras; only a successful location callback overwrites them.
     */
    private String city = "";
    private String province = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.signature));
        mTvRight.setText(getString(R.string.save));
        // The watcher is registered before the initial content is set, so the setText further down
        // also runs afterTextChanged and the counter shows the starting length.
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter first shows the raw length, for example "12/31"; the else branch
                // replaces it when the text is over the limit.
                mEdtTvSum.setText(s.length() + "/" + MAX_LENGTH);

                if (s.length() <= MAX_LENGTH) {

                } else {
                    // On overflow, for example pasting 40 characters, this shows "31/31", raises
                    // the toast, keeps the first 31 characters and moves the cursor to the end.
                    // The setText call re-enters this watcher with length 31, which takes the
                    // empty branch, so the re-entry stops after one pass.
                    mEdtTvSum.setText(MAX_LENGTH + "/" + MAX_LENGTH);

                    ToastUtils.show("您的输入超过了字数限制");
                    String content0 = s.toString();
                    String content = content0.substring(0, MAX_LENGTH);
                    mEdtContent.setText(content);
                    mEdtContent.setSelection(content.length());
                }
            }
        });

        // The caller's existing signature is trimmed to MAX_LENGTH before it is set, so loading a
        // long value never triggers the overflow toast; a null or empty extra leaves the field
        // blank.
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > MAX_LENGTH) {
                content = content.substring(0, MAX_LENGTH);
            }
            mEdtContent.setText(content);
            mEdtContent.setSelection(content.length());
        }

        // The tips text is set only when the global customer info is loaded; otherwise the
        // layout's own text stays.
        if (MsApplication.customerInfo != null) {
            mTvSignatureTips.setText(MsApplication.customerInfo.signatureCopyWriting);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Save handler. TextUtils.isEmpty checks only for zero length, so whitespace-only input
     * passes. Any non-empty text is returned with the current city and province, and the screen
     * closes.
     */
    @OnClick(R.id.tv_right)
    public void onClick() {
        String signature = mEdtContent.getText().toString();
        if (TextUtils.isEmpty(signature)) {
            ToastUtils.show("请输入个性签名!");
            return;
        }
        LogUtils2.debug(TAG, "signature = " + signature);

        Intent intent = new Intent();

        intent.putExtra("signature", signature);
        intent.putExtra("city", city);
        intent.putExtra("province", province);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates the AMap client on the application context and attaches locationListener. This has
     * to run before requestLocationPermission, because that method calls startLocation on
     * locationClient.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // Uses battery-saving mode. setNeedAddress(true) is what makes getCity and getProvince in
        // the callback carry address text, and the HTTP timeout is 30000 ms, i.e. 30 seconds.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        //设置请求超时时间
        locationOption.setHttpTimeOut(30000);
        locationClient.setLocationOption(locationOption);//将定位参数设置给客户端定位对象
    }

    /**
     * Error code 0 means a successful fix: the city and province fields are overwritten, the label
     * is filled through the trend_location format string, and the loading dialog is dismissed. A
     * non-zero code or a null location is only logged, which leaves the dialog showing and the
     * earlier city and province in place.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            //回调处理
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();

                    Log.d(TAG, "locationCity = " + city + ",mLocationProvince = " + province);
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    DialogUtils.dismiss(loadingDialog);
                } else {
                    //记录错误信息，ErrCode是错误码，errInfo是错误信息
                    LogUtils2.debug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    switch (aMapLocation.getErrorCode()) {
                        case 4:
                            break;
                        default:
                            break;
                    }
                }
            } else {
                LogUtils2.info(TAG, "aMapLocation为空");
            }

        }
    };

    /**
     * Shows the loading dialog, then asks for three location permissions. requestEach emits one
     * Permission per name, so startLocation runs once for each permission that is granted. Denials
     * are only logged, and only a successful fix in locationListener closes the dialog.
     */
    private void requestLocationPermission() {
        loadingDialog = DialogUtils.showLoading(context, "定位中...", true);
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            locationClient.startLocation();   //启动定位
                            Log.d(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 拒绝了权限，但下次仍会询问
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // 拒绝了权限且不再询问
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_relocation)
    public void onViewClicked() {
    }
}
