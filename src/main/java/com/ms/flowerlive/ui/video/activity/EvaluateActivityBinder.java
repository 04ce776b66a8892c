/*
 * Binds EvaluateActivity for Butter Knife. Each required view is looked up in the source and
 * stored in the matching activity field. Clicks on the submit view, the return icon and the right
 * text all go to the activity's onViewClicked, which separates them by id. The three clickable
 * views are kept here so unbind can remove their listeners after nulling every field, and unbind
 * throws if it is called a second time.
 */
package com.ms.flowerlive.ui.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.RatingBar;

public class EvaluateActivityBinder<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach this view's click listener; returnView and rightView are kept
   * for the same reason.
   */
  private View submitView;

  private View returnView;

  private View rightView;

  public EvaluateActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs a field and a click listener, or only a listener.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStarTips = finder.findRequiredViewAsType(source, R.id.tv_star_tip, "field 'mTvStarTips'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvCallTime = finder.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
    target.mTvCallTotal = finder.findRequiredViewAsType(source, R.id.tv_call_total, "field 'mTvCallTotal'", TextView.class);
    target.mTvToBill = finder.findRequiredViewAsType(source, R.id.tv_to_bill, "field 'mTvToBill'", TextView.class);
    // The submit view is both a field, whose background the rating listener changes, and a click
    // source, so it is found once and then cast.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener collapses quick repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRewardInfo = finder.findRequiredViewAsType(source, R.id.tv_reward_info, "field 'mTvRewardInfo'", TextView.class);
    target.mTvEndInfo = finder.findRequiredViewAsType(source, R.id.tv_end_info, "field 'mTvEndInfo'", TextView.class);
    target.mRatBar = finder.findRequiredViewAsType(source, R.id.rat_bar, "field 'mRatBar'", RatingBar.class);
    // The return icon and the right text have no fields in the activity; they are found only to
    // carry the listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    rightView = view;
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
    // target is nulled last, so a repeat call throws here rather than calling setOnClickListener
    // on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvStarTips = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvCallTime = null;
    target.mTvCallTotal = null;
    target.mTvToBill = null;
    target.mTvSubmit = null;
    target.mTvRewardInfo = null;
    target.mTvEndInfo = null;
    target.mRatBar = null;

    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
