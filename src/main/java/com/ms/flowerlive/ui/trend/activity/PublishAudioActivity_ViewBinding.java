package com.ms.flowerlive.ui.trend.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.trend.widget.audio_play_view.AudioPlayerView;

/**
 * Binds PublishAudioActivity's views and its click handler; every view is required.
 */
public class PublishAudioActivity_ViewBinding<T extends PublishAudioActivity> implements Unbinder {
  protected T target;

  private View viewBtnSubmit;
  private View viewTvRelocation;
  private View viewIvReturn;

  public PublishAudioActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    final View.OnClickListener onViewClickedListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_relocation, "field 'mTvRelocation' and method 'onViewClicked'");
    target.mTvRelocation = finder.castView(view, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    viewTvRelocation = view;
    view.setOnClickListener(onViewClickedListener);
    target.mApView = finder.findRequiredViewAsType(source, R.id.ap_view, "field 'mApView'", AudioPlayerView.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(onViewClickedListener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEdtInput = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;
    target.mApView = null;
    target.mTvInputLimit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvRelocation.setOnClickListener(null);
    viewTvRelocation = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
