/*
 * Plays one audio Uri at a time through a single shared instance, and moves the sound between
 * loudspeaker and earpiece as the proximity sensor reports an object near or far. startPlay stops
 * any earlier clip, gets the power, audio and sensor services, registers for proximity events
 * unless a wired headset is plugged in, takes transient audio focus and plays synchronously.
 * Completion, error, permanent focus loss and stopPlay all end in release, which frees the
 * MediaPlayer and then restores normal audio mode, drops focus and the wake lock, unregisters the
 * sensor and forgets the Uri and callback. Sensor callbacks reset and re-prepare the same player
 * on the other stream, so they rely on context and uri still holding the values from startPlay.
 */
package com.ms.flowerlive.ui.msg.fragment.audio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import io.rong.common.RLog;

import java.io.IOException;

public class AudioPlayManager2 implements SensorEventListener {
    private static final String TAG = "HKAudioPlayManager";

    private Context context;

    /**
     * Holder idiom: the instance is built when getInstance first touches this nested class, and
     * JVM class initialisation makes that happen once.
     */
    private static class SingletonHolder {
        static AudioPlayManager2 instance = new AudioPlayManager2();
    }

    private MediaPlayer player;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private PowerManager powerManager;
    private AudioManager audioManager;
    /**
     * Created anew in each startPlay, passed to requestAudioFocus and abandonAudioFocus, and set
     * to null once focus is abandoned.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener;

    private AudioPlayCallback callback;
    /**
     * Only stored and read through the accessors below; no playback path in this class consults
     * it.
     */
    private boolean speakerOverride = false;

    /**
     * Source of the current clip, kept so sensor switches can re-open it and callbacks can report
     * it; null when idle.
     */
    private Uri uri;

    /**
     * Proximity wake lock that turns the screen off while the phone is at the ear; created on
     * demand and set to null on each release.
     */
    private PowerManager.WakeLock wakeLock;

    public static AudioPlayManager2 getInstance() {
        return AudioPlayManager2.SingletonHolder.instance;
    }

    /**
     * Switches playback between speaker and earpiece depending on the proximity sensor.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first value is the distance; some sensors report only near or far, giving their
        // maximum range when far and a lesser value when near.
        float distance = event.values[0];
        RLog.d(TAG, "onSensorChanged. range:" + distance + "; max range:" + event.sensor.getMaximumRange());

        // Events are ignored unless startPlay has created a player and found a sensor.
        if (proximitySensor != null && player != null) {
            if (player.isPlaying()) {
                // Far: with a maximum range of 5.0, a reading of 5.0 switches to the speaker,
                // while 0.0 falls to the earpiece branch below.
                if (distance >= event.sensor.getMaximumRange()) {
                    // Already on the speaker, so nothing changes; this also keeps repeated far
                    // readings from restarting playback.
                    if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
                        return;
                    }
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                    // Read before reset, which would discard it; the listeners below resume from
                    // this position once the player is prepared and seeked.
                    final int position = player.getCurrentPosition();
                    try {
                        player.reset();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setVolume(1, 1);
                        player.setDataSource(context, uri);
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.seekTo(position);
                            }
                        });
                        // start waits for the seek to finish, so playback resumes at the saved
                        // position instead of the beginning.
                        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The screen no longer needs to turn off once the phone leaves the ear.
                    releaseWakeLock();
                } else {
                    // Near: hold a proximity wake lock so the screen is off while the ear covers
                    // it.
                    acquireWakeLock();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Returning early when the mode is already set keeps repeated near
                        // readings from restarting the clip.
                        if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                            return;
                        }
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                            return;
                        }
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                    // Earpiece routing; restartPlayback then replays the clip on the voice-call
                    // stream from its start, since no position is kept on this path.
                    audioManager.setSpeakerphoneOn(false);
                    restartPlayback();
                }
            } else if (distance > 0) {
                if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
                    return;
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                releaseWakeLock();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @SuppressLint("InvalidWakeLockTag")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void acquireWakeLock() {
        // Created lazily because releaseWakeLock nulls the field; the isHeld check keeps repeated
        // near readings from acquiring it more than once.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        if (wakeLock != null) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                // Turning off reference counting makes this single release drop the lock however
                // many times it was acquired.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Re-opens the same Uri on STREAM_VOICE_CALL so the sound goes to the earpiece; onPrepared
     * sleeps one second before start, and an IOException is only printed, leaving the player
     * unprepared.
     */
    private void restartPlayback() {
        try {
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            player.setVolume(1, 1);
            player.setDataSource(context, uri);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context or Uri logs and returns without touching the current clip. Otherwise the
     * earlier clip's callback gets onStop before its player is released, and the new player is
     * prepared and started synchronously, so onStart fires only after playback has begun; any
     * exception reports onStop for the new Uri and releases everything.
     */
    public void startPlay(Context context, Uri audioUri, AudioPlayCallback callback) {
        if (context == null || audioUri == null) {
            RLog.e(TAG, "startPlay context or audioUri is null.");
            return;
        }
        this.context = context;
        if (this.callback != null && this.uri != null) {
            this.callback.onStop(this.uri);
        }
        releasePlayer();

        // Must exist before requestFocus below, which hands this field to requestAudioFocus. Only
        // AUDIOFOCUS_LOSS ends playback; transient losses are ignored.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                RLog.d(TAG, "OnAudioFocusChangeListener " + focusChange);
                if (audioManager != null && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    audioManager.abandonAudioFocus(focusListener);
                    focusListener = null;

                    if (AudioPlayManager2.this.callback != null) {
                        AudioPlayManager2.this.callback.onComplete(AudioPlayManager2.this.uri);
                        AudioPlayManager2.this.callback = null;
                    }
                    release();
                }
            }
        };
        try {
            powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // With a wired headset plugged in, proximity switching is not registered for this
            // clip.
            if (!audioManager.isWiredHeadsetOn()) {
                sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

            requestFocus(audioManager, true);

            this.callback = callback;
            uri = audioUri;
            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The callback is cleared before release so completion is reported once.
                    if (AudioPlayManager2.this.callback != null) {
                        AudioPlayManager2.this.callback.onComplete(AudioPlayManager2.this.uri);
                        AudioPlayManager2.this.callback = null;
                    }
                    release();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Errors release without invoking any callback method, since clearState nulls
                    // the callback.
                    release();
                    return true;
                }
            });

