package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.LoadingStatusLayout;

public class ReceiveGiftActivity_ViewBinding<T extends ReceiveGiftActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public ReceiveGiftActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    returnView = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(returnView, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.receive_gift_recycler, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mReceiveGiftRecycler = null;
    target.mLoadingStatusLayout = null;
    returnView.setOnClickListener(null);
    returnView = null;
    this.target = null;
  }
}
