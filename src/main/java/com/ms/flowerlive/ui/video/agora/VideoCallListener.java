package com.ms.flowerlive.ui.video.agora;

/**
 * The video engine's events as the call screen takes them (see AgoraEngineManager.CallEvents).
 */
public interface VideoCallListener {
    void onLeaveChannel();

    /** This user is in the channel. */
    void onUserJoined(String channel, int uid, int elapsed);

    void onRemoteLeft(int uid, int reason);

    void onRemoteJoined(int uid, int elapsed);

    void onAgoraError(int code);

    void onRemoteVideoToggled(int uid, boolean enabled);

    void onVideoStats(int localTxBytes, int localRxBytes, int txBytes, int rxBytes);

    void onCallStateChanged();
}
