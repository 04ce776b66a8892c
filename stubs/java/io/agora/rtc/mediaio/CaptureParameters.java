package io.agora.rtc.mediaio;

/**
 * Stand-in for the Agora video SDK's capture settings of a custom video source.
 */
public class CaptureParameters {

    public int width;
    public int height;
    public int fps;
    /** A {@link MediaIO.PixelFormat} value. */
    public int pixelFormat;
    /** A {@link MediaIO.BufferType} value. */
    public int bufferType;
}
