/*
 * Lays out gift cells whose height is half the container's current height, so two rows fill the
 * container. Each cell shows the gift image, name and price with the petal unit.
 */
package com.ms.flowerlive.ui.msg.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class MsgGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public static final String TAG = "MsgGiftAdapter";

    /**
     * The container whose measured height sizes every cell; the adapter holds this reference for
     * its whole life.
     */
    private ViewGroup container;

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        convertGift(helper, item);
    }

    public MsgGiftAdapter(int layoutResId, @Nullable List<GiftBean> data, ViewGroup container) {
        super(layoutResId, data);
        this.container = container;
    }

    protected void convertGift(BaseViewHolder holder, GiftBean item) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout_gift);
        // getHeight is 0 before the container has been laid out, which would give zero-height
        // cells, so binding has to follow layout.
        int height = container.getHeight();
        LogUtils2.log(TAG, "height = " + height);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Integer division: a 501px container gives 250px cells.
        params.height = height / 2;
        layout.setLayoutParams(params);


        ImageView giftShow = (ImageView) holder.getView(R.id.iv_gift_show);
        ImageLoader.loadImage(mContext, ImageUrlUtils.getGiftUrl(item.getGiftUrl()), R.drawable.ic_gift_preload, giftShow);

        holder.setText(R.id.tv_gift_name, item.giftName);
        // replace removes every ".00", so "10.00" shows as "10" and "10.50" stays as it is.
        // giftPrice must be non-null here.
        holder.setText(R.id.tv_gift_price,
                item.giftPrice.replace(".00", "") + mContext.getString(R.string.petal));
    }

}
