/*
 * Shows one image full-size in a zoomable PhotoView and lets the caller toggle whether it is
 * selected. initData reads the image path, the current selection and whether selecting is allowed
 * from the launching intent. The check row flips isSelected, and the done button sends the path
 * and the flag back with RESULT_OK.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class SelectPhotoActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.photo)
    PhotoView mPhoto;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.layout_check)
    LinearLayout mLayoutCheck;

    private String imagePath;
    /**
     * Current selection state; it starts from the isSelect extra and is what the done button
     * returns.
     */
    private boolean isSelected;
    /**
     * 是否可以勾选
     */
    private boolean canSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_sel;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("img");
        isSelected = intent.getBooleanExtra("isSelect", false);
        // Selecting is allowed when the extra is absent; when it is not allowed, the check row is
        // hidden.
        canSelect = intent.getBooleanExtra("isCanSelect", true);
        mLayoutCheck.setVisibility(canSelect?View.VISIBLE:View.GONE);
        mTvTitle.setText("查看大图");
        mIvCheck.setImageResource(isSelected?R.drawable.choosed_icon:R.drawable.no_choosed_icon);
        ImageLoader.loadImage(context, imagePath, R.drawable.ic_load_none, mPhoto);
        mTvRight.setText("完成");
    }

    @OnClick({R.id.iv_return,R.id.layout_check,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_check://选中
                // Toggling only changes the local flag and the icon; nothing reaches the caller
                // until the done button is pressed.
                if(canSelect) {
                    isSelected = !isSelected;
                    mIvCheck.setImageResource(isSelected?R.drawable.choosed_icon:R.drawable.no_choosed_icon);
                } else ToastUtils.show("不能再选图片了！");
                break;
            case R.id.tv_right:
                // The result reuses the incoming extra keys, img and isSelect, so the caller reads
                // them back the same way; leaving through the return icon finishes without setting
                // a result.
                Intent intent = new Intent();
                intent.putExtra("img", imagePath);
                intent.putExtra("isSelect", isSelected);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
