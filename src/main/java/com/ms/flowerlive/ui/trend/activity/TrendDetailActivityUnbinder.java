package com.ms.flowerlive.ui.trend.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.ms.flowerlive.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.ms.flowerlive.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds TrendDetailActivity's views and its click handlers; every view is required.
 */
public class TrendDetailActivityUnbinder<T extends TrendDetailActivity> implements Unbinder {
  protected T target;

  private View viewLayoutDiscuss;
  private View viewLayoutLike;
  private View viewLayoutGift;
  private View viewIvDoMore;
  private View viewTrendDetailTvContent;
  private View viewLayoutListen;
  private View viewLayoutShare;
  private View viewIvReturn;
  private View viewTrendDetailTvFollow;
  private View viewTrendDetailIvPhoto;
  private View viewIvTrendVoiceText;
  private View viewTvDiscuss;
  private View viewTrendTvSend;
  private View viewTrendDetailTvNickname;

  public TrendDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    final View.OnClickListener onViewClickedListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.mFlGift = finder.findRequiredViewAsType(source, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
    target.mIvRocket = finder.findRequiredViewAsType(source, R.id.iv_rocket, "field 'mIvRocket'", ImageView.class);
    target.mTvGiftContent = finder.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'mTvGiftContent'", TextView.class);
    target.mLayoutRocket = finder.findRequiredViewAsType(source, R.id.layout_rocket, "field 'mLayoutRocket'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.layout_discuss, "field 'mLayoutDiscuss' and method 'onViewClicked'");
    target.mLayoutDiscuss = finder.castView(view, R.id.layout_discuss, "field 'mLayoutDiscuss'", FrameLayout.class);
    viewLayoutDiscuss = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.layout_like, "field 'mLayoutLike' and method 'onViewClicked'");
    target.mLayoutLike = finder.castView(view, R.id.layout_like, "field 'mLayoutLike'", FrameLayout.class);
    viewLayoutLike = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.layout_gift, "field 'mLayoutGift' and method 'onViewClicked'");
    target.mLayoutGift = finder.castView(view, R.id.layout_gift, "field 'mLayoutGift'", FrameLayout.class);
    viewLayoutGift = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onViewClicked'");
    target.mLayoutShare = finder.castView(view, R.id.layout_share, "field 'mLayoutShare'", FrameLayout.class);
    viewLayoutShare = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.layout_listen, "field 'mLayoutListen' and method 'onViewClicked'");
    target.mLayoutListen = finder.castView(view, R.id.layout_listen, "field 'mLayoutListen'", FrameLayout.class);
    viewLayoutListen = view;
    view.setOnClickListener(onViewClickedListener);
    target.mLayoutEdit = finder.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.mTrendEdit = finder.findRequiredViewAsType(source, R.id.trend_edit, "field 'mTrendEdit'", EditText.class);
    target.mTrendLine = finder.findRequiredViewAsType(source, R.id.trend_line, "field 'mTrendLine'", View.class);
    view = finder.findRequiredView(source, R.id.trend_tv_send, "field 'mTrendTvSend' and method 'onViewClicked'");
    target.mTrendTvSend = finder.castView(view, R.id.trend_tv_send, "field 'mTrendTvSend'", TextView.class);
    viewTrendTvSend = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.tv_discuss, "field 'mTvDiscuss' and method 'onViewClicked'");
    target.mTvDiscuss = finder.castView(view, R.id.tv_discuss, "field 'mTvDiscuss'", TextView.class);
    viewTvDiscuss = view;
    view.setOnClickListener(onViewClickedListener);
    target.mIvDiscuss = finder.findRequiredViewAsType(source, R.id.iv_discuss, "field 'mIvDiscuss'", ImageView.class);
    target.mItemTrendDiscussNum = finder.findRequiredViewAsType(source, R.id.item_trend_discuss_num, "field 'mItemTrendDiscussNum'", TextView.class);
    target.mIvLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mItemTrendLikeNum = finder.findRequiredViewAsType(source, R.id.item_trend_like_num, "field 'mItemTrendLikeNum'", TextView.class);
    target.mIvGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mItemTrendGiftNum = finder.findRequiredViewAsType(source, R.id.item_trend_gift_num, "field 'mItemTrendGiftNum'", TextView.class);
    target.mIvListen = finder.findRequiredViewAsType(source, R.id.iv_listen, "field 'mIvListen'", ImageView.class);
    target.mItemTrendListenNum = finder.findRequiredViewAsType(source, R.id.item_trend_listen_num, "field 'mItemTrendListenNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(onViewClickedListener);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvShenhe = finder.findRequiredViewAsType(source, R.id.iv_shenhe, "field 'mIvShenhe'", ImageView.class);
    target.mSimpleMarqueeView = finder.findRequiredViewAsType(source, R.id.trend_simpleMarqueeView, "field 'mSimpleMarqueeView'", SimpleMarqueeView.class);
    view = finder.findRequiredView(source, R.id.iv_do_more, "field 'mIvDoMore' and method 'onViewClicked'");
    target.mIvDoMore = finder.castView(view, R.id.iv_do_more, "field 'mIvDoMore'", ImageView.class);
    viewIvDoMore = view;
    view.setOnClickListener(onViewClickedListener);
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mTrendDetailRecycler = finder.findRequiredViewAsType(source, R.id.trend_detail_recycler, "field 'mTrendDetailRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.trend_detail_iv_photo, "field 'mTrendDetailIvPhoto' and method 'onViewClicked'");
    target.mTrendDetailIvPhoto = finder.castView(view, R.id.trend_detail_iv_photo, "field 'mTrendDetailIvPhoto'", ImageView.class);
    viewTrendDetailIvPhoto = view;
    view.setOnClickListener(onViewClickedListener);
    target.mTrendDetailTvAge = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_age, "field 'mTrendDetailTvAge'", TextView.class);
    target.mTrendDetailTvCity = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_city, "field 'mTrendDetailTvCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_nickname, "field 'mTrendDetailTvNickname' and method 'onViewClicked'");
    target.mTrendDetailTvNickname = finder.castView(view, R.id.trend_detail_tv_nickname, "field 'mTrendDetailTvNickname'", TextView.class);
    viewTrendDetailTvNickname = view;
    view.setOnClickListener(onViewClickedListener);
    target.mTrendDetailIvGender = finder.findRequiredViewAsType(source, R.id.trend_detail_iv_gender, "field 'mTrendDetailIvGender'", ImageView.class);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_follow, "field 'mTrendDetailTvFollow' and method 'onViewClicked'");
    target.mTrendDetailTvFollow = finder.castView(view, R.id.trend_detail_tv_follow, "field 'mTrendDetailTvFollow'", TextView.class);
    viewTrendDetailTvFollow = view;
    view.setOnClickListener(onViewClickedListener);
    target.mTrendDetailTvTime = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_time, "field 'mTrendDetailTvTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_content, "field 'mTrendDetailTvContent' and method 'onViewClicked'");
    target.mTrendDetailTvContent = finder.castView(view, R.id.trend_detail_tv_content, "field 'mTrendDetailTvContent'", TextView.class);
    viewTrendDetailTvContent = view;
    view.setOnClickListener(onViewClickedListener);
    target.mIvWatch = finder.findRequiredViewAsType(source, R.id.iv_watch, "field 'mIvWatch'", ImageView.class);
    target.mItemTrendWatchNum = finder.findRequiredViewAsType(source, R.id.item_trend_watch_num, "field 'mItemTrendWatchNum'", TextView.class);
    target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mItemTrendShareNum = finder.findRequiredViewAsType(source, R.id.item_trend_share_num, "field 'mItemTrendShareNum'", TextView.class);
    target.mTrendDetailRecyclerPic = finder.findRequiredViewAsType(source, R.id.trend_detail_recycler_pic, "field 'mTrendDetailRecyclerPic'", RecyclerView.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
    target.mIvLikeArrow = finder.findRequiredViewAsType(source, R.id.iv_like_arrow, "field 'mIvLikeArrow'", ImageView.class);
    target.mIvGiftArrow = finder.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'mIvGiftArrow'", ImageView.class);
    target.mIvListenArrow = finder.findRequiredViewAsType(source, R.id.iv_listen_arrow, "field 'mIvListenArrow'", ImageView.class);
    target.mIvDiscussArrow = finder.findRequiredViewAsType(source, R.id.iv_discuss_arrow, "field 'mIvDiscussArrow'", ImageView.class);
    target.mLayoutNicknameAndAge = finder.findRequiredViewAsType(source, R.id.layout_nickname_and_age, "field 'mLayoutNicknameAndAge'", LinearLayout.class);
    target.mIvGiftAnim = finder.findRequiredViewAsType(source, R.id.iv_gift_anim, "field 'mIvGiftAnim'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mIvRound1 = finder.findRequiredViewAsType(source, R.id.iv_round1, "field 'mIvRound1'", ImageView.class);
    target.mIvRound2 = finder.findRequiredViewAsType(source, R.id.iv_round2, "field 'mIvRound2'", ImageView.class);
    target.mIvRound3 = finder.findRequiredViewAsType(source, R.id.iv_round3, "field 'mIvRound3'", ImageView.class);
    target.mIvRound4 = finder.findRequiredViewAsType(source, R.id.iv_round4, "field 'mIvRound4'", ImageView.class);
    target.mAudioPlayerView = finder.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioPlayerView'", AudioPlayerView.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mIvRound4OnRocket = finder.findRequiredViewAsType(source, R.id.iv_round4_on_racket, "field 'mIvRound4OnRocket'", ImageView.class);
    target.mIvGiftAnimOnRocket = finder.findRequiredViewAsType(source, R.id.iv_gift_anim_on_racket, "field 'mIvGiftAnimOnRocket'", ImageView.class);
    target.mBtnVoiceInput = finder.findRequiredViewAsType(source, R.id.btn_audio_input_toggle, "field 'mBtnVoiceInput'", Button.class);
    view = finder.findRequiredView(source, R.id.iv_trend_voice_text, "field 'mIvVoiceText' and method 'onViewClicked'");
    target.mIvVoiceText = finder.castView(view, R.id.iv_trend_voice_text, "field 'mIvVoiceText'", ImageView.class);
    viewIvTrendVoiceText = view;
    view.setOnClickListener(onViewClickedListener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlGift = null;
    target.mIvRocket = null;
    target.mTvGiftContent = null;
    target.mLayoutRocket = null;
    target.mLayoutDiscuss = null;
    target.mLayoutLike = null;
    target.mLayoutGift = null;
    target.mLayoutShare = null;
    target.mLayoutListen = null;
    target.mLayoutEdit = null;
    target.mTrendEdit = null;
    target.mTrendLine = null;
    target.mTrendTvSend = null;
    target.mTvDiscuss = null;
    target.mIvDiscuss = null;
    target.mItemTrendDiscussNum = null;
    target.mIvLike = null;
    target.mItemTrendLikeNum = null;
    target.mIvGift = null;
    target.mItemTrendGiftNum = null;
    target.mIvListen = null;
    target.mItemTrendListenNum = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvShenhe = null;
    target.mSimpleMarqueeView = null;
    target.mIvDoMore = null;
    target.mLayoutContainer = null;
    target.mTrendDetailRecycler = null;
    target.mTrendDetailIvPhoto = null;
    target.mTrendDetailTvAge = null;
    target.mTrendDetailTvCity = null;
    target.mTrendDetailTvNickname = null;
    target.mTrendDetailIvGender = null;
    target.mTrendDetailTvFollow = null;
    target.mTrendDetailTvTime = null;
    target.mTrendDetailTvContent = null;
    target.mIvWatch = null;
    target.mItemTrendWatchNum = null;
    target.mIvShare = null;
    target.mItemTrendShareNum = null;
    target.mTrendDetailRecyclerPic = null;
    target.mLayoutContent = null;
    target.mIvLikeArrow = null;
    target.mIvGiftArrow = null;
    target.mIvListenArrow = null;
    target.mIvDiscussArrow = null;
    target.mLayoutNicknameAndAge = null;
    target.mIvGiftAnim = null;
    target.mRlLayout = null;
    target.mIvRound1 = null;
    target.mIvRound2 = null;
    target.mIvRound3 = null;
    target.mIvRound4 = null;
    target.mAudioPlayerView = null;
    target.mTopAudioView = null;
    target.mIvRound4OnRocket = null;
    target.mIvGiftAnimOnRocket = null;
    target.mBtnVoiceInput = null;
    target.mIvVoiceText = null;

    viewLayoutDiscuss.setOnClickListener(null);
    viewLayoutDiscuss = null;
    viewLayoutLike.setOnClickListener(null);
    viewLayoutLike = null;
    viewLayoutGift.setOnClickListener(null);
    viewLayoutGift = null;
    viewIvDoMore.setOnClickListener(null);
    viewIvDoMore = null;
    viewTrendDetailTvContent.setOnClickListener(null);
    viewTrendDetailTvContent = null;
    viewLayoutListen.setOnClickListener(null);
    viewLayoutListen = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTrendDetailTvFollow.setOnClickListener(null);
    viewTrendDetailTvFollow = null;
    viewTrendDetailIvPhoto.setOnClickListener(null);
    viewTrendDetailIvPhoto = null;
    viewIvTrendVoiceText.setOnClickListener(null);
    viewIvTrendVoiceText = null;
    viewTvDiscuss.setOnClickListener(null);
    viewTvDiscuss = null;
    viewTrendTvSend.setOnClickListener(null);
    viewTrendTvSend = null;
    viewTrendDetailTvNickname.setOnClickListener(null);
    viewTrendDetailTvNickname = null;

    this.target = null;
  }
}
