/*
 * Binds rows of a guardian ranking. Each row's rank comes from the item's index in the adapter
 * data. The first three get a medal image, and later rows get a text rank counted from one.
 * Anonymous entries show a fixed name, a gender placeholder avatar and no signature. The name is
 * styled by VIP status. A gender icon, the age and a count formatted in units of 万 complete the
 * row.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.WatchListBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class GuardianAdapter extends BaseQuickAdapter<WatchListBean.BeWatchDtoListBean, BaseViewHolder> {

    /**
     * The layout is supplied by the caller, but it must contain every id that bindGuardian looks
     * up.
     */
    public GuardianAdapter(int layoutResId, @Nullable List<WatchListBean.BeWatchDtoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatchListBean.BeWatchDtoListBean item) {
        bindGuardian(helper, item);
    }

    protected void bindGuardian(BaseViewHolder helper, WatchListBean.BeWatchDtoListBean item) {
        // indexOf matches with equals and returns the first equal element, scanning the data on
        // every bind.
        int position = getData().indexOf(item);
        final ImageView rank = helper.getView(R.id.iv_rank);
        final TextView tv_rank = helper.getView(R.id.tv_rank);
        // Indexes 0 to 2 each get their own medal and hide the text rank.
        switch (position) {
            case 0:
                rank.setVisibility(View.VISIBLE);
                rank.setImageResource(R.drawable.ic_top1_photo);
                tv_rank.setVisibility(View.GONE);
                break;
            case 1:
                rank.setVisibility(View.VISIBLE);
                rank.setImageResource(R.drawable.ic_top2_photo);
                tv_rank.setVisibility(View.GONE);
                break;
            case 2:
                rank.setVisibility(View.VISIBLE);
                rank.setImageResource(R.drawable.ic_top3_photo);
                tv_rank.setVisibility(View.GONE);
                break;
        }

        final ImageView photo = helper.getView(R.id.iv_photo);
        final ImageView sexIV = helper.getView(R.id.rank_gender);
        // Converts to a rank counted from one: index 3 becomes 4 and shows "第4名" while the medal
        // is hidden.
        if (position >= 3) {
            position += 1;
            rank.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_rank, "第" + position + "名");
        }
        // Anonymous rows show a fixed label instead of the nickname.
        helper.setText(R.id.rank_name, item.isAnonymous ? "匿名" : item.customerCommonViewDto.nickName);
        if (item.isAnonymous) {
            // Anonymous rows load only the local gender placeholder and never fetch the real
            // photo.
            final int male = "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl;
            ImageLoader.loadImageRes(mContext, male, photo);
        } else {
            final int male = "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl;
            // Uses buildAvatarUrl, unlike the list adapters' buildUrl, and keeps the gender
            // placeholder until the load completes.
            ImageLoader.loadImage(mContext, ImageUrlUtils.buildAvatarUrl(item.customerCommonViewDto.photo), male, photo);
        }

        final TextView nicknameTV = helper.getView(R.id.rank_name);
        // The VIP style comes from the profile even for anonymous rows.
        if ("1".equals(item.customerCommonViewDto.vipStatus)) {
            VipUtils.applyVipGrade(mContext, nicknameTV, item.customerCommonViewDto.vipGrade);
        } else {
            VipUtils.applyNormalStyle(mContext, nicknameTV, R.color.main_text_black);
        }

        final int gender = "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female;
        // The resource id is boxed as an Integer so the image loader treats it as a model to load.
        ImageLoader.loadImageModel(mContext, Integer.valueOf(gender), sexIV);
        helper.setText(R.id.rank_age, item.customerCommonViewDto.age + "岁");
        helper.setText(R.id.rank_tv_type, "守护符数量:");
        // An empty signature falls back to signature_default. Anonymous rows skip setting it, and
        // the next line hides it.
        if (!item.isAnonymous)
            helper.setText(R.id.rank_sign, TextUtils.isEmpty(item.customerCommonViewDto.signature) ? mContext.getString(R.string.signature_default) : item.customerCommonViewDto.signature);
        // Hiding the signature on anonymous rows keeps a recycled view's old signature out of
        // sight.
        helper.setVisible(R.id.rank_sign, !item.isAnonymous);
        // Below 10000 the count is shown as is. From 10000 up it is divided by 10000 in double
        // math before formatting, so 25000 passes 2.5 to formatDecimal, followed by 万.
        helper.setText(R.id.rank_account, (item.watchNum < 10000 ? String.valueOf(item.watchNum) : DateUtils.formatDecimal((double) item.watchNum / 10000) + "万") + "个");
    }
}
