package com.ms.flowerlive.ui.setting.activity;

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

public class BindPhoneNumActivity_ViewBinding<T extends BindPhoneNumActivity> implements Unbinder {
  private static final int[] CLICKS = {R.id.iv_return, R.id.bind_tv_get_code, R.id.tv_bing_phone};

  protected T target;

  private final View[] clickViews = new View[CLICKS.length];

  public BindPhoneNumActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mBindEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.bind_edt_phone_num, "field 'mBindEdtPhoneNum'", EditPhoneNum.class);
    target.mBindEdtSetPwd = finder.findRequiredViewAsType(source, R.id.bind_edt_set_pwd, "field 'mBindEdtSetPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    target.mBindEdtCode = finder.findRequiredViewAsType(source, R.id.bind_edt_code, "field 'mBindEdtCode'", EditText.class);
    target.mBindTvGetCode = finder.findRequiredViewAsType(source, R.id.bind_tv_get_code, "field 'mBindTvGetCode'", TextView.class);
    target.mTvBingPhone = finder.findRequiredViewAsType(source, R.id.tv_bing_phone, "field 'mTvBingPhone'", TextView.class);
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
    target.mBindEdtPhoneNum = null;
    target.mBindEdtSetPwd = null;
    target.mCheckboxPwd = null;
    target.mBindEdtCode = null;
    target.mBindTvGetCode = null;
    target.mTvBingPhone = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    this.target = null;
  }
}
