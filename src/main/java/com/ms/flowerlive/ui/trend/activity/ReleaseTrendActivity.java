package com.ms.flowerlive.ui.trend.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.DynamicDto;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.activity.ImageSelectActivity;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.util.upload.ImageUploader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Publishes a picture trend: a text and up to nine pictures, which are uploaded and checked first;
 * in a topic when the intent names one ("topicId", "theme").
 */
public class ReleaseTrendActivity extends SimpleActivity {
    private static final int MAX_PICTURES = 9;
    private static final int IMAGE_REQUEST_CODE = 0x23;

    private EditText mEdtInput;
    private View mTvAddPic;
    private final List<String> pictures = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> pictureAdapter;
    private int topicId;
    private Dialog submitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_trend;
    }

    @Override
    protected void initViews() {
        topicId = getIntent().getIntExtra("topicId", 0);
        if (topicId > 0) {
            TextView topic = findViewById(R.id.tv_topic);
            topic.setText(getString(R.string.release_topic, getIntent().getStringExtra("theme")));
            topic.setVisibility(View.VISIBLE);
        }
        mEdtInput = findViewById(R.id.edt_input);
        RecyclerView recycler = findViewById(R.id.rv_pics);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_trend_pic_for_three, pictures) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageLoader.load(mContext, item, (ImageView) helper.getView(R.id.item_trend_pic_iv));
            }
        };
        recycler.setAdapter(pictureAdapter);
        mTvAddPic = findViewById(R.id.tv_add_pic);
        mTvAddPic.setOnClickListener(v -> ImageSelectActivity.startForResult(this,
                new ImageSelectActivity.ImageSelectConfig(false, 1), IMAGE_REQUEST_CODE));
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            pictures.add(data.getStringExtra("path"));
            pictureAdapter.notifyDataSetChanged();
            mTvAddPic.setVisibility(pictures.size() < MAX_PICTURES ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An image with a QR code or one the check refuses stops the publishing.
     */
    private void submit() {
        submitDialog = DialogUtils.showLoadingDialog(mActivity, "正在提交请稍后.....", false);
        addSubscribe(new ImageUploader().uploadImages(pictures, OssUploadBean.TYPE_USER_DYNAMIC, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infos -> {
                    List<String> urls = new ArrayList<>();
                    for (IMImageInfoBean info : infos) {
                        if (!TextUtils.isEmpty(info.qrCode) || info.isCheck != 1) {
                            submitDialog.dismiss();
                            ToastUtils.show(TextUtils.isEmpty(info.qrCode) ? info.errorMsg + " 上传失败" : getString(R.string.contain_qr_code));
                            return;
                        }
                        urls.add(info.imageUrl);
                    }
                    publish(urls);
                }, throwable -> {
                    submitDialog.dismiss();
                    ToastUtils.show(throwable.getMessage());
                }));
    }

    private void publish(List<String> urls) {
        DynamicDto dto = new DynamicDto(new DynamicDto.AddressEntity(null, MsApplication.customerInfo.currentCity),
                Integer.parseInt(MsApplication.customerId), 1, mEdtInput.getText().toString().trim(), null, 0, null);
        dto.imgUrls = urls;
        dto.topicId = topicId;
        addSubscribe(apiService.publishDynamic(dto).compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                .subscribeWith(new ApiSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        submitDialog.dismiss();
                        ToastUtils.show(response.getMessage());
                        if (response.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        submitDialog.dismiss();
                        super.onError(e);
                    }
                }));
    }
}
