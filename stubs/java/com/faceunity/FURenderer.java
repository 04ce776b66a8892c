package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;

/**
 * Stand-in for the Faceunity beauty renderer (native face tracking and filters, not rebuilt).
 * Frames pass through unchanged: a byte frame is left as it is, and a texture frame answers with
 * its own texture id.
 */
public class FURenderer implements OnFUControlListener {

    private FURenderer() {
    }

    /** Saves the beauty settings; the stand-in has none. */
    public static void saveConfig() {
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceDestroyed() {
    }

    /** Draws onto an NV21 frame in place; returns the texture drawn to (none here). */
    public int onDrawFrame(byte[] img, int w, int h) {
        return 0;
    }

    /** Draws a texture frame and returns the result's texture id, here the input's. */
    public int onDrawFrame(int texId, int w, int h, byte[] readBackImg) {
        return texId;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder inputTextureType(int type) {
            return this;
        }

        public Builder createEGLContext(boolean create) {
            return this;
        }

        public Builder needReadBackImage(boolean readBack) {
            return this;
        }

        public Builder setNeedFaceBeauty(boolean faceBeauty) {
            return this;
        }

        public Builder defaultEffect(Effect effect) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer();
        }
    }
}
