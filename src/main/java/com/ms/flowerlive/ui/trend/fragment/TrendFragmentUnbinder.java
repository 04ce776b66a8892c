/*
 * Binds a TrendFragment's views. The constructor finds each view by id in the given source and
 * stores it in a field of the target. For three of those views it also keeps the view and attaches
 * a click listener that forwards to a target method. unbind reverses this: it nulls the target's
 * view fields, detaches those listeners and drops its own references. It may run only once after
 * construction, because a second call finds target null and throws.
 */
package com.ms.flowerlive.ui.trend.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.trend.widget.float_view.view.AudioTopView;
import com.ms.flowerlive.widget.SwitchTopView;

public class TrendFragmentUnbinder<T extends TrendFragment> implements Unbinder {
  protected T target;

  private View viewRelease;

  private View viewSearch;

  private View viewNewMsg;

  /**
   * The required lookups throw when a view is missing, so every field set here is non-null once
   * the constructor returns.
   */
  public TrendFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwMainTop = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mSwMainTop'", SwitchTopView.class);

    view = finder.findRequiredView(source, R.id.iv_release, "field 'mIvRelease' and method 'onViewClicked'");
    target.mIvRelease = finder.castView(view, R.id.iv_release, "field 'mIvRelease'", TextView.class);
    // The view is kept so that unbind can still clear its listener after the target's field has
    // been nulled.
    viewRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTrendViewpager = finder.findRequiredViewAsType(source, R.id.trend_viewpager, "field 'mTrendViewpager'", ViewPager.class);

    view = finder.findRequiredView(source, R.id.trend_iv_search, "field 'mTrendTvSearch' and method 'onClicked'");
    target.mTrendTvSearch = finder.castView(view, R.id.trend_iv_search, "field 'mTrendTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnMsgClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", Button.class);
    viewNewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMsgClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag and is cleared last, so a repeated unbind stops here rather
    // than reaching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwMainTop = null;
    target.mIvRelease = null;
    target.mTrendViewpager = null;
    target.mTrendTvSearch = null;
    target.mBtnNewMsg = null;
    target.mTopAudioView = null;

    viewRelease.setOnClickListener(null);
    viewRelease = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewNewMsg.setOnClickListener(null);
    viewNewMsg = null;

    this.target = null;
  }
}
