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

public class ForgetPwdActivityUnbinder<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public ForgetPwdActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    target.mEdtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode' and method 'onClick'", EditText.class);
    target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'", TextView.class);
    target.mEdtSetPwd = finder.findRequiredViewAsType(source, R.id.edt_set_pwd, "field 'mEdtSetPwd'", EditPwd.class);
    target.mCheckboxSetPwd = finder.findRequiredViewAsType(source, R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
    target.mEdtEnsurePwd = finder.findRequiredViewAsType(source, R.id.edt_ensure_pwd, "field 'mEdtEnsurePwd'", EditPwd.class);
    target.mCheckboxEnsurePwd = finder.findRequiredViewAsType(source, R.id.checkbox_ensure_pwd, "field 'mCheckboxEnsurePwd'", CheckBox.class);
    target.mTvSubmit = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'", TextView.class);
    clickViews = new View[]{target.mIvReturn, target.mTvGetCode, target.mEdtCode, target.mTvSubmit};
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
    target.mEdtPhoneNum = null;
    target.mEdtCode = null;
    target.mTvGetCode = null;
    target.mEdtSetPwd = null;
    target.mCheckboxSetPwd = null;
    target.mEdtEnsurePwd = null;
    target.mCheckboxEnsurePwd = null;
    target.mTvSubmit = null;

    this.target = null;
  }
}
