/*
 * Implements ButterKnife's ViewBinder for RankFragment. bind and bindRankFragment both return a
 * new RankFragmentUnbinder, which does the view lookups at construction.
 */
package com.ms.flowerlive.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankFragment_ViewBinder implements ViewBinder<RankFragment> {
  @Override
  public Unbinder bind(final Finder finder, final RankFragment target, Object source) {
    return bindRankFragment(finder, target, source);
  }

  public Unbinder bindRankFragment(final Finder finder, final RankFragment target,
      Object source) {
    return new RankFragmentUnbinder<>(target, finder, source);
  }
}
