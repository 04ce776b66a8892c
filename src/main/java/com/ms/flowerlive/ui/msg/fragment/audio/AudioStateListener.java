/*
 * Abstract receiver of audio state messages; reset does nothing unless overridden.
 */
package com.ms.flowerlive.ui.msg.fragment.audio;

import io.rong.imkit.manager.AudioStateMessage;

public  abstract class AudioStateListener {

    abstract void onStateChanged(AudioStateMessage audioStateMessage) ;
    void reset(){

    }
}
