/*
 * Replacement for NewbieGuide 2.x (com.app.hubert.guide), which no registry serves: shows the
 * pages of a guide one after another over the Activity's window. A page dims the screen, leaves
 * its highlighted views clear and shows its layout; a click on a highlight with a listener goes
 * to that listener, any other click (or one on the layout's dismiss views) goes to the next page.
 */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.List;

public class Controller {

    private static final String PREFS = "NewbieGuide";
    private static final int BACKGROUND = 0xb2000000;

    private final Activity activity;
    private final String label;
    private final int showCounts;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private int index;
    private GuideLayout current;

    public Controller(Activity activity, String label, int showCounts, boolean alwaysShow, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.showCounts = showCounts;
        this.alwaysShow = alwaysShow;
        this.pages = pages;
    }

    /** Shows the first page, unless this label was shown showCounts times already. */
    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int shown = prefs.getInt(label, 0);
        if (!alwaysShow && shown >= showCounts) {
            return;
        }
        prefs.edit().putInt(label, shown + 1).apply();
        showPage(0);
    }

    /** Takes the guide off the screen; no further page shows. */
    public void remove() {
        index = pages.size();
        removeCurrent();
    }

    private void showPage(int i) {
        removeCurrent();
        index = i;
        if (i >= pages.size()) {
            return;
        }
        current = new GuideLayout(activity, pages.get(i));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(current,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeCurrent() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.layoutResId != 0) {
                LayoutInflater.from(context).inflate(page.layoutResId, this, true);
                for (int id : page.clickToDismissIds) {
                    findViewById(id).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPage(index + 1);
                        }
                    });
                }
            }
        }

        private RectF bounds(View view) {
            int[] target = new int[2];
            int[] self = new int[2];
            view.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND);
            for (GuidePage.Target t : page.highLights) {
                RectF r = bounds(t.view);
                if (t.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clearPaint);
                } else {
                    canvas.drawRect(r, clearPaint);
                }
            }
            super.onDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            for (GuidePage.Target t : page.highLights) {
                if (t.options != null && t.options.onClickListener != null
                        && bounds(t.view).contains(event.getX(), event.getY())) {
                    t.options.onClickListener.onClick(t.view);
                    return true;
                }
            }
            showPage(index + 1);
            return true;
        }
    }
}
