/*
 * Binds ComplainActivity's title, right-hand text and recycler list fields, and sends clicks on
 * the right text and the return icon to its onViewClicked, which separates them by id. unbind
 * clears the fields, detaches both listeners and refuses a second call.
 */
package com.ms.flowerlive.ui.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class ComplainActivityBinder<T extends ComplainActivity> implements Unbinder {
  protected T target;

  private View rightView;

  private View returnView;

  public ComplainActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.complain_recycler, "field 'mRcvList'", RecyclerView.class);
    // The return icon has no field in the activity; it is found only to carry the click handler.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the throw stops a second pass from calling
    // setOnClickListener on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvList = null;

    rightView.setOnClickListener(null);
    rightView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
