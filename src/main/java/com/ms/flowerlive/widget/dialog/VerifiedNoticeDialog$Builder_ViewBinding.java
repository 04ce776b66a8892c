/*
 * Wires the phone-binding layout to a VerifiedNoticeDialog.Builder. It stores the title, phone
 * field, get-code button and code field in the builder, and routes clicks on the get-code,
 * negative and positive views to the builder's onViewClicked. The clicked views are kept here so
 * unbind can detach their listeners and drop every reference to the builder.
 */
package com.ms.flowerlive.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class VerifiedNoticeDialog$Builder_ViewBinding<T extends VerifiedNoticeDialog.Builder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the negative and positive views have no builder
   * field of their own.
   */
  private View viewBtnGetCode;

  private View viewDialogNegative;

  private View viewDialogPositive;

  public VerifiedNoticeDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    View view;
    // findRequiredView and castView are separate calls because the same view is needed both as a
    // field and as a click source.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onViewClicked'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    viewBtnGetCode = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    viewDialogNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    viewDialogPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mEdtPhoneNum = null;
    target.mBtnGetCode = null;
    target.mEdtCodeNum = null;

    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewDialogNegative.setOnClickListener(null);
    viewDialogNegative = null;
    viewDialogPositive.setOnClickListener(null);
    viewDialogPositive = null;

    this.target = null;
  }
}
