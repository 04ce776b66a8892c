/*
 * Binds the title text and the two edit fields of a PatchActivity. Clicks on the return button and
 * both send buttons go to the activity's one onViewClicked method, which switches on the clicked
 * view. Each clicked view is held in its own field so unbind can remove its listener before
 * dropping it.
 */
package com.ms.flowerlive.ui.msg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class PatchActivityUnbinder<T extends PatchActivity> implements Unbinder {
  protected T target;

  private View returnView;

  private View sendView;

  private View sendApkView;

  public PatchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditTargetId = finder.findRequiredViewAsType(source, R.id.edit_target_id, "field 'mEditTargetId'", EditText.class);
    target.mEditUrl = finder.findRequiredViewAsType(source, R.id.edit_url, "field 'mEditUrl'", EditText.class);
    // The return and send buttons have no field in the activity, so only the click handler is
    // wired and the view is kept here.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_apk, "method 'onViewClicked'");
    sendApkView = view;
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
    // target is null once bindings are cleared, so calling unbind a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEditTargetId = null;
    target.mEditUrl = null;

    returnView.setOnClickListener(null);
    returnView = null;

    sendView.setOnClickListener(null);
    sendView = null;

    sendApkView.setOnClickListener(null);
    sendApkView = null;

    this.target = null;
  }
}
