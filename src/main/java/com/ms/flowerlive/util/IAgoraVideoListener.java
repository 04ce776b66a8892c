package com.ms.flowerlive.util;

/**
 * Receives video frames, as ARGB pixels, that {@link MsNativeUtils} was asked to capture.
 */
public interface IAgoraVideoListener {

    void onRemoteVideoFrameRgb(int[] data, int width, int height, int degree);

    void onLocalVideoFrameRgb(int[] data, int width, int height, int degree);
}
