/*
 * Replacement for android-gif-drawable (pl.droidsonroids.gif), whose decoder is native and can't
 * load under Robolectric: the ImageView that shows a GifDrawable (its first frame).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
