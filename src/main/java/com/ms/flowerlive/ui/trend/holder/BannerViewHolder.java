package com.ms.flowerlive.ui.trend.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.flowerlive.module.bean.TopicListBannerBean;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.widget.convenientbanner.holder.Holder;

/**
 * One page of the trend and topic banners: the banner's picture.
 */
public class BannerViewHolder implements Holder<TopicListBannerBean.ListBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, TopicListBannerBean.ListBean data) {
        ImageLoader.load(context, data.imgUrl, imageView);
    }
}
