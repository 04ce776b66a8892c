/*
 * Binds visitor rows. Each row shows the visitor's avatar, name or id, age, gender, visit time and
 * a delete button. An extra icon marks ids in kefu_list, and VIP styling is applied by vip status.
 * customerId is the owner of the listed page and decides, together with the logged-in id, the
 * state of the delete view.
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
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.VisitedBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class VisitedAdapter extends BaseQuickAdapter
{
	private final List<String> kefuIds;

	public VisitedAdapter(Context context, List<VisitedBean.DataBean> data, String customerId)
	{
		super(R.layout.item_visited, data);
		kefuIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
		this.customerId = customerId;
	}
	private final String customerId;

	@Override
	protected void convert(BaseViewHolder helper, Object dataBean)
	{
		bindVisited(helper,(VisitedBean.DataBean) dataBean);
	}

	protected void bindVisited(BaseViewHolder helper, VisitedBean.DataBean b){
		ImageView item_iv_header = helper.getView(R.id.item_iv_header);
		String photo = b.photo;
		// Falls back to the customer id when the nickname is empty.
		String nickName = TextUtils.isEmpty(b.nickName) ? b.customerId : b.nickName;

		ImageLoader.displayWithPlaceholder(mContext, ImageUrlUtils.getAvatarUrl(photo),
				R.drawable.ic_boy, item_iv_header);
		helper.setText(R.id.tv_name, nickName);
		helper.setText(R.id.tv_age, DateUtils.getAge(b.birthday) + "岁");
		// sex is compared as a string here, so only "1" gets the male icon.
		helper.setImageResource(R.id.iv_gender, "1".equals(b.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
		// The source date must match "yyyy/MM/dd HH:mm". When parseDate returns null the time text
		// is blank, otherwise it is shown as month/day and time.
		Date date = DateUtils.parseDate("yyyy/MM/dd HH:mm", b.date);
		String format = date != null ? DateUtils.formatDate(date.getTime(), "MM/dd HH:mm") : "";
		helper.setText(R.id.tv_time, format).addOnClickListener(R.id.tv_del);

		// The first setGone call is used only when the row's visitor is the logged-in user and the
		// page is not that user's. Every other row takes the second, and both branches run so
		// recycled holders are reset.
		if ( MsApplication.customerId.equals(b.customerId) && !MsApplication.customerId.equals(customerId) ){
			helper.setGone(R.id.tv_del, true);
		}else {
			helper.setGone(R.id.tv_del, false);
		}

		TextView item_tv_name = helper.getView(R.id.tv_name);

		// 替换图标
		if (kefuIds.contains("" + b.customerId)) {
			Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			item_tv_name.setCompoundDrawables(null, null, nav_up, null);
		}else {
			item_tv_name.setCompoundDrawables(null, null, null, null);
		}
		// Only a vipStatus of "1" gets the graded VIP style; all others are reset to the default
		// black text.
		if ("1".equals(b.vipStatus)){
			VipUtils.setVipStyle(mContext,item_tv_name, b.vipGrade);
		}else {
			VipUtils.setDefaultStyle(mContext, item_tv_name, R.color.main_text_black);
		}

	}
}
