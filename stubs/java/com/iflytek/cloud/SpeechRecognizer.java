package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek speech SDK's recogniser (native speech service, not rebuilt): there is
 * no speech engine on this machine, so a clip yields no text.
 */
public class SpeechRecognizer {

    public static SpeechRecognizer createRecognizer(Context context) {
        return new SpeechRecognizer();
    }

    /** The text spoken in the audio file, or null when nothing was recognised. */
    public String recognize(String audioPath) {
        return null;
    }
}
