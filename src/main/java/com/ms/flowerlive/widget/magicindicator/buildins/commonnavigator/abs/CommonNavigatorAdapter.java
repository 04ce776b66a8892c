package com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Gives a {@link com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.CommonNavigator}
 * its titles and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
