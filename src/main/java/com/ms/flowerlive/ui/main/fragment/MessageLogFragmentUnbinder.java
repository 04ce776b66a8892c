package com.ms.flowerlive.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.LoadingStatusLayout;

public class MessageLogFragmentUnbinder<T extends MessageLogFragment> implements Unbinder {
  protected T target;

  public MessageLogFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingStatusLayout = null;
    target.mReceiveGiftRecycler = null;
    target.mSwpView = null;

    this.target = null;
  }
}
