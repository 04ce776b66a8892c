/*
 * Replacement for NewbieGuide 2.x (com.app.hubert.guide), which no registry serves: one page of
 * a guide, its highlighted views and the layout drawn over the dimmed screen.
 */
package com.app.hubert.guide.model;

import android.support.annotation.LayoutRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    public static class Target {
        public final View view;
        public final HighLight.Shape shape;
        public final HighlightOptions options;

        Target(View view, HighLight.Shape shape, HighlightOptions options) {
            this.view = view;
            this.shape = shape;
            this.options = options;
        }
    }

    public final List<Target> highLights = new ArrayList<>();
    public int layoutResId;
    /** Views of the layout whose click goes to the next page. */
    public int[] clickToDismissIds = new int[0];

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLight(view, HighLight.Shape.RECTANGLE, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        return addHighLight(view, shape, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, HighlightOptions options) {
        highLights.add(new Target(view, shape, options));
        return this;
    }

    public GuidePage setLayoutRes(@LayoutRes int resId, int... clickToDismissIds) {
        this.layoutResId = resId;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }
}
