package com.ms.flowerlive.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class GiftOrSendReceiveActivityBinder<T extends GiftOrSendReceiveActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public GiftOrSendReceiveActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRcvGiftList = finder.findRequiredViewAsType(source, R.id.rcv_gift_list, "field 'mRcvGiftList'", RecyclerView.class);
    returnView = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mRcvGiftList = null;
    returnView.setOnClickListener(null);
    returnView = null;
    this.target = null;
  }
}
