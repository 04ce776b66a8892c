package com.ixdetec.bqmmplugin.rc.bqmmsdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.EmojiFaceView;

import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's adapter of a page of stickers. An item's id is its position
 * when the sticker can be sent; every sticker of the stand-in can, so none is unavailable.
 */
public class EmojiAdapter extends BaseAdapter {

    private final List<Emoji> emojis;

    public EmojiAdapter(List<Emoji> emojis) {
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Emoji getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiFaceView view = convertView instanceof EmojiFaceView ? (EmojiFaceView) convertView
                : new EmojiFaceView(parent.getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(64)));
        view.setText(getItem(position).getEmoText());
        return view;
    }

    /** A tap on a sticker that is not downloaded; the stand-in has none. */
    public void onUnavailableItemClick(int position, EmojiFaceView view) {
    }
}
