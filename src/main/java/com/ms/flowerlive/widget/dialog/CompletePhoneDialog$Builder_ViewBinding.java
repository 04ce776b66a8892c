/*
 * Binds a CompletePhoneDialog.Builder to its inflated layout. The constructor assigns the four
 * view fields and attaches one click handler to each of the three buttons, all routed to
 * onViewClicked. The three button views are kept here so that unbind can detach their listeners.
 * unbind clears both the target's fields and this object's references, and it may be called only
 * once.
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

public class CompletePhoneDialog$Builder_ViewBinding<T extends CompletePhoneDialog.Builder> implements Unbinder {
  protected T target;

  private View viewBtnGetCode;

  private View viewDialogNegative;

  private View viewDialogPositive;

  /**
   * Each required lookup fails if its id is missing from the layout, so the layout must contain
   * all six ids.
   */
  public CompletePhoneDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    // The code button is both stored on the target and given a click handler, so it is looked up
    // once and then cast.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onViewClicked'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    viewBtnGetCode = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    // The two dialog buttons get only a click handler; the target holds no field for them.
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    viewDialogNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    viewDialogPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of dereferencing
    // cleared views.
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

    // Clearing the target last makes it the marker that the guard at the top of unbind checks.
    this.target = null;
  }
}
