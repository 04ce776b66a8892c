package com.ms.flowerlive.ui.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  private static final int[] CLICKS = {R.id.iv_return, R.id.tv_copyright, R.id.layout_give_praise, R.id.tv_protocol, R.id.update_check};

  protected T target;

  private final View[] clickViews = new View[CLICKS.length];

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mAboutTvVersion = finder.findRequiredViewAsType(source, R.id.about_tv_version, "field 'mAboutTvVersion'", TextView.class);
    target.mLayoutGivePraise = finder.findRequiredViewAsType(source, R.id.layout_give_praise, "field 'mLayoutGivePraise'", RelativeLayout.class);
    target.mAboutRecycler = finder.findRequiredViewAsType(source, R.id.about_recycler, "field 'mAboutRecycler'", RecyclerView.class);
    target.mUpdateCheck = finder.findRequiredViewAsType(source, R.id.update_check, "field 'mUpdateCheck'", RelativeLayout.class);
    target.mTvProtocol = finder.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = finder.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mAboutTvVersion = null;
    target.mLayoutGivePraise = null;
    target.mAboutRecycler = null;
    target.mUpdateCheck = null;
    target.mTvProtocol = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    this.target = null;
  }
}
