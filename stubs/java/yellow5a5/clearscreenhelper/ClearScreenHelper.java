/*
 * Replacement for ClearScreenHelper (yellow5a5.clearscreenhelper), which no registry serves: a
 * right swipe across the root slides the bound views off the screen (clears it), a left swipe
 * brings them back; they follow the finger and settle on release.
 */
package yellow5a5.clearscreenhelper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yellow5a5.clearscreenhelper.View.FrameRootView;

public class ClearScreenHelper {

    private static final int SETTLE_DURATION = 250;

    private final FrameRootView rootView;
    private final List<View> views = new ArrayList<>();
    private boolean cleared;

    public ClearScreenHelper(Context context, FrameRootView rootView) {
        this.rootView = rootView;
        rootView.setClearScreenHelper(this);
    }

    public void bind(View... views) {
        this.views.addAll(Arrays.asList(views));
    }

    /** dx: how far the finger has moved right since it went down. */
    public void onDrag(float dx) {
        int width = rootView.getWidth();
        float offset = Math.max(0, Math.min(width, (cleared ? width : 0) + dx));
        for (View view : views) {
            view.setTranslationX(offset);
        }
    }

    public void onRelease(float dx) {
        int width = rootView.getWidth();
        if (!cleared && dx > width / 3f) {
            cleared = true;
        } else if (cleared && dx < -width / 3f) {
            cleared = false;
        }
        for (View view : views) {
            view.animate().translationX(cleared ? width : 0).setDuration(SETTLE_DURATION).start();
        }
    }
}
