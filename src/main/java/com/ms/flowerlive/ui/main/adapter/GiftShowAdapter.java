/*
 * Shows gifts as tiles with an image, a name and a whole-number price followed by the petal unit
 * string.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class GiftShowAdapter extends BaseQuickAdapter {

    public GiftShowAdapter(Context context, List<GiftBean> datas) {
        super(R.layout.item_gift_shop, datas);

    }

    @Override protected void convert(BaseViewHolder holder, Object item) {
        bindGift(holder, (GiftBean) item);
    }

    /**
     * The price string is parsed as a float and truncated rather than rounded, so "12.9" shows as
     * 12; a non-numeric price throws NumberFormatException.
     */
    protected void bindGift(BaseViewHolder holder, GiftBean item) {
        ImageView imgItem = holder.getView(R.id.iv_gift_show);
        // ImageUrlUtils turns the stored gift path into a full URL, and the preload drawable is
        // shown while the image loads.
        ImageLoader.load(mContext, ImageUrlUtils.getGiftUrl(item.giftUrl), R.drawable.ic_gift_preload,
                imgItem);
        // 商品名称
        holder.setText(R.id.tv_gift_name, "" + item.giftName)
                // 价格（整数）
                .setText(R.id.tv_gift_price, ((int) Float.parseFloat(item.giftPrice)) + mContext
                        .getString(R.string.petal));
    }

}
