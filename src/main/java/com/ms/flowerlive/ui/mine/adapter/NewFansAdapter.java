/*
 * Binds new-follower rows. Each row shows the name, or the customer id when the name is empty,
 * along with age, follow time, gender icon, avatar with a gender-based placeholder, and a follow
 * button whose label depends on the relation. Customer ids listed in the kefu_list string array
 * get an extra drawable after their name.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.NewFansListBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.List;

public class NewFansAdapter extends BaseQuickAdapter
{

	public NewFansAdapter(Context context, List<NewFansListBean.MyNewFansItemListBean> data)
	{
		super(R.layout.item_follow_list, data);
		// Loaded once per adapter; the contains check below compares the customer id as a string.
		kefuIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
	}
	private final List<String> kefuIds;


	@Override
	protected void convert(BaseViewHolder helper, Object newFansItemListBean)
	{
		bindFan(helper, (NewFansListBean.MyNewFansItemListBean) newFansItemListBean);
	}

	protected void bindFan(BaseViewHolder helper, NewFansListBean.MyNewFansItemListBean bean)
	{
		int age = DateUtils.getAge(bean.birthday);
		helper.setText(R.id.item_tv_name, TextUtils.isEmpty(bean.nickName) ? bean.customerId : bean.nickName)
				.setText(R.id.item_tv_age,  age + "")
				.setText(R.id.tv_access_time, "关注时间:"+ bean.updateTime )
				.setImageResource(R.id.item_blacklist_ismale, 1== bean.sex? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
				.addOnClickListener( R.id.item_tv_follow);
		ImageLoader.displayWithPlaceholder(mContext,
				ImageUrlUtils.getPhotoUrl(bean.photo),
				bean.sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl,
				(ImageView) helper.getView( R.id.item_blacklist_photo));

		// Relation 2 shows the follow label and anything else the cancel label; the fans icon is
		// shown only for relation 1.
		helper.setText(R.id.item_tv_follow, bean.relation == 2 ? R.string.tx_focus : R.string.tx_cancel_focus)
		.setVisible(R.id.iv_follow_fans, bean.relation == 1);

		TextView item_tv_name = helper.getView(R.id.item_tv_name);

		// 替换图标
		if (kefuIds.contains("" + bean.customerId)) {
			// Bounds must be set before setCompoundDrawables, which, unlike the intrinsic-bounds
			// variant, draws nothing without them.
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			item_tv_name.setCompoundDrawables(null, null, nav_up, null);
		}else {
			// Cleared explicitly so a recycled holder does not keep the icon from an earlier
			// listed row.
			item_tv_name.setCompoundDrawables(null, null, null, null);
		}


	}
}
