/*
 * Shows each BQMMGif sticker in a BQMMMessageText as a fixed 90dp square. It picks the image URL
 * by a fallback order: gif thumbnail first, then static thumbnail, then the full sticker URL.
 */
package com.ms.flowerlive.ui.msg.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.BQMMGif;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;
import com.ms.flowerlive.R;

import java.util.List;

public class GifEmojiAdapter extends BaseQuickAdapter<BQMMGif, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, BQMMGif item) {
        convertGifEmoji(helper, item);
    }

    public GifEmojiAdapter(@Nullable List<BQMMGif> data) {
        super(R.layout.item_gif_emoji, data);
    }

    protected void convertGifEmoji(BaseViewHolder holder, BQMMGif item) {
        BQMMMessageText customTextView = (BQMMMessageText) holder.getView(R.id.emoji_text);

        // The 90dp size is converted to pixels once per bind and used for both width and height.
        int size = DensityUtils.dip2px(90.0F);

        try {
            if (!TextUtils.isEmpty(item.getGif_thumb())) {
                customTextView.showBQMMGif(item.getSticker_id(), item.getGif_thumb(), size, size,
                        item.getIs_gif());
            } else if (!TextUtils.isEmpty(item.getThumb())) {
                // This branch passes 0 in place of the item's own gif flag, unlike the other two
                // branches.
                customTextView.showBQMMGif(item.getSticker_id(), item.getThumb(), size, size, 0);
            } else {
                customTextView.showBQMMGif(item.getSticker_id(), item.getSticker_url(), size, size,
                        item.getIs_gif());
            }

        } catch (Exception e) {
            // An exception while showing the sticker is printed and swallowed, which leaves the
            // view as it was.
            e.printStackTrace();
        }

    }

}
