package com.ms.flowerlive.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.GuardianView;

public class GuardianActivityUnbinder<T extends GuardianActivity> implements Unbinder {
  protected T target;

  private View returnView;

  private View guardianButton;

  public GuardianActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    returnView = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(returnView, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayoutIv = finder.findRequiredViewAsType(source, R.id.layout_iv, "field 'mLayoutIv'", RelativeLayout.class);
    target.mIvGuardian = finder.findRequiredViewAsType(source, R.id.iv_guardian, "field 'mIvGuardian'", GuardianView.class);
    target.mGuardIvHim = finder.findRequiredViewAsType(source, R.id.guard_iv_me, "field 'mGuardIvHim'", ImageView.class);
    target.mGuardIvHMe = finder.findRequiredViewAsType(source, R.id.guard_iv_him, "field 'mGuardIvHMe'", ImageView.class);
    target.mGuardToday = finder.findRequiredViewAsType(source, R.id.guard_today, "field 'mGuardToday'", TextView.class);
    target.mGuardRecycler = finder.findRequiredViewAsType(source, R.id.guard_recycler, "field 'mGuardRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_view, "field 'mSwLayout'", SwipeRefreshLayout.class);
    guardianButton = finder.findRequiredView(source, R.id.btn_guardian, "field 'mBtnGuardian' and method 'onBtnClicked'");
    target.mBtnGuardian = finder.castView(guardianButton, R.id.btn_guardian, "field 'mBtnGuardian'", Button.class);
    guardianButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked();
      }
    });
    target.mTvNum = finder.findRequiredViewAsType(source, R.id.tv_guardian_num, "field 'mTvNum'", TextView.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", FrameLayout.class);
    target.mTvGuardianNone = finder.findRequiredViewAsType(source, R.id.tv_guardian_none, "field 'mTvGuardianNone'", TextView.class);
    target.mLayoutGuardian = finder.findRequiredViewAsType(source, R.id.layout_guardian, "field 'mLayoutGuardian'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRlLayout = null;
    target.mIvTitleRight = null;
    target.mIvTitle = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvReturn = null;
    target.mLayoutIv = null;
    target.mIvGuardian = null;
    target.mGuardIvHim = null;
    target.mGuardIvHMe = null;
    target.mGuardToday = null;
    target.mGuardRecycler = null;
    target.mSwLayout = null;
    target.mBtnGuardian = null;
    target.mTvNum = null;
    target.mEmptyLayout = null;
    target.mTvGuardianNone = null;
    target.mLayoutGuardian = null;
    returnView.setOnClickListener(null);
    returnView = null;
    guardianButton.setOnClickListener(null);
    guardianButton = null;
    this.target = null;
  }
}
