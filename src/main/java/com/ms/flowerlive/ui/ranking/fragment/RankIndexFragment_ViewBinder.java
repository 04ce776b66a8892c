/*
 * Implements ButterKnife's ViewBinder for RankIndexFragment. bind delegates to
 * bindRankIndexFragment, which returns a new RankIndexFragmentUnbinder that performs all lookups
 * when constructed.
 */
package com.ms.flowerlive.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankIndexFragment_ViewBinder implements ViewBinder<RankIndexFragment> {
  @Override
  public Unbinder bind(final Finder finder, final RankIndexFragment target, Object source) {
    return bindRankIndexFragment(finder, target, source);
  }

  public Unbinder bindRankIndexFragment(final Finder finder, final RankIndexFragment target,
      Object source) {
    return new RankIndexFragmentUnbinder<>(target, finder, source);
  }
}
