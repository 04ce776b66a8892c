package com.ms.flowerlive.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.order.module.CommodityListBean;
import com.ms.flowerlive.util.DateUtils;

import java.util.List;

/**
 * The commodities of one pay channel: coins, the bonus, the price.
 */
public class RechargeAdapter extends BaseQuickAdapter<CommodityListBean.ListEntity, BaseViewHolder> {

    public RechargeAdapter(List<CommodityListBean.ListEntity> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityListBean.ListEntity item) {
        helper.setText(R.id.tv_recharge_coin, DateUtils.formatCoin(item.coin) + item.coinUnit)
                .setText(R.id.tv_recharge_desc, item.description)
                .setText(R.id.tv_recharge_price, DateUtils.formatAmount(item.price) + item.priceUnit);
    }
}
