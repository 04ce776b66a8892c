/*
 * Fills one ranking row per list entry with the rank label, the nickname styled by VIP status, the
 * avatar with a gender placeholder, a gender icon, the age, the signature and an amount. convert
 * only forwards to bindRankItem, which reads every value from the entry. The `type` fixed at
 * construction picks the caption beside the amount, 0 to 3. Type 2 also replaces the amount text
 * with a count in units of 万.
 */
package com.ms.flowerlive.ui.ranking.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.RankListBean;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class MainRankAdapter extends BaseQuickAdapter<RankListBean.ListEntity, BaseViewHolder> {
    public static final String TAG = "MainRankAdapter";
    private int type;

    public MainRankAdapter(int layoutResId, @Nullable List<RankListBean.ListEntity> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListBean.ListEntity item) {
        bindRankItem(helper, item);
    }

    /**
     * 绑定排行榜列表数据
     */
    protected void bindRankItem(BaseViewHolder holder, RankListBean.ListEntity listEntity) {
        //头像
        ImageView ivHeader = holder.getView(R.id.iv_photo);
        //性别
        ImageView imgSex = holder.getView(R.id.rank_gender);
        holder.setText(R.id.tv_rank, "第" + listEntity.ranking + "名");
        holder.setText(R.id.rank_name, listEntity.nickName);
        TextView tvName = holder.getView(R.id.rank_name);
        // Only the exact string "1" counts as VIP, so null or any other value gets the normal
        // black name.
        if ("1".equals(listEntity.vipStatus)) {
            VipUtils.showVipName(mContext, tvName, listEntity.vipGrade);
        } else {
            VipUtils.showNormalName(mContext, tvName, R.color.main_text_black);
        }
        // The same sex test picks both drawables. Only "1" maps to the boy images, so null or any
        // other value falls to the girl ones.
        Integer imgId = "1".equals(listEntity.sex) ? R.drawable.ic_boy : R.drawable.ic_girl;
        ImageLoader.loadWithPlaceholder(mContext, ImageUrlUtils.buildPhotoUrl(listEntity.photo), imgId, ivHeader);
        imgId = "1".equals(listEntity.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female;
        ImageLoader.load(mContext, imgId, imgSex);

        // 年龄
        String age = listEntity.birthday;
        // A numeric value below 18 is shown as 18. For example "16" becomes "18岁" and "25" stays
        // "25岁". Text that does not parse as an integer is shown unchanged.
        try {
            if (Integer.parseInt(listEntity.birthday) < 18) {
                age = "18";
            }
        } catch (NumberFormatException e) {
            // leave the age text as given
        }
        holder.setText(R.id.rank_age, age + "岁");
        if ("1".equals(listEntity.sex)) {
            holder.setTextColor(R.id.rank_age, mContext.getResources().getColor(R.color.age_boy_tv));
        } else {
            holder.setTextColor(R.id.rank_age, mContext.getResources().getColor(R.color.age_girl_tv));
        }
        //个性签名
        holder.setText(R.id.rank_sign, TextUtils.isEmpty(listEntity.signature) ? mContext.getString(R.string.signature_default) : listEntity.signature);

        // This is the default amount text for every type. Case 2 below overwrites it.
        holder.setText(R.id.rank_account, DateUtils.formatCoin(listEntity.coin) + "");

        TextView tvType = holder.getView(R.id.rank_tv_type);
        // A type outside 0 to 3 leaves the caption that the layout already holds.
        switch (type) {
            case 0:
                tvType.setText("消费花瓣: ");
                break;
            case 1:
                tvType.setText("礼物总值: ");
                break;
            case 2:
                tvType.setText("守护符数量: ");
                // Below 10000 the count is truncated to an integer, so 9999.0 gives "9999个". At
                // 10000 or more it is divided by 10000, so 25000 gives formatDecimal(2.5) followed
                // by "万个".
                holder.setText(R.id.rank_account, (listEntity.coin < 10000 ? new Double(listEntity.coin).intValue() : DateUtils.formatDecimal(listEntity.coin / 10000.0) + "万") + "个");
                break;
            case 3:
                tvType.setText("花瓣总额: ");
                break;
        }

    }
}
