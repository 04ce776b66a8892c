package com.ms.flowerlive.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list that scrolls itself slowly once {@link #start()} is called, and stops while touched.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long STEP_MS = 16;
    private static final int STEP_PX = 2;
    private boolean running;
    private boolean canRun;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                scrollBy(STEP_PX, STEP_PX);
                postDelayed(this, STEP_MS);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(poll, STEP_MS);
    }

    public void stop() {
        running = false;
        canRun = false;
        removeCallbacks(poll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                    canRun = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(poll);
        super.onDetachedFromWindow();
    }
}
