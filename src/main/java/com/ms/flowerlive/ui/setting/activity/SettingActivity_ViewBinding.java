package com.ms.flowerlive.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  private static final int[] CLICKS = {R.id.iv_return, R.id.rl_open_notification, R.id.rl_open_permission, R.id.rl_about_hk, R.id.rl_mark_list, R.id.rl_black_list, R.id.rl_secrecy_setting, R.id.rl_clear_call, R.id.rl_clear_chated, R.id.rl_clear_cache, R.id.rl_reset_app, R.id.rl_account_safe, R.id.tv_logout, R.id.rl_one_step_gone};

  protected T target;

  private final View[] clickViews = new View[CLICKS.length];

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnMsgTip = finder.findRequiredViewAsType(source, R.id.sbtn_msg_tip, "field 'mSbtnMsgTip'", SwitchButton.class);
    target.mSbtnEmojiSearch = finder.findRequiredViewAsType(source, R.id.sbtn_emoji_search, "field 'mSbtnEmojiSearch'", SwitchButton.class);
    target.mSbtnBillNotice = finder.findRequiredViewAsType(source, R.id.sbtn_bill_notice, "field 'mSbtnBillNotice'", SwitchButton.class);
    target.mSbtnPayError = finder.findRequiredViewAsType(source, R.id.sbtn_pay_error, "field 'mSbtnPayError'", SwitchButton.class);
    target.mSbtnBeauty = finder.findRequiredViewAsType(source, R.id.sbtn_beauty_sw, "field 'mSbtnBeauty'", SwitchButton.class);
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
    target.mSbtnMsgTip = null;
    target.mSbtnEmojiSearch = null;
    target.mSbtnBillNotice = null;
    target.mSbtnPayError = null;
    target.mSbtnBeauty = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    this.target = null;
  }
}
