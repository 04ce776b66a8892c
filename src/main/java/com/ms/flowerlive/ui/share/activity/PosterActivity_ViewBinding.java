package com.ms.flowerlive.ui.share.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

/**
 * The views of PosterActivity's layout in its fields; close and save go to onViewClicked.
 */
public class PosterActivity_ViewBinding<T extends PosterActivity> implements Unbinder {
  protected T target;

  public PosterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mLlPoster = finder.findRequiredViewAsType(source, R.id.ll_poster, "field 'mLlPoster'", LinearLayout.class);
    target.mPosterIvClose = finder.findRequiredViewAsType(source, R.id.poster_iv_close, "field 'mPosterIvClose'", ImageView.class);
    target.mPosterIvDown = finder.findRequiredViewAsType(source, R.id.poster_iv_down, "field 'mPosterIvDown'", ImageView.class);
    target.mPosterContainer = finder.findRequiredViewAsType(source, R.id.poster_container, "field 'mPosterContainer'", RelativeLayout.class);
    target.mPosterIvText = finder.findRequiredViewAsType(source, R.id.poster_iv_text, "field 'mPosterIvText'", ImageView.class);
    target.mPosterIvPhoto = finder.findRequiredViewAsType(source, R.id.poster_iv_photo, "field 'mPosterIvPhoto'", ImageView.class);
    target.mPosterTvName = finder.findRequiredViewAsType(source, R.id.poster_tv_name, "field 'mPosterTvName'", TextView.class);
    target.mPosterTvSex = finder.findRequiredViewAsType(source, R.id.poster_tv_sex, "field 'mPosterTvSex'", TextView.class);
    target.mPosterTvAge = finder.findRequiredViewAsType(source, R.id.poster_tv_age, "field 'mPosterTvAge'", TextView.class);
    target.mPosterTvJob = finder.findRequiredViewAsType(source, R.id.poster_tv_job, "field 'mPosterTvJob'", TextView.class);
    target.mPosterTvSign = finder.findRequiredViewAsType(source, R.id.poster_tv_sign, "field 'mPosterTvSign'", TextView.class);
    target.mPosterIvQrCode = finder.findRequiredViewAsType(source, R.id.poster_iv_qr_code, "field 'mPosterIvQrCode'", ImageView.class);
    target.mPosterShareCode = finder.findRequiredViewAsType(source, R.id.poster_share_code, "field 'mPosterShareCode'", TextView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    target.mPosterIvClose.setOnClickListener(click);
    target.mPosterIvDown.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPosterIvClose.setOnClickListener(null);
    target.mPosterIvDown.setOnClickListener(null);
    target.mLlPoster = null;
    target.mPosterIvClose = null;
    target.mPosterIvDown = null;
    target.mPosterContainer = null;
    target.mPosterIvText = null;
    target.mPosterIvPhoto = null;
    target.mPosterTvName = null;
    target.mPosterTvSex = null;
    target.mPosterTvAge = null;
    target.mPosterTvJob = null;
    target.mPosterTvSign = null;
    target.mPosterIvQrCode = null;
    target.mPosterShareCode = null;
    this.target = null;
  }
}
