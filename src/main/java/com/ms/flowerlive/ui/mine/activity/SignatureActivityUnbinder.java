package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

/**
 * The views of SignatureActivity's layout in its fields, and its clicks.
 */
public class SignatureActivityUnbinder<T extends SignatureActivity> implements Unbinder {
  protected T target;

  public SignatureActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mTvSignatureTips = finder.findRequiredViewAsType(source, R.id.tv_signature_tips, "field 'mTvSignatureTips'", TextView.class);
    target.mIvReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvRelocation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn.setOnClickListener(null);
    target.mTvRight.setOnClickListener(null);
    target.mTvRelocation.setOnClickListener(null);
    target.mIvReturn = null;
    target.mIvTitle = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;
    target.mRlLayout = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mTvSignatureTips = null;
    this.target = null;
  }
}
