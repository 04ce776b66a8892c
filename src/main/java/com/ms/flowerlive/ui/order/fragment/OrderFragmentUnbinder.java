/*
 * Fills the fragment's two bound view fields at construction and sets them back to null on unbind,
 * after which the unbinder holds no target.
 */
package com.ms.flowerlive.ui.order.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class OrderFragmentUnbinder<T extends OrderFragment> implements Unbinder {
  protected T target;

  public OrderFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup, so a layout without this id fails here instead of leaving the field null.
    target.mOrderRecycler = finder.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.mOrderRecycler = null;
    target.mSwpView = null;

    this.target = null;
  }
}
