/*
 * Binds VIP product rows. The name joins the buy description with the VIP name, and the price line
 * joins the price, the currency word and the description.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.VipProductBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter
{

	public VipAdapter(@Nullable List<VipProductBean.VipProductListBean> data)
	{
		super(R.layout.item_vip, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object vipProductListBean)
	{
		bindVip(helper, (VipProductBean.VipProductListBean) vipProductListBean);
	}

	protected void bindVip(BaseViewHolder helper, VipProductBean.VipProductListBean bean)
	{
		// The strings are joined directly with no separator, so any spacing must come from the
		// bean values.
		helper.setText(R.id.vip_name, bean.vipBuyDescription + bean.vipName)
				.setText(R.id.vip_price, bean.vipPrice + "花瓣" + bean.description);
	}
}
