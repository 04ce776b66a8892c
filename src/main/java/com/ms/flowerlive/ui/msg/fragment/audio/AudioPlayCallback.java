package com.ms.flowerlive.ui.msg.fragment.audio;

import android.net.Uri;

/**
 * Hears AudioPlayManager2 play one clip.
 */
public interface AudioPlayCallback {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
