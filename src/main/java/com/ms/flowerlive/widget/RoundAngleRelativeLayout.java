package com.ms.flowerlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ms.flowerlive.R;

/**
 * A card layout whose content is clipped to rounded corners.
 */
public class RoundAngleRelativeLayout extends RelativeLayout {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundAngleRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RoundAngleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundAngleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = getResources().getDimension(R.dimen.utils_card_radius);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
