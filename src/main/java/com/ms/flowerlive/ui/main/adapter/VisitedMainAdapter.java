/*
 * Shows a list of image path strings in item_gift_list rows, each resolved to a full URL and
 * loaded into iv_gift with a placeholder.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class VisitedMainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        loadGiftImage(helper, item);
    }

    /**
     * Takes a raw List, so an element that is not a String fails only when convert receives it.
     */
    public VisitedMainAdapter(List list) {
        super(R.layout.item_gift_list, list);
    }


    protected void loadGiftImage(BaseViewHolder helper, String item) {
        ImageView iv_gift = helper.getView(R.id.iv_gift);
        ImageLoader.loadImage(mContext, ImageUrlUtils.getFullImageUrl(item), R.drawable.ic_load_none, iv_gift);
    }


}
