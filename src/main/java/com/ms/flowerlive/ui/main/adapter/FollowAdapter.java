/*
 * Binds the followed-users list into a two-column grid of square cards. An entry with an empty
 * customerId is drawn as a recommendation placeholder; every other entry gets a sized card, the
 * shared user fields from the base class, and a VIP or plain badge. setEmptyText changes the
 * placeholder message, and onUnfollowed removes unfollowed users from the list after the base
 * class has handled the event.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.widget.RoundAngleRelativeLayout;

import java.util.Iterator;
import java.util.List;

public class FollowAdapter extends MainListBaseAdapter {

    private final static int GAP_DP = 4;
    private static final int COLUMN_COUNT = 2;
    /**
     * Message for the placeholder card; when it is null or empty, the tx_rec_follow string is used
     * instead.
     */
    private String emptyText;
    /**
     * Positions up to and including this value use the opposite left/right margin parity from the
     * positions after it.
     */
    private int leadCount = 3;

    public FollowAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        addItemType(0, R.layout.item_follow);
        this.activity = activity;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    @Override protected void convert(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        bindFollowItem(holder, (HomeListBean.HomeDataDtosBean) item);
    }

    protected void bindFollowItem(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        FrameLayout normalContainer = holder.getView(R.id.frame_normal_container);
        RoundAngleRelativeLayout rlNormalCard = holder.getView(R.id.rl_normal_container);
        RelativeLayout rlRecContainer = holder.getView(R.id.rl_rec_container);
        int adapterPosition = holder.getAdapterPosition();
        // Entries without a customerId are placeholders, not users, so no user fields or badge are
        // bound for them.
        if (TextUtils.isEmpty(item.customerId)) {
            showRecommend(holder, normalContainer, rlRecContainer);
        } else {
            layoutNormalCard(normalContainer, rlNormalCard, rlRecContainer, adapterPosition);
            bindUserInfo(holder, item);
            TextView tvVipGrade = holder.getView(R.id.tv_vip);
            if ("1".equals(item.vipStatus)) {
                VipUtils.showVip(activity, tvVipGrade, item.vipGrade, 18);
            } else {
                VipUtils.showNonVip(activity, tvVipGrade, R.color.white);
            }
        }
    }

    private void showRecommend(BaseViewHolder holder, FrameLayout normalContainer, RelativeLayout
            rlRecContainer) {
        // Both containers are toggled on every bind, because a recycled view may last have shown
        // the other kind of card.
        normalContainer.setVisibility(View.GONE);
        rlRecContainer.setVisibility(View.VISIBLE);

        ImageView ivRec1 = holder.getView(R.id.iv_rec_1);
        TextView tvRec = holder.getView(R.id.tv_rec);
        ImageView ivRec2 = holder.getView(R.id.iv_rec_2);
        ImageView ivRec3 = holder.getView(R.id.iv_rec_3);
        tvRec.setText(TextUtils.isEmpty(emptyText) ? activity.getString(R.string.tx_rec_follow) :
                emptyText);
    }

    private void layoutNormalCard(FrameLayout normalContainer, RoundAngleRelativeLayout
            rlNormalCard, RelativeLayout rlRecContainer, int position) {
        normalContainer.setVisibility(View.VISIBLE);
        rlRecContainer.setVisibility(View.GONE);
        // Uses the same sizing as the active grid: (screen width − 3 × gap) / 2, for example (1080
        // − 36) / 2 = 522 px square.
        int normalItemWidth = (int) (screenWidth
                - DensityUtils.dpToPx(GAP_DP) * (COLUMN_COUNT + 1)) / COLUMN_COUNT;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                rlNormalCard.getLayoutParams();
        layoutParams.width = normalItemWidth;
        layoutParams.height = normalItemWidth;
        // The parity rule flips after leadCount. For positions up to 3, an odd position gets the
        // quarter-gap left margin; for positions above 3, an odd position gets the right margin.
        // With a 12 px gap, position 1 gets leftMargin 3 and position 5 gets rightMargin 3.
        if (leadCount < position) {
            if (position % 2 != 0) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (int) (DensityUtils.dpToPx(GAP_DP) / 4f);
            } else {
                layoutParams.leftMargin = (int) (DensityUtils.dpToPx(GAP_DP) / 4f);
                layoutParams.rightMargin = 0;
            }
        } else {
            if (position % 2 != 0) {
                layoutParams.leftMargin = (int) (DensityUtils.dpToPx(GAP_DP) / 4f);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (int) (DensityUtils.dpToPx(GAP_DP) / 4f);
            }
        }
        rlNormalCard.setLayoutParams(layoutParams);
    }


    @Override protected SkinActivity getActivity() {
        return activity;
    }

    @Override public void onUnfollowed() {
        super.onUnfollowed();
        List<HomeListBean.HomeDataDtosBean> data = getData();
        // Removing through the iterator edits the list in place without a
        // ConcurrentModificationException; placeholder entries are kept whatever their follow
        // flag.
        for (Iterator<HomeListBean.HomeDataDtosBean> it = data.iterator();
             it.hasNext(); ) {
            HomeListBean.HomeDataDtosBean item = it.next();
            if (!TextUtils.isEmpty(item.customerId) && !item.follow) {
                it.remove();
            }
        }
        // Hands the same, now shorter list back to the adapter so the grid redraws without the
        // removed users.
        setNewData(data);
    }

    @Override protected String getListType() {
        return "follow";
    }
}
