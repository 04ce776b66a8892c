package com.ms.flowerlive.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> implements Unbinder {
  private static final int[] CLICKS = {R.id.iv_return};

  protected T target;

  private final View[] clickViews = new View[CLICKS.length];

  public AccountSecurityActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvBindWechat = finder.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'mTvBindWechat'", TextView.class);
    target.mTvBindQq = finder.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'mTvBindQq'", TextView.class);
    target.mTvBindWeibo = finder.findRequiredViewAsType(source, R.id.tv_bind_weibo, "field 'mTvBindWeibo'", TextView.class);
    target.mTvWechatName = finder.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'mTvWechatName'", TextView.class);
    target.mTvQqName = finder.findRequiredViewAsType(source, R.id.tv_qq_name, "field 'mTvQqName'", TextView.class);
    target.mTvWeiboName = finder.findRequiredViewAsType(source, R.id.tv_weibo_name, "field 'mTvWeiboName'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvPhoneBind = finder.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'mTvPhoneBind'", TextView.class);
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
    target.mTvBindWechat = null;
    target.mTvBindQq = null;
    target.mTvBindWeibo = null;
    target.mTvWechatName = null;
    target.mTvQqName = null;
    target.mTvWeiboName = null;
    target.mTvMobile = null;
    target.mTvPhoneBind = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    this.target = null;
  }
}
