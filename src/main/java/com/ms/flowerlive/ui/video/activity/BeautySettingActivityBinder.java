/*
 * Binds BeautySettingActivity's views for Butter Knife. The constructor looks up each required
 * view in the source and stores the typed ones in the activity's fields. Clicks on the
 * filter-normal, reset, back and camera-switch views all go to the one onViewClicked method, which
 * has to tell them apart by view id. References to those four views are kept here only so unbind
 * can detach their listeners, and a second unbind throws.
 */
package com.ms.flowerlive.ui.video.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.faceunity.ui.BeautyControlView;
import com.ms.flowerlive.R;

public class BeautySettingActivityBinder<T extends BeautySettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the other three view fields are
   * kept for the same reason.
   */
  private View filterNormalView;

  private View resetView;

  private View backView;

  private View switchCamView;

  public BeautySettingActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field where there is
    // one, then given the listener.
    View view;
    target.mBeautyControlView = finder.findRequiredViewAsType(source, R.id.faceunity_control, "field 'mBeautyControlView'", BeautyControlView.class);
    target.mTvFilterPro = finder.findRequiredViewAsType(source, R.id.tv_filter_pro, "field 'mTvFilterPro'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_filter_normal, "field 'mTvFilterNormal' and method 'onViewClicked'");
    target.mTvFilterNormal = finder.castView(view, R.id.tv_filter_normal, "field 'mTvFilterNormal'", TextView.class);
    filterNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onViewClicked'");
    target.mTvReset = finder.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The camera-switch view has no field in the activity, so it is found only for its click
    // handler and kept here for unbind.
    view = finder.findRequiredView(source, R.id.iv_bt_switch_cam, "method 'onViewClicked'");
    switchCamView = view;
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
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBeautyControlView = null;
    target.mTvFilterPro = null;
    target.mTvFilterNormal = null;
    target.mTvReset = null;
    target.mTvBack = null;

    filterNormalView.setOnClickListener(null);
    filterNormalView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;
    switchCamView.setOnClickListener(null);
    switchCamView = null;

    this.target = null;
  }
}
