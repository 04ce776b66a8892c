package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.EditTextWithDel2;

public class MarkNameActivity_ViewBinding<T extends MarkNameActivity> implements Unbinder {
  protected T target;

  private View rightView;

  private View returnView;

  public MarkNameActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    rightView = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and methods 'onClick' and 'onClick'");
    target.mTvRight = finder.castView(rightView, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onClick();
      }
    });
    returnView = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(returnView, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mNickNameEdt = finder.findRequiredViewAsType(source, R.id.nick_name_edt, "field 'mNickNameEdt'", EditTextWithDel2.class);
    target.mTvNickNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNickNameTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvRight = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mNickNameEdt = null;
    target.mTvNickNameTips = null;
    rightView.setOnClickListener(null);
    rightView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    this.target = null;
  }
}
