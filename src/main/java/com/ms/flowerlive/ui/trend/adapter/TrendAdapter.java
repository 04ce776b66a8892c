/*
 * Binds a feed of user posts in a RecyclerView with three row layouts: picture posts, audio posts
 * and a topic banner row. Each data change goes through DynamicsItemTypes before the base
 * multi-item adapter stores it. convertItem then sends each row, by its view type, to convertPic,
 * convertAudio or convertBanner. Picture and audio rows share convertCommon for author, counters,
 * comments and click wiring. Clicks go to a per-bind ItemActionListener, which opens other screens
 * or calls the host SkinActivity's apiService, and each request's Disposable is handed to that
 * activity. The adapter also serves as the audio player's listener, checking or buying listen
 * access before playback, and as ShareHelper's listener to report finished shares.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AudioData;
import com.ms.flowerlive.module.bean.DeleteTrendEvent;
import com.ms.flowerlive.module.bean.DynamicAudioIsPay;
import com.ms.flowerlive.module.bean.DynamicListenerBean;
import com.ms.flowerlive.module.bean.DynamicShareBean;
import com.ms.flowerlive.module.bean.DynamicShareSuccess;
import com.ms.flowerlive.module.bean.DynamicsEntity;
import com.ms.flowerlive.module.bean.ParamBean;
import com.ms.flowerlive.module.bean.TopicListBannerBean;
import com.ms.flowerlive.module.bean.TrendLikeResponse;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.GiftShopActivity;
import com.ms.flowerlive.ui.mine.activity.PhotoActivity;
import com.ms.flowerlive.ui.trend.activity.AudioDynamicActivity;
import com.ms.flowerlive.ui.trend.activity.TopicDetailActivity;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;
import com.ms.flowerlive.ui.trend.holder.BannerViewHolder;
import com.ms.flowerlive.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ShareHelper;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.JumpUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtil;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.widget.CustomMovementMethod;
import com.ms.flowerlive.widget.ScaleTransformer;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;
import com.ms.flowerlive.widget.convenientbanner.holder.CBViewHolderCreator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Implements AudioPlayerView.AudioPlayListener and ShareHelper.ShareListener so that the player in
 * every audio row and every ShareHelper created on a share click call back into this one adapter
 * instance.
 */
public class TrendAdapter extends BaseMultiItemQuickAdapter<DynamicsEntity, BaseViewHolder> implements AudioPlayerView.AudioPlayListener, ShareHelper.ShareListener {
    public static final String TAG = "TrendAdapter";
    /**
     * View-type ids registered in the constructor; the banner row uses the literal 3, which
     * convertItem matches in the same way.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AUDIO = 2;
    /**
     * Host screen, kept as SkinActivity because its apiService and addDisposable back every
     * request made here; it is also the Context for layouts, strings, dialogs and started
     * activities.
     */
    private SkinActivity activity;
    /**
     * Customer ids read from the kefu_list string array; convertCommon compares each author's id,
     * as text, against them to decide whether the nickname gets the extra right-hand icon.
     */
    private List<String> kefuIds;
    /*列表类型，1：语音 2：话题，用于显示最热标签*/
    private int listType;

    /**
     * The Activity passed in must be a SkinActivity, or the cast below throws ClassCastException
     * before anything else is set up.
     */
    public TrendAdapter(Activity activity, @Nullable List<DynamicsEntity> data) {
        super(data);
        this.activity = (SkinActivity) activity;
        Log.d(TAG, "mContext = " + this.activity);
        kefuIds = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        addItemType(TYPE_NORMAL, R.layout.item_trend_type_normal);
        addItemType(TYPE_AUDIO, R.layout.item_trend_type_audio);
        // Type 3 has no named constant, so convertItem's case 3 must stay in step with this
        // registration.
        addItemType(3, R.layout.item_trend_type_banner);
    }

    @Override
    public void setNewData(@Nullable List<DynamicsEntity> data) {
        super.setNewData(DynamicsItemTypes.setItemTypes(data));
    }

    @Override
    public void addData(@NonNull Collection<? extends DynamicsEntity> newData) {
        super.addData(DynamicsItemTypes.setItemTypes(newData));
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicsEntity item) {
        convertItem(helper, item);
    }

