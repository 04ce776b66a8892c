package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the Agora video-call engine (native, not rebuilt). It carries no media: a channel
 * join or leave is answered through the event handler on the main thread. Who is in a channel is
 * kept by the backend stand-in's channel list (rtc/join, rtc/members, rtc/leave at the base URL
 * of the system property flowerlive.api), which the engine watches while it is in a channel, to
 * tell of other users joining and leaving. A custom video source is initialised, started and
 * stopped with the preview as the engine would, and the frames it delivers are dropped. Audio
 * mixing and sound effects play nothing.
 */
public class RtcEngine {

    private static final long WATCH_INTERVAL_MS = 300;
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
    private volatile String channel;
    private long joinTime;

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** The one engine; later calls with the same handler return it until {@link #destroy()}. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance != null && instance.eventHandler != handler) {
            destroy();
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.setVideoSource(null);
            instance.channel = null;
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
        Thread watcher = new Thread(new Runnable() {
            @Override
            public void run() {
                watch(channelName, uid);
            }
        }, "rtc-channel");
        watcher.setDaemon(true);
        watcher.start();
        return 0;
    }

    /** Joins the channel's list, then tells of the others who come and go until this user leaves. */
    private void watch(final String name, int uid) {
        Set<Integer> known = new HashSet<>();
        try {
            relay("rtc/join", name, uid);
            while (name.equals(channel)) {
                Set<Integer> now = relay("rtc/members", name, uid);
                now.remove(uid);
                for (final Integer other : now) {
                    if (!known.contains(other)) {
                        post(name, new Runnable() {
                            @Override
                            public void run() {
                                eventHandler.onUserJoined(other, (int) (SystemClock.elapsedRealtime() - joinTime));
                            }
                        });
                    }
                }
                for (final Integer other : known) {
                    if (!now.contains(other)) {
                        post(name, new Runnable() {
                            @Override
                            public void run() {
                                eventHandler.onUserOffline(other, 0);
                            }
                        });
                    }
                }
                known = now;
                Thread.sleep(WATCH_INTERVAL_MS);
            }
            relay("rtc/leave", name, uid);
        } catch (IOException | InterruptedException e) {
            Log.w("RtcEngine", "channel list unreachable: " + e);
        }
    }

    /** Runs the event on the main thread while this user is still in the channel. */
    private void post(final String name, final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (name.equals(channel)) {
                    event.run();
                }
            }
        });
    }

    private static Set<Integer> relay(String path, String channel, int uid) throws IOException {
        String base = System.getProperty("flowerlive.api", "http://127.0.0.1:8080/");
        HttpURLConnection connection = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/") + path
                + "?channel=" + URLEncoder.encode(channel, "UTF-8") + "&uid=" + uid).openConnection();
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) {
                throw new IOException(answer.get("message").getAsString());
            }
            Set<Integer> members = new HashSet<>();
            for (JsonElement e : answer.getAsJsonArray("data")) {
                members.add(e.getAsInt());
            }
            return members;
        } finally {
            connection.disconnect();
        }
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
