/*
 * Fills the three view fields of a BillNoticeActivity from the layout when constructed; the finder
 * fails if any required view is missing. unbind nulls those fields and then the target, so a
 * second call finds target null and throws IllegalStateException.
 */
package com.ms.flowerlive.ui.msg.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class BillNoticeActivityUnbinder<T extends BillNoticeActivity> implements Unbinder {
  protected T target;

  public BillNoticeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mTextRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTextRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTextView = null;
    target.mTextRight = null;

    this.target = null;
  }
}
