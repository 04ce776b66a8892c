package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.EditPhoneNum;
import com.ms.flowerlive.widget.EditPwd;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRegisterEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.register_edt_phone_num, "field 'mRegisterEdtPhoneNum'", EditPhoneNum.class);
    target.mRegisterEdtSetPwd = finder.findRequiredViewAsType(source, R.id.register_edt_set_pwd, "field 'mRegisterEdtSetPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    target.mRegisterEdtCode = finder.findRequiredViewAsType(source, R.id.register_edt_code, "field 'mRegisterEdtCode'", EditText.class);
    target.mRegisterTvGetCode = finder.findRequiredViewAsType(source, R.id.register_tv_get_code, "field 'mRegisterTvGetCode' and method 'onClick'", TextView.class);
    target.mRegisterTvRegister = finder.findRequiredViewAsType(source, R.id.register_tv_register, "field 'mRegisterTvRegister' and method 'onClick'", TextView.class);
    target.mTvLoginProtocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol' and method 'onClick'", TextView.class);
    clickViews = new View[]{target.mRegisterTvGetCode, target.mRegisterTvRegister, target.mTvLoginProtocol, target.mIvReturn};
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
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRegisterEdtPhoneNum = null;
    target.mRegisterEdtSetPwd = null;
    target.mCheckboxPwd = null;
    target.mRegisterEdtCode = null;
    target.mRegisterTvGetCode = null;
    target.mRegisterTvRegister = null;
    target.mTvLoginProtocol = null;

    this.target = null;
  }
}
