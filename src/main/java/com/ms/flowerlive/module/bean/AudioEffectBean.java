/*
 * Holds a path, name and photo for one audio effect; the no-argument constructor leaves all three
 * null, the other sets them, and toString renders them quoted.
 */
package com.ms.flowerlive.module.bean;

public class AudioEffectBean {
    public String audioPath;
    public String audioName;
    public String audioPhoto;

    public AudioEffectBean() {

    }

    public AudioEffectBean(String audioPath, String audioName, String audioPhoto) {
        this.audioPath = audioPath;
        this.audioName = audioName;
        this.audioPhoto = audioPhoto;
    }

    @Override
    public String toString() {
        return "AudioEffectBean{" +
                "audioPath='" + audioPath + '\'' +
                ", audioName='" + audioName + '\'' +
                ", audioPhoto='" + audioPhoto + '\'' +
                '}';
    }
}
