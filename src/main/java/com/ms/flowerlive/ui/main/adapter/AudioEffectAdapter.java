/*
 * Shows music entries as tiles with a cover image and a name. Each tile's height is taken from the
 * container passed to the constructor, so two rows of tiles fill it.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.db.MusicBean;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.List;

public class AudioEffectAdapter extends BaseQuickAdapter {

    private ViewGroup container;

    public static final String TAG = "AudioEffectAdapter";

    public AudioEffectAdapter(@Nullable List<MusicBean> data, ViewGroup container) {
        super(R.layout.item_auddio_effect, data);
        this.container = container;
    }

    @Override protected void convert(BaseViewHolder holder, Object item) {
        bindAudioItem(holder, (MusicBean) item);
    }

    protected void bindAudioItem(BaseViewHolder holder, MusicBean item) {
        LinearLayout layoutItem = holder.getView(R.id.layout_gift);
        // The height is read at bind time, so a container that has not been laid out yet reports 0
        // and the tile gets height 0; a 400 px container gives 200 px tiles.
        int i = container.getHeight();
        LogUtils2.debug(TAG, "height = " + i);
        ViewGroup.LayoutParams layoutParams = layoutItem.getLayoutParams();
        layoutParams.height = i / 2;
        layoutItem.setLayoutParams(layoutParams);
        // 设置图片
        ImageView imgGift = holder.getView(R.id.iv_audio_show);
        // The gift placeholder drawable stays in place until the cover image loads.
        ImageLoader.load(mContext, item.imgUrl, R.drawable.ic_gift_preload, imgGift);

        // 设置名字
        holder.setText(R.id.tv_audio_name, item.musicName);
    }
}
