package com.ms.flowerlive.module.bean;

/**
 * Whether the user has paid to listen to an audio trend (result 1 or 2).
 */
public class DynamicAudioIsPay {

    public int result;
}
