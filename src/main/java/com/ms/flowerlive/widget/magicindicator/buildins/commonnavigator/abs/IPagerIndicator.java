package com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.abs;

import com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the tabs, placed from the titles' positions as the pages scroll.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<PositionData> dataList);
}
