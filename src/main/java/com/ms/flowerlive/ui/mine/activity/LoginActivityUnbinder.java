/*
 * Wires LoginActivity's views into its fields: the logo image, the protocol text, the background
 * video view and the root layout. Clicks on the protocol text and on four login entry views all go
 * to the single onViewClicked(View), which receives the clicked view so the activity can tell them
 * apart by id. Every listener is debounced, and each clicked view is kept in a private field so
 * that unbind can strip its listener. unbind must follow construction once; a second call throws
 * because target is already cleared.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.FullScreenVideoView;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Five view references are held only for unbind, and only protocolView also has a matching
   * target field.
   */
  private View protocolView;

  private View wechatView;

  private View qqView;

  private View sinaView;

  private View phoneView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvLoginLogger = finder.findRequiredViewAsType(source, R.id.iv_login_logger, "field 'mIvLoginLogger'", ImageView.class);
    // The protocol text is both a field and a click source. It is found once as a plain View and
    // cast to TextView for the field, while the same reference receives the listener.
    view = finder.findRequiredView(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol' and method 'onViewClicked'");
    target.mTvLoginProtocol = finder.castView(view, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", FullScreenVideoView.class);
    target.mRelayout = finder.findRequiredViewAsType(source, R.id.relayout, "field 'mRelayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.login_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_sina, "method 'onViewClicked'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.mIvLoginLogger = null;
    target.mTvLoginProtocol = null;
    target.mVideoView = null;
    target.mRelayout = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbinding.
    protocolView.setOnClickListener(null);
    protocolView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;

    this.target = null;
  }
}
