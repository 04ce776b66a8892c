package com.ms.flowerlive.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title sits in its strip: the title view's edges and its text's edges.
 */
public class PositionData {
    public int left;
    public int right;
    public int contentLeft;
    public int contentRight;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
