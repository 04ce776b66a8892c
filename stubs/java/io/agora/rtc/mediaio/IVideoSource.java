package io.agora.rtc.mediaio;

/**
 * Stand-in for the Agora video SDK's custom video source. The engine hands it a consumer, then
 * starts and stops it with the preview, and disposes of it when it is replaced.
 */
public interface IVideoSource {

    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    /** A {@link MediaIO.BufferType} value. */
    int getBufferType();
}