    /**
     * Dispatches on the holder's view type rather than on fields of the item, so the binder used
     * matches the layout inflated for that type; any other type is left unbound.
     */
    protected void convertItem(BaseViewHolder helper, DynamicsEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                convertPic(helper, item);
                break;
            case TYPE_AUDIO:
                convertAudio(helper, item);
                break;
            case 3:
                convertBanner(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every bind of a banner row: pages and the click listener are set each time, but the
     * indicator, page transformer and auto-turn are set only when there is more than one page and
     * the banner is not already turning, so a rebind does not restart a running carousel.
     */
    private void convertBanner(BaseViewHolder helper, DynamicsEntity item) {
        ConvenientBanner banner = helper.getView(R.id.trend_item_banner);
        final List<TopicListBannerBean.ListBean> bannerList = item.mTopicListBannerBean.list;
        // Read before setPages so the check further down sees the state from before this bind.
        boolean turning = banner.isTurning();
        LogUtil.debug(TAG, "isTurning = " + turning);
        ConvenientBanner convenientBanner = banner.setPages(
                new CBViewHolderCreator() {
                    // Each page gets a new BannerViewHolder.
                    @Override
                    public Object createHolder() {
                        return createHolderView();
                    }

                    public BannerViewHolder createHolderView() {
                        return new BannerViewHolder();
                    }
                }, bannerList)
                .setOnItemClickListener(new com.ms.flowerlive.widget.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes bannerList, the same list handed to setPages.
                        TopicListBannerBean.ListBean listBean = bannerList.get(position);
                        // redirectType 2 opens redirectUrl in WebViewActivity with the banner's
                        // title, description and image; 3 starts a screen from redirectUrl; any
                        // other type makes the click do nothing.
                        if (2 == listBean.redirectType) {//2：url
                            WebViewActivity.start(activity, listBean.redirectUrl, listBean.title, listBean.description, true, listBean.imgUrl, true);
                        } else if (3 == listBean.redirectType) {//3：具体的内容
                            // For type 3, redirectUrl is taken as a fully qualified class name and
                            // loaded by reflection; param, when not empty, is parsed as a JSON
                            // array of ParamBean whose key and value pairs become intent extras.
                            // Any Throwable, such as a missing class or malformed JSON, is logged
                            // and the screen is not started.
                            try {
                                Class<?> clazz = Class.forName(listBean.redirectUrl);
                                Intent intent = new Intent(activity, clazz);
                                String param = listBean.param;
                                if (!TextUtils.isEmpty(param)) {
                                    List<ParamBean> paramBeanList = JSONArray.parseArray(param, ParamBean.class);
                                    if (paramBeanList != null && paramBeanList.size() > 0) {
                                        for (ParamBean paramBean : paramBeanList) {
                                            intent.putExtra(paramBean.key, paramBean.value);
                                        }
                                    }
                                }
                                activity.startActivity(intent);
                            } catch (Throwable error) {
                                Log.e(TAG, "onItemClick: error = " + error.toString());
                                error.printStackTrace();
                            }
                        }
                    }
                });
        // A single page is left static, with no indicator or turning, and a banner already turning
        // keeps its earlier setup. Example: a first bind with 3 pages and turning false configures
        // and starts turning; the next bind sees turning true and returns here.
        if (bannerList.size() == 1 || turning) {
            return;
        }
        // startTurning gets 3000 as its interval; ScaleTransformer animates the change between
        // pages.
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                .setPageTransformer(new ScaleTransformer())
                .startTurning(3000);
    }

