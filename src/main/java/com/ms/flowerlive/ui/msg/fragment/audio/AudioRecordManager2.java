package com.ms.flowerlive.ui.msg.fragment.audio;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import io.rong.imlib.model.Conversation;

/**
 * Records a voice clip with the device's MediaRecorder for a hold-to-talk button: pressing starts
 * it, sliding away marks it for cancel, letting go stops it and hands a kept clip to the callback.
 */
public class AudioRecordManager2 {
    private static final AudioRecordManager2 instance = new AudioRecordManager2();

    public interface AudioRecordCallback {
        /** A kept clip: its file (AMR) and its length in seconds. */
        void onEncodeFinished(String rawPath, int duration);
    }

    private AudioRecordCallback callback;
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private boolean cancel;

    public static AudioRecordManager2 getInstance() {
        return instance;
    }

    public void setAudioRecordCallback(AudioRecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord(View root, Conversation.ConversationType type, String targetId) {
        destroyRecord();
        path = new File(root.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getPath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            cancel = false;
        } catch (Exception e) {
            destroyRecord();
            Toast.makeText(root.getContext(), "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void willCancelRecord() {
        cancel = true;
    }

    public void continueRecord() {
        cancel = false;
    }

    /**
     * Ends the recording; a clip shorter than a second, or one marked for cancel, is dropped.
     */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            cancel = true;
        }
        destroyRecord();
        if (cancel || seconds < 1) {
            new File(path).delete();
        } else if (callback != null) {
            callback.onEncodeFinished(path, seconds);
        }
    }

    public void destroyRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
