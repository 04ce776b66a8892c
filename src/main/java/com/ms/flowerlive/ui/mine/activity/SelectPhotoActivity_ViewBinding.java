package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

import uk.co.senab.photoview.PhotoView;

/**
 * The views of SelectPhotoActivity's layout in its fields, and its clicks.
 */
public class SelectPhotoActivity_ViewBinding<T extends SelectPhotoActivity> implements Unbinder {
  protected T target;

  public SelectPhotoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", PhotoView.class);
    target.mIvCheck = finder.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mLayoutCheck = finder.findRequiredViewAsType(source, R.id.layout_check, "field 'mLayoutCheck'", LinearLayout.class);
    target.mIvReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutCheck.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn.setOnClickListener(null);
    target.mLayoutCheck.setOnClickListener(null);
    target.mTvRight.setOnClickListener(null);
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mPhoto = null;
    target.mIvCheck = null;
    target.mLayoutCheck = null;
    this.target = null;
  }
}