    /**
     * Binds the shared header and counters first, then builds a fresh grid adapter for the post's
     * images; when topicId is positive it finally replaces the content text that convertCommon set
     * with a clickable topic label followed by the text.
     */
    private void convertPic(BaseViewHolder helper, final DynamicsEntity item) {
        convertCommon(helper, item, false);
        RecyclerView recyclerView = helper.getView(R.id.item_trend_recycler_pic);
        // size stays 0 when imgUrl or its list is null, which falls into case 0.
        int size = 0;
        if (item.imgUrl != null && item.imgUrl.imgUrls != null) {
            size = item.imgUrl.imgUrls.size();
        }
        TrendPicAdapter mAdapter;
        // Column count depends on image count: 0 or 1 use one column with the single-image layout,
        // 2 to 4 use two, and 5 or more use three. Example: 4 images give a 2x2 grid, 7 images
        // give rows of 3, 3 and 1. The third TrendPicAdapter argument always equals the column
        // count.
        switch (size) {
            case 0:
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                // A post without images still gets one cell: the list holds a single blank entry
                // so the one-column layout has something to bind.
                List<String> emptyPic = new ArrayList<>();
                emptyPic.add("");
                mAdapter = new TrendPicAdapter(R.layout.item_trend_pic_for_one, emptyPic, 1);
                break;
            case 1:
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                mAdapter = new TrendPicAdapter(R.layout.item_trend_pic_for_one, item.imgUrl.imgUrls, 1);
                break;
            case 2:
            case 3:
            case 4:
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                mAdapter = new TrendPicAdapter(R.layout.item_trend_pic_for_two, item.imgUrl.imgUrls, 2);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                mAdapter = new TrendPicAdapter(R.layout.item_trend_pic_for_three, item.imgUrl.imgUrls, 3);
                break;
            default:
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                mAdapter = new TrendPicAdapter(R.layout.item_trend_pic_for_three, item.imgUrl.imgUrls, 3);
                break;
        }
        // Opens PhotoActivity on the clicked index in view-only mode with no banner; item is
        // captured, so it shows the images of the post this row was bound to.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoActivity.PhotoConfig photoConfig = new PhotoActivity.PhotoConfig();
                photoConfig.setUrls(item.imgUrl.imgUrls)
                        .setSelectMode(false)
                        .setPosition(position)
                        .setShowBanner(false);
                PhotoActivity.start(activity, photoConfig);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Runs after convertCommon, so this text replaces the plain text set there. The chain
        // appends the topic_area label with the topic title, gives it the click span and main_red
        // colour, then appends two spaces and the post text; the span opens TopicDetailActivity
        // and draws without underline, and the transparent highlight hides the touch background.
        if (item.topicId > 0) {
            TextView itemTextView = helper.getView(R.id.item_trend_tv_content);
            itemTextView.setMovementMethod(CustomMovementMethod.getInstance());
            itemTextView.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
            ClickableSpan topicSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    TopicDetailActivity.start(activity, item.topicId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            itemTextView.setText(
                    new SpanUtils().append(activity.getString(R.string.topic_area, item.topicTitle))
                            .setClickSpan(topicSpan)
                            .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                            .append("  " + item.dynamicText)
                            .create()
            );
        }
    }

    /**
     * Order matters: convertCommon sets the plain content text and counters, then bindAudioContent
     * overwrites the content with its spans. The player view gets an AudioData built from the
     * voice fields, post id and author id, with this adapter as its listener, so its callbacks
     * reach onAudioPlay and the onPlay methods below.
     */
    private void convertAudio(BaseViewHolder helper, final DynamicsEntity item) {
        convertCommon(helper, item, true);
        helper.setText(R.id.item_trend_listen_num, String.valueOf(item.listenVoiceCount));
        bindAudioContent(helper, item);
        AudioPlayerView playerView = helper.getView(R.id.audio_view);
        playerView
                .setAudioData(new AudioData(item.voiceUrl, item.voiceBackgroudImageUrl, item.voiceTime, item.dynamicId, item.customerInfoDto.customerId))
                .setAudioPlayListener(this);
    }

    /*设置收缩显示的文本*/
    private void setShrinkText(TextView tv, String string) {
        // The view's first text size, in pixels, is stored once in a tag keyed by the view's own
        // id, so a recycled row that was shrunk before can return to its layout size.
        if (tv.getTag(tv.getId()) == null) {
            tv.setTag(tv.getId(), tv.getTextSize());
        }
        // Strings of four or more characters drop to 9 in scaled pixels, the unit of the
        // one-argument setTextSize; shorter ones go back to the stored pixel size. Example: a
        // three-character count keeps the layout size, a five-character one is set to 9sp.
        if (string.length() > 3) {
            tv.setTextSize(9f);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tv.getTag(tv.getId()));
        }
        tv.setText(string);
    }

