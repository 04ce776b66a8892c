package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for the Agora video SDK's render target: the view that shows a user's video, its
 * scaling mode and the user id.
 */
public class VideoCanvas {

    /** Fill the view, cropping what overflows. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
