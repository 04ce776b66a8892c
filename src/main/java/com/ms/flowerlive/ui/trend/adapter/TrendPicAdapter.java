/*
 * Binds each picture path of a dynamic into an ImageView, picking the URL helper from the picStyle
 * fixed at construction. convert casts items to String, so the data list holds raw picture paths.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class TrendPicAdapter extends BaseQuickAdapter {

    /**
     * Set once in the constructor and applied to every row; only 1, 2 and 3 are handled.
     */
    private int picStyle;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        renderPic(holder, (String) item);
    }

    public TrendPicAdapter(int layoutResId, @Nullable List<String> data, int picStyle) {
        super(layoutResId, data);
        this.picStyle = picStyle;
    }

    protected void renderPic(BaseViewHolder holder, String item) {
        ImageView imgView = holder.getView(R.id.item_trend_pic_iv);
        // each picture style loads a differently sized url
        switch (picStyle) {
            case 1:
                ImageLoader.load(mContext, ImageUrlUtils.getStyleOneUrl(item), R.drawable.ic_load_none, imgView);
                break;
            case 2:
                ImageLoader.load(mContext, ImageUrlUtils.getStyleTwoUrl(item), R.drawable.ic_load_none, imgView);
                break;
            case 3:
                ImageLoader.load(mContext, ImageUrlUtils.getStyleThreeUrl(item), R.drawable.ic_load_none, imgView);
                break;
        }
    }
}
