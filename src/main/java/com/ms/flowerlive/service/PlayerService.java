package com.ms.flowerlive.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.ms.flowerlive.module.bean.AudioData;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays the audio of trends, one at a time, for as long as the app is bound to it; the players on
 * screen and the audio bar follow its state.
 */
public class PlayerService extends Service {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    public interface StateListener {
        void onStateChanged(AudioData data, int state);
    }

    private static final Set<StateListener> listeners = new CopyOnWriteArraySet<>();

    private MediaPlayer player;
    private AudioData data;
    private int state = STATE_IDLE;

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }

    public static void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plays the audio from the start, or resumes it when it is the one paused.
     */
    public void play(AudioData audio) {
        if (state == STATE_PAUSED && isCurrent(audio)) {
            player.start();
            setState(STATE_PLAYING);
            return;
        }
        stopPlay();
        data = audio;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> stopPlay());
        player.setOnErrorListener((mp, what, extra) -> {
            stopPlay();
            return true;
        });
        try {
            player.setDataSource(audio.getAudioUrl());
            player.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            stopPlay();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        setState(STATE_IDLE);
    }

    public void stopPlayer() {
        stopPlay();
    }

    public boolean isCurrent(AudioData audio) {
        return data != null && state != STATE_IDLE && data.getAudioUrl().equals(audio.getAudioUrl())
                && data.getDynamicId() == audio.getDynamicId();
    }

    public AudioData getAudioData() {
        return state == STATE_IDLE ? null : data;
    }

    public int getState() {
        return state;
    }

    private void setState(int newState) {
        state = newState;
        for (StateListener listener : listeners) {
            listener.onStateChanged(data, state);
        }
    }

    @Override
    public void onDestroy() {
        stopPlay();
        super.onDestroy();
    }
}
