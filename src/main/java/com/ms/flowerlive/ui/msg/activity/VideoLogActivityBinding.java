/*
 * Binds the video-log activity's title text and three edit fields to its layout, and sends clicks
 * on the return, send and clear views to the target's one onViewClicked handler. The constructor
 * looks up each view through the Finder and writes the widgets into the target's fields. It keeps
 * the three clickable views so that unbind can detach their listeners. Call unbind at most once
 * after construction: it nulls the target's fields, removes the listeners and clears target, so a
 * second call throws.
 */
package com.ms.flowerlive.ui.msg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class VideoLogActivityBinding<T extends VideoLogActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the two fields below serve the same
   * purpose.
   */
  private View ivReturnView;

  private View btnSendView;

  private View btnClearView;

  public VideoLogActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: the ButterKnife finder throws if the id is absent from source, and
    // names the field in its message.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditTargetId = finder.findRequiredViewAsType(source, R.id.edit_target_id, "field 'mEditTargetId'", EditText.class);
    target.mEditTargetId2 = finder.findRequiredViewAsType(source, R.id.edit_target_id2, "field 'mEditTargetId2'", EditText.class);
    target.mEditLogDay = finder.findRequiredViewAsType(source, R.id.edit_log_day, "field 'mEditLogDay'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    // The debouncing listener collapses rapid repeated taps into one call, and the shared handler
    // must tell the three views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target first makes a second unbind fail with this message instead of dereferencing
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEditTargetId = null;
    target.mEditTargetId2 = null;
    target.mEditLogDay = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
