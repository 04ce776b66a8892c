package com.ms.flowerlive.util;

/**
 * Java side of the video frame capture and the customer-service key. No native library is loaded
 * here: the observer and the capture requests are kept, and no frames arrive, since the video
 * engine stand-in decodes none. The customer-service key was held in native code and is not
 * available; it is empty.
 */
public class MsNativeUtils {

    private static final MsNativeUtils INSTANCE = new MsNativeUtils();

    private IAgoraVideoListener listener;
    private boolean remoteShotRequested;
    private boolean localShotRequested;

    public static MsNativeUtils getInstance() {
        return INSTANCE;
    }

    public static String zhiChiAppKey() {
        return "";
    }

    public synchronized void registerVideoFrameObserver(IAgoraVideoListener listener, boolean isVideo) {
        this.listener = listener;
    }

    public synchronized void unregisterVideoFrameObserver() {
        listener = null;
        remoteShotRequested = false;
        localShotRequested = false;
    }

    /**
     * Asks for (true) or cancels (false) a copy of the next remote frame.
     */
    public synchronized void screenShotRemote(boolean request) {
        remoteShotRequested = request;
    }

    public synchronized void screenShotLocal(boolean request) {
        localShotRequested = request;
    }
}
