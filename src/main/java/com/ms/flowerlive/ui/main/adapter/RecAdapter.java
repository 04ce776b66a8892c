/*
 * Recommended-user list that mixes user cells (view type 0) and banner rows (view type 1). User
 * cells are sized to half the screen width minus a small gap with a 1.16 height ratio and get a
 * left margin by position parity, with the parity flipped after a banner. The hasBanner flag, set
 * while binding, carries between convert calls and is read by resizeContainer.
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

public class RecAdapter extends MainListBaseAdapter {

    private static final int bannerSpan = 2;
    private static final int columnCount = 4;
    /**
     * Set true when a banner row binds and recomputed by scanning all view types each time a user
     * cell binds, before that cell is resized.
     */
    private boolean hasBanner;

    @Override
    protected String getListType() {
        return "recommend";
    }

    public RecAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.item_rec);
        addItemType(1, R.layout.item_trend_type_banner);
    }

    @Override
    protected SkinActivity getActivity() {
        return activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        dispatchBind(helper, item);
    }

    protected void dispatchBind(BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        switch (helper.getItemViewType()){
            case 0:
                // Scans every position on each user-cell bind, so each bind costs time in
                // proportion to the item count.
                hasBanner = containsBanner();
                bindRecItem(helper, item);
                break;
            case 1:
                // The flag is set only after the banner has been bound.
                convertBanner(helper, item);
                hasBanner = true;
                break;
        }
    }

    private boolean containsBanner() {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 1) {
                return true;
            }
        }
        return false;
    }

    private void bindRecItem(BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        resizeContainer(helper);
        bindUserInfo(helper, item);

        // A sex of 0 shows the girl icon and any other value shows the boy icon.
        helper.setImageResource(R.id.active_iv_god,item.sex==0?R.drawable.ic_girl_god:R.drawable.ic_boy_god);
        TextView tv_vip = helper.getView(R.id.tv_vip);
        if ("1".equals(item.vipStatus)) {
            // A VIP row passes 18 to VipUtils, where the new-user grid passes −1.
            VipUtils.setVipStyle(activity, tv_vip,item.vipGrade, 18);
        }else{
            VipUtils.clearVipStyle(activity, tv_vip,R.color.white);
        }
    }

    private void resizeContainer(BaseViewHolder helper) {
        RelativeLayout rc_container = helper.getView(R.id.rc_container);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rc_container.getLayoutParams();

        // Width is half of the screen minus the gap, plus 1.5, truncated. For example, with 1080
        // px and 4 dp as 12 px this gives (1080 − 12) / 2 + 1.5 = 535.5, so 535, and the height is
        // 535 × 1.16 = 620.6, so 620.
        layoutParams.width = (int) ((screenWidth - DensityUtils.dip2px(columnCount))/2f + 1.5);
        double i = layoutParams.width*1.16;
        layoutParams.height = (int) i;
        // the left margin alternates by column; when the list holds a banner, positions after it flip parity
        if (!hasBanner){
            if (helper.getAdapterPosition()%2==0){
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 0;
            }else{
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
        }else if (helper.getAdapterPosition()>4){
            if (helper.getAdapterPosition()%2==0){
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }else{
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 0;
            }
        }else{
            if (helper.getAdapterPosition()%2==0){
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 0;
            }else{
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
        }

        rc_container.setLayoutParams(layoutParams);
    }
}