    /**
     * Shared by picture and audio rows: fills author and counter fields, the most-popular tag, the
     * nickname icon and VIP style, the pending-status icon, the more label, the comment list and
     * the follow or delete text, then wires the row's clickable areas to one ItemActionListener.
     * item.customerInfoDto and item.address are read directly, so both must be present.
     */
    private void convertCommon(BaseViewHolder helper, final DynamicsEntity item, boolean isAudio) {
        int age = item.customerInfoDto.age;
        String nickname = TextUtils.isEmpty(item.customerInfoDto.remark) ? item.customerInfoDto.nickName : item.customerInfoDto.remark;
        // Ages under 18 are shown as 18; for example an age of 16 is formatted into the age string
        // as 18.
        if (age < 18) {
            age = 18;
        }
        helper.setText(R.id.item_trend_tv_nickname, nickname)
                .setText(R.id.item_trend_tv_age, activity.getString(R.string.age, age))
                .setText(R.id.item_trend_tv_time, DateUtils.formatTime(item.createdDate))
                .setText(R.id.item_trend_tv_city, item.address.city)
                .setText(R.id.item_trend_tv_content, item.dynamicText)
                .setText(R.id.item_trend_discuss_num, DateUtils.formatCount(item.reviewCount))
                .setText(R.id.item_trend_watch_num, DateUtils.formatCount(item.pageViewCount))
                .setText(R.id.item_trend_share_num, DateUtils.formatCount(item.shareCount))
                .setText(R.id.item_trend_like_num, DateUtils.formatCount(item.likeCount))
                .setText(R.id.item_trend_gift_num, DateUtils.formatCount(item.giftCount));
        TextView tvDiscussNum = helper.getView(R.id.item_trend_discuss_num);
        TextView tvWatchNum = helper.getView(R.id.item_trend_watch_num);
        TextView tvShareNum = helper.getView(R.id.item_trend_share_num);
        TextView tvLikeNum = helper.getView(R.id.item_trend_like_num);
        TextView tvGiftNum = helper.getView(R.id.item_trend_gift_num);
        // setShrinkText sizes each counter by the length of its formatted text, which is the same
        // text set in the chain above.
        setShrinkText(tvDiscussNum, DateUtils.formatCount(item.reviewCount));
        setShrinkText(tvWatchNum, DateUtils.formatCount(item.pageViewCount));
        setShrinkText(tvShareNum, DateUtils.formatCount(item.shareCount));
        setShrinkText(tvLikeNum, DateUtils.formatCount(item.likeCount));
        setShrinkText(tvGiftNum, DateUtils.formatCount(item.giftCount));

        TextView tvNickname = helper.getView(R.id.item_trend_tv_nickname);
        // The index comes from indexOf on the adapter's data, so the most-popular tag can only
        // appear on the first entry; it shows when that entry has isMostPop and listType is 1 or
        // 2, each with its own icon, and is hidden in every other case so a recycled view does not
        // keep it.
        int index = getData().indexOf(item);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        if (index == 0) {
            if (item.isMostPop) {
                if (listType == 1) {
                    ivTag.setImageResource(R.drawable.ic_most_pop_voice);
                    ivTag.setVisibility(View.VISIBLE);
                } else if (listType == 2) {
                    ivTag.setImageResource(R.drawable.ic_most_pop_topic);
                    ivTag.setVisibility(View.VISIBLE);
                } else {
                    ivTag.setVisibility(View.GONE);
                }
            } else {
                ivTag.setVisibility(View.GONE);
            }
        } else {
            ivTag.setVisibility(View.GONE);
        }
        // kefuIds is filled in the constructor; this reload runs only if the field is null at bind
        // time.
        if (kefuIds == null) {
            kefuIds = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        }
        // The author id is converted to text to match the string array entries.
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size; the else branch clears the icon so a recycled row does not keep it.
        if (kefuIds.contains(item.customerInfoDto.customerId + "")) {
            Drawable rightIcon = activity.getResources().getDrawable(R.drawable.ic_guanfang);
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            tvNickname.setCompoundDrawables(null, null, rightIcon, null);
        } else {
            tvNickname.setCompoundDrawables(null, null, null, null);
        }
        // vipStatus is compared as the string "1"; VIP authors get the grade-based nickname style,
        // others a plain style in main_text_black.
        if ("1".equals(item.customerInfoDto.vipStatus)) {
            VipUtils.setVipNickname(activity, tvNickname, item.customerInfoDto.vipGrade);
        } else {
            VipUtils.setNormalNickname(activity, tvNickname, R.color.main_text_black);
        }
        ImageView photo = helper.getView(R.id.item_trend_iv_photo);
        ImageView gender = helper.getView(R.id.item_trend_iv_gender);
        ImageView ivLike = helper.getView(R.id.iv_like);
        ImageView ivShenHe = helper.getView(R.id.iv_shenhe);
        TextView followTv = helper.getView(R.id.item_trend_tv_follow);
        TextView ageTv = helper.getView(R.id.item_trend_tv_age);
        TextView moreTv = helper.getView(R.id.item_trend_tv_more);
        TextView contentTv = helper.getView(R.id.item_trend_tv_content);
        RecyclerView discussRv = helper.getView(R.id.item_trend_recycler_discuss);
        ImageView arrowImg = helper.getView(R.id.iv_arrow);

        // sex 1 picks the boy colour here and the male icon below; any other value gets the other
        // colour and icon.
        ageTv.setTextColor(item.customerInfoDto.sex == 1 ? activity.getResources().getColor(R.color.age_boy_tv) : activity.getResources().getColor(R.color.age_girl_tv));

        // dynamicStatus 1 shows the iv_shenhe icon; every other status hides it so recycled rows
        // reset.
        if (1 == item.dynamicStatus) {
            ivShenHe.setVisibility(View.VISIBLE);
        } else {
            ivShenHe.setVisibility(View.GONE);
        }
        /*收缩和展开查看更多*/
        contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs once per bind, on the first draw
                // after the new text is set, when getLayout reflects that text. More than three
                // laid-out lines shows the more label, otherwise it is hidden; a null layout
                // leaves it unchanged.
                contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout tvLayout = contentTv.getLayout();
                if (tvLayout != null) {
                    int lines = tvLayout.getLineCount();
                    if (lines > 3) {
                        moreTv.setVisibility(View.VISIBLE);
                    } else {
                        moreTv.setVisibility(View.GONE);
                    }
                } else {
                    LogUtil.debug(TAG, "Layout is null");
                }
                // Returning false cancels this drawing pass, so the frame is drawn again with the
                // more label's updated visibility instead of showing its previous state.
                return false;
            }
        });


        // This first visibility setting is overridden further down by the reviewCount check, which
        // sets discussRv visible or gone again.
        if (item.dynamicReviews == null || item.dynamicReviews.size() == 0) {
            discussRv.setVisibility(View.GONE);
        } else {
            discussRv.setVisibility(View.VISIBLE);
        }

        // The logged-in user's own posts show the delete label in place of follow. followUser
        // later reads this text back to choose its action, so the delete, follow and cancel-focus
        // strings must stay distinct.
        if (String.valueOf(item.customerInfoDto.customerId).equals(MsApplication.customerId)) {
            followTv.setText(activity.getString(R.string.mine_trend_delete));
        } else {
            followTv.setText(item.followMySelf ? activity.getString(R.string.tx_cancel_focus) : activity.getString(R.string.follow));
        }

        ImageLoader.loadImage(activity, ImageUrlUtils.formatUrl(item.customerInfoDto.photo), R.drawable.ic_girl, photo);
        gender.setImageResource(1 == item.customerInfoDto.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        ivLike.setImageResource(item.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);

        // Adapter position at bind time; the listener keeps this value, and the delete flow posts
        // it in DeleteTrendEvent.
        final int finalPosition = helper.getAdapterPosition();
        // One listener instance serves every clickable area of this row and dispatches on the
        // clicked view's id.
        final ItemActionListener actionListener = new ItemActionListener(item, finalPosition);
        //评论
        if (item.reviewCount > 0) {
            arrowImg.setVisibility(View.VISIBLE);

            discussRv.setVisibility(View.VISIBLE);
            // A new comment adapter is built on each bind over item.dynamicReviews; with
            // reviewCount of 3 or more, a footer is added whose look-more text opens the detail
            // screen. Example: reviewCount 2 shows the list without a footer, reviewCount 5 shows
            // it with the footer.
            discussRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            TrendItemDiscussAdapter discussAdapter = new TrendItemDiscussAdapter(R.layout.item_trend_discuss, item.dynamicReviews);
            if (item.reviewCount >= 3) {
                View footerView = View.inflate(activity, R.layout.layout_footer_discuss, null);
                TextView tvLookMore = (TextView) footerView.findViewById(R.id.footer_tv_look_more);
                tvLookMore.setOnClickListener(actionListener);
                discussAdapter.addFooterView(footerView);
            }
            discussRv.setAdapter(discussAdapter);
        } else {
            arrowImg.setVisibility(View.GONE);
            discussRv.setVisibility(View.GONE);
        }
        helper.getView(R.id.layout_discuss).setOnClickListener(actionListener);
        helper.getView(R.id.layout_like).setOnClickListener(actionListener);
        helper.getView(R.id.layout_gift).setOnClickListener(actionListener);
        // layout_listen is wired only for audio rows.
        if (isAudio) {
            helper.getView(R.id.layout_listen).setOnClickListener(actionListener);
        }
        helper.getView(R.id.layout_share).setOnClickListener(actionListener);
        helper.getView(R.id.item_trend_recycler_discuss).setOnClickListener(actionListener);
        helper.getView(R.id.item_trend_tv_content).setOnClickListener(actionListener);
        followTv.setOnClickListener(actionListener);
        helper.getView(R.id.item_trend_iv_photo).setOnClickListener(actionListener);
    }

    /**
     * Replaces the content text with an audio label that opens AudioDynamicActivity, followed by
     * the post text, which opens TrendDetailActivity for this dynamicId with 1 as its last
     * argument, as the content click in ItemActionListener does. CustomMovementMethod is set so
     * the ClickableSpans receive touches, and each span's updateDrawState turns off the default
     * underline.
     */
    private void bindAudioContent(BaseViewHolder helper, final DynamicsEntity item) {
        TextView itemTextView = helper.getView(R.id.item_trend_tv_content);
        itemTextView.setMovementMethod(CustomMovementMethod.getInstance());
        // 去除被触摸字体的背景色
        itemTextView.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        ClickableSpan audioSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioDynamicActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan detailSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                TrendDetailActivity.launch(activity, item.dynamicId, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        itemTextView.setText(
                new SpanUtils().append(activity.getString(R.string.audio_area))
                        .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                        .setClickSpan(audioSpan)
                        .append("  " + item.dynamicText)
                        .setClickSpan(detailSpan)
                        .create()
        );
    }

    @Override
    public void onAudioPlay(final AudioData data, final AudioPlayerView playerView) {
        if (data.getCustomerId() == Integer.parseInt(MsApplication.customerId)) {
            playerView.play();
            return;
        }
        Disposable disposable = activity.apiService.checkAudioPay(data.getDynamicId())
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(activity) {
                    @Override
                    public void onNext(Object object) {
                        DynamicAudioIsPay result = (DynamicAudioIsPay) object;
                        if (result.result == 1) {
                            playerView.play();
                        } else if (result.result == 2) {
                            showListenTips(data, playerView);
                        }
                    }

                    @Override
                    protected void onError(ApiException apiException) {
                        super.onError(apiException);
                    }
                });
        activity.addDisposable(disposable);
    }

    /**
     * Yes passes this dialog on to listenAudio, which dismisses it only once the purchase call
     * succeeds; No just dismisses it.
     */
    private void showListenTips(final AudioData data, final AudioPlayerView playerView) {
        DialogUtils.showDialog(activity,
                R.string.listene_audio_tips,
                R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listenAudio(dialog, data, playerView);
                    }
                },
                R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Buys listen access for the post; on success it closes the prompt dialog and starts playback
     * on the same player view.
     */
    private void listenAudio(final DialogInterface dialog, final AudioData data, final AudioPlayerView playerView) {
        Disposable disposable = activity.apiService.payListenAudio(data.getDynamicId())
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        DynamicListenerBean result = (DynamicListenerBean) object;
                        dialog.dismiss();
                        playerView.play();
                    }

                    @Override
                    protected void onError(ApiException apiException) {
                        super.onError(apiException);
                        // After the default error handling, the error code chooses the follow-up:
                        // 0 shows a toast with the display message, 5001 opens a dialog whose
                        // confirm button calls JumpUtils.toPay, and any other code shows a
                        // one-button tip dialog. Each inner callback dismisses its own dialog
                        // argument, which shadows the outer prompt dialog.
                        int code = apiException.getCode();
                        String message = apiException.getDisplayMessage();
                        if (code == 0) {
                            ToastUtils.show(message);
                        } else if (code == 5001) {
                            DialogUtils.showTextDialog(activity,
                                    message,
                                    activity.getString(R.string.txt_to_pay),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            JumpUtils.toPay(activity);
                                            dialog.dismiss();
                                        }
                                    },
                                    activity.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            DialogUtils.showTipDialog(activity,
                                    message,
                                    activity.getText(R.string.ensure),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                });
        activity.addDisposable(disposable);
    }

    @Override
    public void onPlayStart(int position) {
    }

    @Override
    public void onPlayPause(int position) {
    }

    @Override
    public void onPlayEnd(int position) {
    }

    /**
     * Click handler tied to one entity and its bind-time adapter position. Like and follow update
     * the entity fields as well as the views, so a later rebind of this row shows the state the
     * server confirmed.
     */
    private class ItemActionListener implements View.OnClickListener {
        private DynamicsEntity entity;
        private int position;

        public ItemActionListener(DynamicsEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Content, the comment list, the comment area and the footer's look-more text all open
            // TrendDetailActivity with 1; the listen area opens it with 4. Gift opens
            // GiftShopActivity for the post, and the photo opens the author's
            // CustomerInfoActivity.
            switch (v.getId()) {
                case R.id.item_trend_tv_follow:
                    followUser(v, position);
                    break;
                case R.id.item_trend_tv_content:
                case R.id.item_trend_recycler_discuss:
                case R.id.layout_discuss: //评论
                case R.id.footer_tv_look_more:
                    TrendDetailActivity.launch(activity, entity.dynamicId, 1);
                    break;
                case R.id.layout_gift: //礼物
                    GiftShopActivity.start(activity, entity.dynamicId);
                    break;
                case R.id.item_trend_iv_photo: //头像
                    CustomerInfoActivity.start(activity, entity.customerInfoDto.customerId + "", false);
                    break;
                case R.id.layout_listen: //收听
                    TrendDetailActivity.launch(activity, entity.dynamicId, 4);
                    break;
                case R.id.layout_like: //点赞
                    // On success likeMySelf flips locally and likeCount takes the count the server
                    // returns. v is layout_like, so findViewById searches inside that layout: the
                    // count text and like icon must be its children.
                    Disposable likeDisposable = activity.apiService.likeTrend(entity.dynamicId)
                            .compose(RxUtils.RxTransformers.applySchedulers())
                            .compose(RxUtils.RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber(activity) {
                                @Override
                                public void onNext(Object object) {
                                    TrendLikeResponse result = (TrendLikeResponse) object;
                                    Log.d(TAG, "点赞");
                                    entity.likeMySelf = !entity.likeMySelf;
                                    TextView itemLikeNum = (TextView) v.findViewById(R.id.item_trend_like_num);
                                    ImageView likeImg = (ImageView) v.findViewById(R.id.iv_like);
                                    entity.likeCount = result.likeCountCount;
                                    itemLikeNum.setText(String.valueOf(result.likeCountCount));
                                    likeImg.setImageResource(entity.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);
                                }
                            });
                    activity.addDisposable(likeDisposable);
                    break;
                case R.id.layout_share:
                    // dynamicType 2 shares the voice background image under an audio title
                    // formatted with the nickname, using that title as text when dynamicText is
                    // empty. Other posts share their first image, or the author photo when there
                    // are none, titled with the nickname plus a fixed suffix. Both first fetch a
                    // share url and pass this adapter as the ShareListener, whose requestShare
                    // override reports the share.
                    if (entity.dynamicType == 2) {
                        final String title = activity.getString(R.string.audio_share_title, entity.customerInfoDto.nickName);
                        Disposable disposable = activity.apiService.getShareInfo(entity.dynamicId)
                                .compose(RxUtils.RxTransformers.applySchedulers())
                                .compose(RxUtils.RxTransformers.handleResult())
                                .subscribeWith(new ApiSubscriber(activity) {
                                    @Override
                                    public void onNext(Object object) {
                                        DynamicShareBean result = (DynamicShareBean) object;
                                        ShareHelper shareHelper = new ShareHelper(activity, result.url, entity.voiceBackgroudImageUrl,
                                                title, TextUtils.isEmpty(entity.dynamicText) ? title : entity.dynamicText, false, false);
                                        shareHelper.share(result.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                });
                        activity.addDisposable(disposable);
                    } else {
                        final String shareImgUrl = entity.imgUrl == null || entity.imgUrl.imgUrls == null || entity.imgUrl.imgUrls.isEmpty() ? entity.customerInfoDto.photo : entity.imgUrl.imgUrls.get(0);
                        Disposable disposable2 = activity.apiService.getShareInfo(entity.dynamicId)
                                .compose(RxUtils.RxTransformers.applySchedulers())
                                .compose(RxUtils.RxTransformers.handleResult())
                                .subscribeWith(new ApiSubscriber(activity) {
                                    @Override
                                    public void onNext(Object object) {
                                        DynamicShareBean result = (DynamicShareBean) object;
                                        ShareHelper shareHelper = new ShareHelper(activity, result.url, shareImgUrl,
                                                entity.customerInfoDto.nickName + "的生活", entity.dynamicText, false, false);
                                        shareHelper.share(result.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                });
                        activity.addDisposable(disposable2);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Chooses the action from the follow view's current text, not from entity state: the
         * delete label asks for confirmation, the follow label adds a follow, and any other text
         * cancels one. v is the follow TextView itself, so findViewById returns that same view.
         */
        private void followUser(final View v, final int position) {
            final TextView followText = (TextView) v.findViewById(R.id.item_trend_tv_follow);
            if (followText.getText().equals(activity.getString(R.string.mine_trend_delete))) {
                DialogUtils.showTextDialog(activity, activity.getString(R.string.delete_trend_tips),
                        activity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                Disposable disposable = activity.apiService.deleteTrend(entity.dynamicId)
                                        .compose(RxUtils.RxTransformers.applySchedulers())
                                        .compose(RxUtils.RxTransformers.handleResult())
                                        .subscribeWith(new ApiSubscriber<Object>() {
                                            @Override
                                            public void onNext(Object object) {
                                                Log.d(TAG, "position = " + position);
                                                // The row is not removed by this adapter;
                                                // DeleteTrendEvent carries the bind-time position to
                                                // RxBus subscribers, and the confirmation dialog
                                                // closes only after the server call succeeds.
                                                RxUtils.RxBus.getDefault().post(new DeleteTrendEvent(position));
                                                dialog.dismiss();
                                            }
                                        });
                                activity.addDisposable(disposable);
                            }
                        },
                        activity.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else if (followText.getText().equals(activity.getString(R.string.follow))) {
                Log.d(TAG, activity.getString(R.string.follow));
                //加关注
                Disposable disposable = activity.apiService.addFollow(MsApplication.customerId, String.valueOf(entity.customerInfoDto.customerId))
                        .compose(RxUtils.RxTransformers.applySchedulers())
                        .compose(RxUtils.RxTransformers.handleResult())
                        .subscribeWith(new ApiSubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object object) {
                                // The label and followMySelf change only after the server
                                // confirms, keeping the text that followUser reads in step with
                                // the entity for the next click and rebind.
                                followText.setText(activity.getString(R.string.tx_cancel_focus));
                                entity.followMySelf = true;
                            }
                        });
                activity.addDisposable(disposable);
            } else {
                Log.d(TAG, activity.getString(R.string.tx_cancel_focus));
                //去掉关注
                Disposable disposable = activity.apiService.cancelFollow(MsApplication.customerId, String.valueOf(entity.customerInfoDto.customerId))
                        .compose(RxUtils.RxTransformers.applySchedulers())
                        .compose(RxUtils.RxTransformers.handleResult())
                        .subscribeWith(new ApiSubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object object) {
                                // Mirror of the follow branch: after the cancel succeeds the label
                                // returns to follow, so the next click adds a follow again.
                                followText.setText(activity.getString(R.string.follow));
                                entity.followMySelf = false;
                            }
                        });
                activity.addDisposable(disposable);
            }
        }
    }

    /**
     * 1 or 2 enables the matching most-popular icon on the first entry; the value is read only
     * while rows are bound, so rows already shown keep their tag until they are bound again.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void requestShare(int dynamicId) {
        Disposable disposable = activity.apiService.shareSuccess(dynamicId)
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        DynamicShareSuccess result = (DynamicShareSuccess) object;
                    }
                });
        activity.addDisposable(disposable);
    }
}
