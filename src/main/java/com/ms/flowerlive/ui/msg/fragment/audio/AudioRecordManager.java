package com.ms.flowerlive.ui.msg.fragment.audio;

import android.net.Uri;

import java.io.File;

import io.rong.message.VoiceMessage;

/**
 * The chat's hold-to-talk recorder: a kept clip comes back as a voice message to send.
 */
public class AudioRecordManager extends AudioRecordManager2 implements AudioRecordManager2.AudioRecordCallback {
    private static final AudioRecordManager instance = new AudioRecordManager();
    private AudioRecordListener listener;

    public interface AudioRecordListener {
        void sendVoiceMessage(VoiceMessage voice);
    }

    private AudioRecordManager() {
        setAudioRecordCallback(this);
    }

    public static AudioRecordManager getInstance() {
        return instance;
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEncodeFinished(String rawPath, int duration) {
        if (listener != null) {
            listener.sendVoiceMessage(VoiceMessage.obtain(Uri.fromFile(new File(rawPath)), duration));
        }
    }

    public void release() {
        destroyRecord();
        listener = null;
    }
}
