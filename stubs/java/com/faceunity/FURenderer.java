package com.faceunity;

import android.content.Context;
import android.content.SharedPreferences;

import com.faceunity.entity.Effect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Faceunity beauty renderer (native face tracking and filters, not rebuilt).
 * It holds the beauty levels that the panel sets, which every renderer shares and saveConfig()
 * keeps for the next start; frames pass through unchanged: a byte frame is left as it is, and a
 * texture frame answers with its own texture id.
 */
public class FURenderer implements OnFUControlListener {

    /** The beauty parameters: smoothing, whitening, rosiness. */
    public static final String[] PARAMS = {"blur", "white", "red"};
    private static final float[] DEFAULTS = {0.7f, 0.5f, 0.5f};

    private static final Map<String, Float> levels = new HashMap<>();
    private static SharedPreferences saved;

    private FURenderer() {
    }

    public static float defaultLevel(String name) {
        for (int i = 0; i < PARAMS.length; i++) {
            if (PARAMS[i].equals(name)) {
                return DEFAULTS[i];
            }
        }
        return 0;
    }

    /** Keeps the beauty levels for the next start. */
    public static synchronized void saveConfig() {
        if (saved != null) {
            SharedPreferences.Editor editor = saved.edit();
            for (Map.Entry<String, Float> e : levels.entrySet()) {
                editor.putFloat(e.getKey(), e.getValue());
            }
            editor.apply();
        }
    }

    @Override
    public synchronized void onBeautyParamSelected(String name, float level) {
        levels.put(name, level);
    }

    @Override
    public synchronized float getBeautyParam(String name) {
        Float level = levels.get(name);
        return level != null ? level : defaultLevel(name);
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
            synchronized (FURenderer.class) {
                SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("faceunity", Context.MODE_PRIVATE);
                if (saved != preferences) {
                    saved = preferences;
                    levels.clear();
                    for (String name : PARAMS) {
                        if (saved.contains(name)) {
                            levels.put(name, saved.getFloat(name, 0));
                        }
                    }
                }
            }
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
