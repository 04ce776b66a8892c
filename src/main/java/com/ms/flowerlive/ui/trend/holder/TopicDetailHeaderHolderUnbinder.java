package com.ms.flowerlive.ui.trend.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;

/**
 * Binds TopicDetailHeaderHolder's views and its click handlers; every view is required.
 */
public class TopicDetailHeaderHolderUnbinder<T extends TopicDetailHeaderHolder> implements Unbinder {
  protected T target;

  public TopicDetailHeaderHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRlPaperContainer = finder.findRequiredViewAsType(source, R.id.rl_paper_container, "field 'mRlPaperContainer'", RelativeLayout.class);
    target.mIvTopicBg = finder.findRequiredViewAsType(source, R.id.iv_topic_bg, "field 'mIvTopicBg'", ImageView.class);
    target.mIvTopicCover = finder.findRequiredViewAsType(source, R.id.iv_topic_cover, "field 'mIvTopicCover'", ImageView.class);
    target.mTvTopicTitle = finder.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
    target.mTvContentCnt = finder.findRequiredViewAsType(source, R.id.tv_content_cnt, "field 'mTvContentCnt'", TextView.class);
    target.mTvJoinCnt = finder.findRequiredViewAsType(source, R.id.tv_join_cnt, "field 'mTvJoinCnt'", TextView.class);
    target.mTvPreviewNum = finder.findRequiredViewAsType(source, R.id.tv_preview_num, "field 'mTvPreviewNum'", TextView.class);
    target.mTopicDetailBanner = finder.findRequiredViewAsType(source, R.id.topic_detail_banner, "field 'mTopicDetailBanner'", ConvenientBanner.class);
    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
    target.mLayoutHeaderBottom = finder.findRequiredViewAsType(source, R.id.layout_header_bottom, "field 'mLayoutHeaderBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlPaperContainer = null;
    target.mIvTopicBg = null;
    target.mIvTopicCover = null;
    target.mTvTopicTitle = null;
    target.mTvContentCnt = null;
    target.mTvJoinCnt = null;
    target.mTvPreviewNum = null;
    target.mTopicDetailBanner = null;
    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;
    target.mLayoutHeaderBottom = null;

    this.target = null;
  }
}
