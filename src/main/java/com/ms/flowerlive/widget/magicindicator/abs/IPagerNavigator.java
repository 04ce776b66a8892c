package com.ms.flowerlive.widget.magicindicator.abs;

/**
 * What a {@link com.ms.flowerlive.widget.magicindicator.MagicIndicator} shows: it follows the
 * pages as they scroll and are selected.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
