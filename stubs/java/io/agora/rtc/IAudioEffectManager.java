package io.agora.rtc;

/**
 * Stand-in for the Agora SDK's sound-effect player.
 */
public interface IAudioEffectManager {

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                   boolean publish);

    int stopAllEffects();
}
