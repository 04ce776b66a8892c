package com.faceunity;

/**
 * Stand-in for the Faceunity beauty SDK's control listener: what the beauty panel drives, one beauty
 * parameter (see FURenderer.PARAMS) at a time, as a level from 0 to 1.
 */
public interface OnFUControlListener {

    void onBeautyParamSelected(String name, float level);

    float getBeautyParam(String name);
}
