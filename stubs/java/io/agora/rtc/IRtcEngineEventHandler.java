package io.agora.rtc;

/**
 * Stand-in for the Agora SDK's engine callbacks. Each does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    /** Call statistics, reported when the channel is left. */
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
    }

    /** This user joined the channel, with the uid it was given. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    /** Another user joined the channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another user left the channel or dropped. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onError(int err) {
    }
}
