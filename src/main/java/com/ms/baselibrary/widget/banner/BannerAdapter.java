package com.ms.baselibrary.widget.banner;

import android.view.View;

/**
 * The pages of a {@link BannerView}: how many, and the view of each (convertView is the page's
 * earlier view, or null).
 */
public abstract class BannerAdapter {

    public abstract View getView(int position, View convertView);

    public abstract int getCount();
}
