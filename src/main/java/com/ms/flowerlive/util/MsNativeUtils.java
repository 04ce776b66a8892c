package com.ms.flowerlive.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Java side of the video frame capture and the customer-service key. No native library is loaded
 * here, and the video engine stand-in carries no media, so no decoded frame exists to copy: a
 * capture request is answered with one blank (black) frame of the call's video size, 640 x 480 as
 * the call screen's video source captures, delivered to the observer on the main thread. The
 * customer-service key was held in native code and is not available; it is empty.
 */
public class MsNativeUtils {

    private static final MsNativeUtils INSTANCE = new MsNativeUtils();
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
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
        if (request) {
            deliverFrame(true);
        }
    }

    public synchronized void screenShotLocal(boolean request) {
        localShotRequested = request;
        if (request) {
            deliverFrame(false);
        }
    }

    /** The next frame, while the request still stands then; the observer cancels it on taking one. */
    private void deliverFrame(final boolean remote) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IAgoraVideoListener observer;
                synchronized (MsNativeUtils.this) {
                    observer = (remote ? remoteShotRequested : localShotRequested) ? listener : null;
                }
                if (observer == null) {
                    return;
                }
                int[] frame = new int[FRAME_WIDTH * FRAME_HEIGHT];
                if (remote) {
                    observer.onRemoteVideoFrameRgb(frame, FRAME_WIDTH, FRAME_HEIGHT, 0);
                } else {
                    observer.onLocalVideoFrameRgb(frame, FRAME_WIDTH, FRAME_HEIGHT, 0);
                }
            }
        });
    }
}
