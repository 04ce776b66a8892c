/*
 * Binds MainFragment's views through a Butter Knife Finder: it looks up the top switch view, the
 * city label, the view pager and the filter icon, and routes clicks on the city label and filter
 * icon to onViewClicked. unbind clears those fields and listeners and can run once; a second call
 * throws IllegalStateException.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.SwitchTopView;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
        protected T target;

    private View cityClickView;

    private View filterClickView;

    public MainFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type,
        // using the quoted description in the message.
        target.mSwitchTopView = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mSwitchTopView'", SwitchTopView.class);
        View view;
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
        target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
        // The clickable view is kept so unbind can remove its listener.
        cityClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a rapid double tap reaches onViewClicked once.
        cityClickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.mViewPagerContainer = finder.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPagerContainer'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.iv_title_filter, "field 'mIvFilter' and method 'onViewClicked'");
        target.mIvFilter = finder.castView(view, R.id.iv_title_filter, "field 'mIvFilter'", ImageView.class);
        filterClickView = view;
        filterClickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
   }

    @Override
    public void unbind() {
        // The local copy is checked and cleared, and setting this.target to null at the end marks
        // the binding as released.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwitchTopView = null;
        target.mTvCity = null;
        target.mViewPagerContainer = null;
        target.mIvFilter = null;

        cityClickView.setOnClickListener(null);
        cityClickView = null;

        filterClickView.setOnClickListener(null);
        filterClickView = null;

        this.target = null;
      }
    }
