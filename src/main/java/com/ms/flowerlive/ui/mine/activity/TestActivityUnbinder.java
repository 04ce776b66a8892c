package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.EditTextWithDel2;

public class TestActivityUnbinder<T extends TestActivity> implements Unbinder {
  private static final int[] CLICKS = {R.id.iv_return, R.id.btn_test, R.id.btn_change_im};

  protected T target;

  private final View[] clickViews = new View[CLICKS.length];

  public TestActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEditText'", EditText.class);
    target.mEditTextWithDel2 = finder.findRequiredViewAsType(source, R.id.edt_del, "field 'mEditTextWithDel2'", EditTextWithDel2.class);
    target.mTvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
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

    target.mTvTitle = null;
    target.mEditText = null;
    target.mEditTextWithDel2 = null;
    target.mTvInfo = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    this.target = null;
  }
}
