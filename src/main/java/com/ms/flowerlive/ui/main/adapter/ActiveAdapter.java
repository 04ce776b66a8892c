/*
 * Binds home-list user entries into square cards for a two-column grid. Each bind sizes the card
 * from the screen width, then fills the shared user fields through the base class's bindUserInfo,
 * then shows either a VIP badge or a plain one depending on the entry's vipStatus.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.VipUtils;

import java.util.List;

public class ActiveAdapter extends MainListBaseAdapter {

    private static final int GAP_DP = 4;
    private static final int COLUMN_COUNT = 2;

    /**
     * Registers item type 0 with the active-card layout and stores the activity, which the VIP
     * helpers use and getActivity returns.
     */
    public ActiveAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        addItemType(0, R.layout.item_active);
        this.activity = activity;
    }
    @Override protected SkinActivity getActivity() {
        return activity;
    }

    @Override protected void convert(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        bindActiveItem(holder, (HomeListBean.HomeDataDtosBean) item);
    }

    protected void bindActiveItem(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        layoutCard(holder);
        bindUserInfo(holder, item);
        TextView tvVipGrade = holder.getView(R.id.tv_vip);
        // Only the exact string "1" counts as VIP; null or any other value falls through to the
        // non-VIP badge.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVip(activity, tvVipGrade, item.vipGrade, 18);
        } else {
            VipUtils.showNonVip(activity, tvVipGrade, R.color.white);
        }
    }

    private void layoutCard(BaseViewHolder holder) {
        // Card side is (screen width minus three gaps) / 2, so two cards plus left, middle and
        // right gaps fill one row; for example, a 1080 px screen with a 12 px gap gives (1080 −
        // 36) / 2 = 522.
        int normalItemWidth = (int) (screenWidth
                - DensityUtils.dpToPx(GAP_DP) * (COLUMN_COUNT + 1)) / COLUMN_COUNT;

        int position = holder.getLayoutPosition();

        RelativeLayout cardContainer = holder.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                cardContainer.getLayoutParams();
        layoutParams.width = normalItemWidth;
        layoutParams.height = normalItemWidth;

        // Even adapter positions form the left column and get a quarter-gap right margin; odd
        // positions form the right column and get a quarter-gap left margin, for example 12 / 4 =
        // 3 px.
        if (holder.getAdapterPosition() % 2 == 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = (int) (DensityUtils.dpToPx(GAP_DP) / 4f);
        } else {
            layoutParams.leftMargin = (int) (DensityUtils.dpToPx(GAP_DP) / 4f);
            layoutParams.rightMargin = 0;
        }
        cardContainer.setLayoutParams(layoutParams);

    }

    @Override protected String getListType() {
        return "activity";
    }
}
