/*
 * Sizes and spaces horizontal RecyclerView items in dp. fitItemWidth makes each child span the
 * parent width minus the spacing and edge margin on both sides. applyItemSpacing pads every item
 * equally and adds an outer margin only to the first and last items.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ms.flowerlive.util.DensityUtils;

/**
 * RecyclerView 横向 item 宽度与边距辅助类 (单位 dp)
 */
public class ItemSpacingHelper {

    /**
     * Both values are in dp and converted with the child's context on each call.
     */
    private int itemSpacing = 15;
    private int edgeMargin = 15;

    /**
     * 按横向item间距和横向边距计算item宽度
     */
    public void fitItemWidth(ViewGroup parent, View child) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example at density 3 with the default 15 and 15 in a 1080px parent: (15+15)*2 = 60dp =
        // 180px, so the width is 900px.
        layoutParams.width = parent.getWidth() - DensityUtils.dpToPx(child.getContext(), (itemSpacing + edgeMargin) * 2);
        child.setLayoutParams(layoutParams);
    }


    /**
     * 处理每个ITEM的Margin与border分配
     *
     * @param rootView    RootViewLayout
     * @param position    position
     * @param size        total item size
     */
    public void applyItemSpacing(View rootView, int position, int size) {
        int leftRight = DensityUtils.dpToPx(rootView.getContext(), itemSpacing);
        rootView.setPadding(leftRight, 0, leftRight, 0);
        // Position 0 gets a left margin of edge plus spacing, and position size-1 a right margin
        // of the same. A single item (size 1) gets both, while middle items get none.
        setMargins(rootView, position == 0 ? DensityUtils.dpToPx(rootView.getContext(), edgeMargin) + leftRight : 0, 0, position == size - 1 ? leftRight + DensityUtils.dpToPx(rootView.getContext(), edgeMargin) : 0, 0);
    }

    private void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout params are reassigned only when a margin actually changes, which avoids a
        // relayout on every rebind.
        if (layoutParams.leftMargin != left
                || layoutParams.topMargin != top
                || layoutParams.rightMargin != right
                || layoutParams.bottomMargin != bottom) {
            layoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(layoutParams);
        }
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setEdgeMargin(int edgeMargin) {
        this.edgeMargin = edgeMargin;
    }

}
