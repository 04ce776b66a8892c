package com.ms.flowerlive.ui.video.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.ms.flowerlive.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one video engine (MsApplication.getVideoThread()): joins and leaves call channels and
 * hands the engine's events to the listening call screens.
 */
public class AgoraEngineManager {
    private final Context context;
    private final CallEvents callEvents = new CallEvents();
    private RtcEngine rtcEngine;

    public AgoraEngineManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(context, context.getString(R.string.agora_app_id), callEvents);
        }
        return rtcEngine;
    }

    public CallEvents getCallEvents() {
        return callEvents;
    }

    /** Video calls only; the profile is kept for the engine's other modes. */
    public void initEngine(int profile) {
        getRtcEngine().enableVideo();
    }

    public void joinChannel(String channelKey, String channelName, int uid) {
        getRtcEngine().joinChannel(channelKey, channelName, "", uid);
    }

    public void leaveChannel(String channelKey) {
        getRtcEngine().leaveChannel();
    }

    /** Shows this user's camera in the view (start), or stops it. */
    public void setLocalVideo(boolean start, SurfaceView view, int uid) {
        if (start) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            getRtcEngine().startPreview();
        } else {
            getRtcEngine().stopPreview();
        }
    }

    public void destroy() {
        RtcEngine.destroy();
        rtcEngine = null;
    }

    public static class CallEvents extends IRtcEngineEventHandler {
        private final CopyOnWriteArrayList<VideoCallListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(VideoCallListener listener) {
            listeners.addIfAbsent(listener);
        }

        public void removeListener(VideoCallListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (VideoCallListener l : listeners) {
                l.onUserJoined(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (VideoCallListener l : listeners) {
                l.onLeaveChannel();
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (VideoCallListener l : listeners) {
                l.onRemoteJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (VideoCallListener l : listeners) {
                l.onRemoteLeft(uid, reason);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            for (VideoCallListener l : listeners) {
                l.onRemoteVideoToggled(uid, !muted);
            }
        }

        @Override
        public void onError(int err) {
            for (VideoCallListener l : listeners) {
                l.onAgoraError(err);
            }
        }
    }
}
