package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * Stand-in for the Agora video-call engine (native, not rebuilt). It carries no media: a channel
 * join or leave is answered through the event handler on the main thread, and no other user ever
 * joins. A custom video source is initialised, started and stopped with the preview as the engine
 * would, and the frames it delivers are dropped. Audio mixing and sound effects play nothing.
 */
public class RtcEngine {

    private static RtcEngine instance;

    private final IRtcEngineEventHandler eventHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IVideoFrameConsumer frameSink = new IVideoFrameConsumer() {
        @Override
        public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
        }

        @Override
        public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation,
                                           long timestamp) {
        }

        @Override
        public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation,
                                        long timestamp, float[] matrix) {
        }
    };
    private final IAudioEffectManager effects = new IAudioEffectManager() {
        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                              boolean publish) {
            return 0;
        }

        @Override
        public int stopAllEffects() {
            return 0;
        }
    };

    private IVideoSource videoSource;
    private boolean previewing;
    private boolean sourceStarted;
    private String channel;
    private long joinTime;

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** The one engine; later calls return it until {@link #destroy()}. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.setVideoSource(null);
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        return 0;
    }

    /** Joins with the given uid, or with a new one when it is 0. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        final int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        channel = channelName;
        joinTime = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        previewing = true;
        if (videoSource != null && !sourceStarted) {
            sourceStarted = videoSource.onStart();
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        stopSource();
        return 0;
    }

    /** Replaces the video source: the old one is stopped and disposed of, the new one initialised. */
    public boolean setVideoSource(IVideoSource source) {
        if (videoSource != null) {
            stopSource();
            videoSource.onDispose();
        }
        videoSource = source;
        if (source != null) {
            source.onInitialize(frameSink);
            if (previewing) {
                sourceStarted = source.onStart();
            }
        }
        return true;
    }

    private void stopSource() {
        if (sourceStarted) {
            sourceStarted = false;
            videoSource.onStop();
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }
}