            try {
                player.setDataSource(this.context, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // prepare blocks until the source is ready; if setDataSource failed above, it throws
            // and the catch below reports onStop.
            player.prepare();
            player.start();
            if (this.callback != null) {
                this.callback.onStart(this.uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onStop(audioUri);
                this.callback = null;
            }
            release();
        }
    }

    /**
     * Replaces the callback for the current clip; clearState nulls it when the clip ends.
     */
    public void setCallback(AudioPlayCallback callback) {
        this.callback = callback;
    }

    public void stopPlay() {
        // Reports onStop only while a clip is loaded; when idle the call just runs the cleanup
        // again.
        if (callback != null && uri != null) {
            callback.onStop(uri);
        }
        release();
    }

    private void release() {
        // Player first, then shared state; clearState still needs audioManager and sensorManager
        // set to undo the mode, focus, wake lock and listener.
        releasePlayer();
        clearState();
    }

    private void clearState() {
        if (audioManager != null) {
            // Restores the mode the sensor branches may have set to in-call or in-communication.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            requestFocus(audioManager, false);
        }

        if (sensorManager != null) {
            releaseWakeLock();

            sensorManager.unregisterListener(this);
        }

        // With proximitySensor null, any later sensor event does nothing.
        sensorManager = null;
        proximitySensor = null;
        powerManager = null;
        audioManager = null;

        wakeLock = null;
        uri = null;
        callback = null;
    }

    /**
     * Stop, reset and release run in that order. Release and nulling the field always run, even
     * if stop or reset fails.
     */
    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
                player.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                player.release();
                player = null;
            }
        }
    }

    public Uri getUri() {
        // Uri.EMPTY instead of null when nothing is loaded, so callers can compare without a null
        // check.
        return uri != null ? uri : Uri.EMPTY;
    }

    @TargetApi(8)
    private void requestFocus(AudioManager am, boolean focus) {
        // Gain is transient, asking other audio to yield only for the length of the clip;
        // abandoning also nulls the listener field.
        if (focus) {
            am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(focusListener);
            focusListener = null;
        }
    }

    public boolean isNormalMode(Context context) {
        // Fetches the audio service again if release has cleared it; true only when the mode is
        // MODE_NORMAL, not routed for the earpiece.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_NORMAL;
    }

    public boolean isSpeakerOverride(Context ctx) {
        // The context argument is not used; the stored flag is returned as is.
        return speakerOverride;
    }

    public void setSpeakerOverride(boolean speakerOverride) {
        this.speakerOverride = speakerOverride;
    }

    public boolean isPlaying(){
        // False when no player exists, which holds after any release.
        return player != null && player.isPlaying();
    }

}
