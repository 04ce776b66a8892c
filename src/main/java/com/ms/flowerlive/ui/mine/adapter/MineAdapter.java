/*
 * Binds a settings-style row with an icon, a label and a count badge, using the layout id passed
 * in by the caller.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.MineRecyclerBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter
{

	public MineAdapter(int layoutResId, @Nullable List<MineRecyclerBean> data)
	{
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object mineRecyclerBean)
	{
		bindMine(helper, (MineRecyclerBean) mineRecyclerBean);
	}

	protected void bindMine(BaseViewHolder helper, MineRecyclerBean bean)
	{
		helper.setImageResource(R.id.iv_mine_type, bean.ivResource)
				.setText(R.id.tv_mine_type, bean.tvType);
		// A zero count hides the badge. Both branches set visibility because recycled holders keep
		// the previous row's state.
		if (bean.num != 0)
		{
			helper.setVisible(R.id.mine_tv_new_count, true);
			helper.setText(R.id.mine_tv_new_count, String.valueOf(bean.num));
		} else
		{
			helper.setVisible(R.id.mine_tv_new_count, false);
		}
	}
}
