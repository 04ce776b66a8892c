package com.ms.flowerlive.ui.video.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.faceunity.FURenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.utils.EffectEnum;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;

/**
 * Beauty settings (Mine's "美颜设置"): the camera's preview with the beauty panel over it. The
 * levels go to the beauty filter and are kept when the screen closes; the filter mode
 * ("face_java_mode", read by the calls) is switched here.
 */
public class BeautySettingActivity extends SimpleActivity implements SurfaceHolder.Callback {
    BeautyControlView mBeautyControlView;
    TextView mTvFilterPro;
    TextView mTvFilterNormal;
    TextView mTvReset;
    TextView mTvBack;

    private SharedPreferences preferences;
    private SurfaceHolder holder;
    private Camera camera;
    private boolean frontCamera = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }

    @Override
    protected void initData() {
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        mBeautyControlView.setOnFUControlListener(new FURenderer.Builder(this)
                .setNeedFaceBeauty(true)
                .defaultEffect(EffectEnum.EffectNone.effect())
                .build());
        showFilterMode();
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    private void showFilterMode() {
        boolean normal = preferences.getBoolean("face_java_mode", true);
        mTvFilterNormal.setText(normal ? "普通" : "高级");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_normal:
                preferences.edit().putBoolean("face_java_mode", !preferences.getBoolean("face_java_mode", true)).apply();
                showFilterMode();
                break;
            case R.id.tv_reset:
                mBeautyControlView.reset();
                break;
            case R.id.tv_back:
                FURenderer.saveConfig();
                finish();
                break;
            case R.id.iv_bt_switch_cam:
                frontCamera = !frontCamera;
                closeCamera();
                openCamera();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
        this.holder = null;
    }

    private void openCamera() {
        if (holder == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == frontCamera) {
                try {
                    camera = Camera.open(id);
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    closeCamera();
                }
                return;
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        closeCamera();
        super.onDestroy();
    }
}
