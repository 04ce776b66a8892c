/*
 * Binds six of ImageSelectActivity's view fields and routes clicks on four of them to a single
 * onClick handler. Each clickable view is looked up once with findRequiredView, cast to its type
 * for the field, and kept in a private field for unbinding. The two RecyclerViews are bound as
 * fields only, with no listener. unbind nulls every target field, detaches the four listeners and
 * then clears target, so a second unbind throws IllegalStateException.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

/**
 * Type parameter T lets the binding accept ImageSelectActivity or any subclass of it.
 */
public class ImageSelectActivity_ViewBinding<T extends ImageSelectActivity> implements Unbinder {
  protected T target;

  private View tvBackView;

  private View tvTitleView;

  private View tvRightView;

  private View ivSelectView;

  public ImageSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each lookup, so each view is fetched once and serves both the field
    // and the listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // Stored so unbind can remove this listener later. The target field alone is nulled, not
    // detached.
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so one onClick can tell the four views apart by id.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect' and method 'onClick'");
    target.mIvSelect = finder.castView(view, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two lists have no click binding, so the typed lookup is enough and no view is kept for
    // unbinding.
    target.mRvImg = finder.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    target.mRvFolder = finder.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvSelect = null;
    target.mRvImg = null;
    target.mRvFolder = null;

    // The anonymous listeners capture target, so detaching them drops the views' hold on the
    // activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;

    this.target = null;
  }
}
