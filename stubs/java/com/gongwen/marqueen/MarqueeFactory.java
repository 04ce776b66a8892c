/*
 * Replacement for the Marqueen library (com.gongwen.marqueen), which no registry serves: makes
 * one item view per data item for a MarqueeView.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected final Context mContext;
    protected List<E> dataList = new ArrayList<>();
    protected final List<T> mViews = new ArrayList<>();

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        dataList = new ArrayList<>(data);
        mViews.clear();
        for (E item : dataList) {
            mViews.add(generateMarqueeItemView(item));
        }
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    public List<E> getData() {
        return dataList;
    }
}
