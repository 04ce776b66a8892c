/*
 * Binds a row in item_mine_view with an icon, a name and a count. The count text is always set,
 * but it is shown only when the count is non-zero.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.MineItemBean;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter
{

	public MineItemAdapter(@Nullable List<MineItemBean> data)
	{
		super(R.layout.item_mine_view, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object mineItemBean)
	{
		bindItem(helper, (MineItemBean) mineItemBean);
	}

	protected void bindItem(BaseViewHolder helper, MineItemBean bean)
	{
		helper.setImageResource(R.id.iv_img, bean.imageRes)
				.setText(R.id.tv_name, bean.itemName)
				.setText(R.id.tv_show_cnt, bean.showNum + "")
				.setVisible(R.id.tv_show_cnt, bean.showNum != 0);
	}
}
