package com.ms.flowerlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ms.flowerlive.R;

/**
 * Five stars, all lit at first; tapping a star lights it and those before it, and tells the
 * listener the new rating (1 to 5).
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private static final int STARS = 5;
    private final ImageView[] stars = new ImageView[STARS];
    private float rating = STARS;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        super(context);
        init(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int side = getResources().getDimensionPixelSize(R.dimen.utils_star_size);
        int gap = side / 3;
        for (int i = 0; i < STARS; i++) {
            final int value = i + 1;
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(side, side);
            if (i > 0) {
                params.leftMargin = gap;
            }
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                    if (listener != null) {
                        listener.onRatingChange(value);
                    }
                }
            });
            stars[i] = star;
            addView(star, params);
        }
        setRating(rating);
    }

    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < STARS; i++) {
            stars[i].setImageResource(i < rating ? R.drawable.ic_star_on : R.drawable.ic_star_off);
        }
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
