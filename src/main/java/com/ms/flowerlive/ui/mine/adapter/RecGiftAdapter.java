/*
 * Binds received-gift rows: the payer's avatar, a title and a payer line built from string
 * resources, and the creation time.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.mine.module.ReceiveGiftBeanWrap;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecGiftAdapter extends BaseQuickAdapter
{

	public RecGiftAdapter(List<ReceiveGiftBeanWrap.ReceiveGiftBean> data)
	{
		super(R.layout.item_receive_gift, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object g)
	{
		bindGift(helper, (ReceiveGiftBeanWrap.ReceiveGiftBean) g);
	}

	protected void bindGift(BaseViewHolder helper, ReceiveGiftBeanWrap.ReceiveGiftBean bean)
	{

		ImageView item_gift_iv = helper.getView(R.id.item_gift_iv);
		String photo = bean.payCustomerPhoto;
		// Falls back to the payer id when the payer name is empty.
		String nickName = TextUtils.isEmpty(bean.payCustomerName) ? bean.payCustomerId : bean.payCustomerName;

		ImageLoader.displayWithPlaceholder(mContext, ImageUrlUtils.getPhotoUrl(photo), R.drawable.ic_boy, item_gift_iv);
		helper.setText(R.id.item_gift_name, String.format(mContext.getString(R.string.tx_gift_rec_tips), bean.giftName))
				.setText(R.id.item_gift_content, String.format(mContext.getString(R.string.tx_gift_rec_pay_tips), nickName, bean.giftName, bean.giftPrice));

		// createTime is read as epoch milliseconds; for example "0" formats as the epoch in the
		// device time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String format = "";
		// A non-numeric createTime leaves the time text empty instead of failing the bind.
		try
		{
			format = simpleDateFormat.format(new Date(Long.parseLong(bean.createTime)));
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		helper.setText(R.id.item_gift_time, format);

	}
}
