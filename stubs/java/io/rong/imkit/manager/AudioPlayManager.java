// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's voice message player. The app
// plays voice messages with its own player (ui.msg.fragment.audio.AudioPlayManager2), so the kit's never
// has anything playing to stop.
package io.rong.imkit.manager;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }
}
