/*
 * Looks up the title, tips and icon views of a ConversationActivity. Clicks on the right title
 * icon, the return icon and the tips container all go to the activity's single onViewClicked
 * method, which tells them apart by the view passed in. The three clicked views are kept in
 * private fields so unbind can detach their listeners before dropping the references.
 */
package com.ms.flowerlive.ui.msg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class ConversationActivityUnbinder<T extends ConversationActivity> implements Unbinder {
  protected T target;

  private View titleRightView;

  private View returnView;

  private View tipsContainerView;

  public ConversationActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChatTips = finder.findRequiredViewAsType(source, R.id.tv_chat_tips, "field 'mTvChatTips'", TextView.class);
    // The right title icon is both a field and a click source. It is found once as a plain View,
    // kept for unbind, then cast to ImageView.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mIvTitleRight' and method 'onViewClicked'");
    target.mIvTitleRight = finder.castView(view, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    titleRightView = view;
    // The debouncing listener keeps a burst of taps from calling onViewClicked several times at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tips_container, "method 'onViewClicked'");
    tipsContainerView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvChatTips = null;
    target.mIvTitleRight = null;
    target.mIvRight = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // activity through the anonymous class.
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    returnView.setOnClickListener(null);
    returnView = null;

    tipsContainerView.setOnClickListener(null);
    tipsContainerView = null;

    this.target = null;
  }
}
