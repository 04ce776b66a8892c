/*
 * Replacement for the Marqueen library (com.gongwen.marqueen), which no registry serves: a click
 * on the item a marquee shows.
 */
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
