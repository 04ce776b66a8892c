package com.ms.flowerlive.ui.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.flowerlive.module.bean.HomePageBannerListBean;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.widget.convenientbanner.holder.Holder;

/**
 * One page of a home banner: its image.
 */
public class BannerHolder implements Holder<HomePageBannerListBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomePageBannerListBean data) {
        ImageLoader.load(context, ImageUrlUtils.getImageUrl(data.imgUrl), imageView);
    }
}
