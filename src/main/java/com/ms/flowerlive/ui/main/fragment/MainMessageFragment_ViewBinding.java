package com.ms.flowerlive.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.SwitchTopView;

public class MainMessageFragment_ViewBinding<T extends MainMessageFragment> implements Unbinder {
  protected T target;

  private View viewIvAdd;

  public MainMessageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSwMainTop = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mSwMainTop'", SwitchTopView.class);
    target.mMessageViewpager = finder.findRequiredViewAsType(source, R.id.message_viewpager, "field 'mMessageViewpager'", ViewPager.class);
    View view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwMainTop = null;
    target.mMessageViewpager = null;
    target.mIvAdd = null;
    target.mLlLayout = null;

    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;

    this.target = null;
  }
}
