package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.EditPhoneNum;
import com.ms.flowerlive.widget.EditPwd;

public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public LoginPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvLoginPhone = finder.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'mTvLoginPhone' and method 'onClick'", TextView.class);
    target.mTvForgetPwd = finder.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClick'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'", TextView.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLoginProtocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol' and method 'onClick'", TextView.class);
    target.mLoginEdtNum = finder.findRequiredViewAsType(source, R.id.login_edt_num, "field 'mLoginEdtNum'", EditPhoneNum.class);
    target.mLoginEdtPwd = finder.findRequiredViewAsType(source, R.id.login_edt_pwd, "field 'mLoginEdtPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    clickViews = new View[]{target.mTvForgetPwd, target.mTvLoginPhone, target.mTvLoginProtocol, target.mIvReturn, target.mTvRight};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.mTvLoginPhone = null;
    target.mTvForgetPwd = null;
    target.mTvRight = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvLoginProtocol = null;
    target.mLoginEdtNum = null;
    target.mLoginEdtPwd = null;
    target.mCheckboxPwd = null;

    this.target = null;
  }
}
