/*
 * Replacement for android-gif-drawable (pl.droidsonroids.gif). The library is served, but its
 * decoder is native (libpl_droidsonroids_gif.so, Android ABIs only) and can't load under
 * Robolectric. This one shows the GIF's first frame, decoded by Android's own BitmapFactory; it
 * doesn't animate. A stream that doesn't decode throws IOException, as the library does.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {

    private boolean playing;

    public GifDrawable(InputStream stream) throws IOException {
        super(Resources.getSystem(), firstFrame(stream));
    }

    private static Bitmap firstFrame(InputStream stream) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) {
            throw new IOException("not a decodable GIF");
        }
        // the GIF's own pixel size, as the library gives it
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        return bitmap;
    }

    /** How many times the animation plays; a still first frame has no loops to count. */
    public void setLoopCount(int loopCount) {
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public boolean isRunning() {
        return playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Frees the frame; the drawable draws nothing after this. */
    public void recycle() {
        playing = false;
        getBitmap().recycle();
    }
}
