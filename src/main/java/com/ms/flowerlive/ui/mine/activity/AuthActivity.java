package com.ms.flowerlive.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 聊主认证: a selfie from the camera goes with the detailed profile (EditInfoActivity, type 2) for
 * review. "certification" "2" means the last application was refused.
 */
public class AuthActivity extends SimpleActivity {
    private static final int REQUEST_SELFIE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_apply;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("聊主认证");
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        String tip = "拍一张本人正脸自拍，并完善详细资料，审核通过后即可成为聊主";
        if ("2".equals(getIntent().getStringExtra("certification"))) {
            tip = "上次认证未通过，请重新自拍认证\n" + tip;
        }
        ((TextView) findViewById(R.id.tv_content)).setText(tip);
        TextView selfie = (TextView) findViewById(R.id.tv_ok);
        selfie.setText("开始自拍");
        selfie.setOnClickListener(v -> addSubscribe(new RxPermissions(activity).request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SELFIE);
                    } else {
                        ToastUtils.show("您没有授权该权限，请在设置中打开授权!");
                    }
                })));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELFIE || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = AppUtils2.saveBitmap((Bitmap) data.getParcelableExtra("data"), FileUtils.getCacheDirPath(),
                "selfie_" + System.currentTimeMillis());
        if (path == null) {
            ToastUtils.show("自拍保存失败，请重试");
            return;
        }
        openActivity(new Intent(activity, EditInfoActivity.class).putExtra("type", 2).putExtra("imagePath", path));
        finish();
    }
}
