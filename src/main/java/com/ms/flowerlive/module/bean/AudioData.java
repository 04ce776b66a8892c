/*
 * Describes an audio clip for playback: its URL, a cover photo URL and a duration, plus either the
 * owning dynamic and customer ids or a native flag. Both constructors swap the stock default
 * avatar images for audio-specific cover images, and getters and setters expose each field.
 * Serializable lets instances go wherever Java serialization is used.
 */
package com.ms.flowerlive.module.bean;

import java.io.Serializable;

public class AudioData implements Serializable {
    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    private String audioUrl;
    private String photoUrl;
    private int customerId;

    /**
     * Sets both ids and leaves isNative at false.
     */
    public AudioData(String audioUrl, String photoUrl, int duration, int dynamicId, int customerId) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.duration = duration;
        this.dynamicId = dynamicId;
        this.customerId = customerId;
        //女
        if (photoUrl.endsWith("ic_default_girl.png")) {
            this.photoUrl = "http://cdn.app.example/ic_audio_girl.png";
        }

        //男
        if (photoUrl.endsWith("ic_default_boy.png")) {
            this.photoUrl = "http://cdn.app.example/ic_audio_boy.png";

        }
    }

    private int duration;
    private int dynamicId;

    /**
     * Leaves dynamicId and customerId at 0.
     */
    public AudioData(String audioUrl, String photoUrl, int duration, boolean isNative) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.duration = duration;
        this.isNative = isNative;

        //女
        if (photoUrl.endsWith("ic_default_girl.png")) {
            this.photoUrl = "http://cdn.app.example/ic_audio_girl.png";
        }

        //男
        if (photoUrl.endsWith("ic_default_boy.png")) {
            this.photoUrl = "http://cdn.app.example/ic_audio_boy.png";

        }
    }


    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    /**
     * Field initialisers run before constructor bodies, so the second constructor's assignment to
     * isNative still takes effect.
     */
    private boolean isNative = false;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public String toString() {
        return "AudioData{" +
                "audioUrl='" + audioUrl + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", customerId=" + customerId +
                ", duration=" + duration +
                ", dynamicId=" + dynamicId +
                ", isNative=" + isNative +
                '}';
    }
}
