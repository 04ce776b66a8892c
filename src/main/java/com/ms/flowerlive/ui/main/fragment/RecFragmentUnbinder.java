/*
 * Looks up RecFragment's recycler view, loading status layout and swipe refresh layout through a
 * Butter Knife Finder and stores them on the fragment; unbind nulls those fields and the target so
 * the views can be released. Each lookup throws if the view is absent or of the wrong type, and a
 * second unbind throws IllegalStateException.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.LoadingStatusLayout;

public class RecFragmentUnbinder<T extends RecFragment> implements Unbinder {
    protected T target;

    public RecFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
        target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
        target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRcView = null;
        target.mLoadingStatusLayout = null;
        target.mSwipeRefreshLayout = null;

        // Clearing target makes a repeated unbind fail the null check above.
        this.target = null;
    }
}
