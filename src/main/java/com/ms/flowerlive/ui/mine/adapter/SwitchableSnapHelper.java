/*
 * PagerSnapHelper whose snap distance can be switched off: while snapDisabled is true it reports a
 * zero offset, so no aligning scroll happens.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

public class SwitchableSnapHelper extends PagerSnapHelper {

    // 为 true 时返回零距离, 不做对齐滚动
    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (snapDisabled) {
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}
