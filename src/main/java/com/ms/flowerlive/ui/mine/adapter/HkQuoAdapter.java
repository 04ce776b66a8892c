/*
 * Binds quote rows. Each row shows the quote text, its release time, two quote images, and the
 * nickname and avatar set through setShareInfo. Once the customer's photo loads through Glide, the
 * row also shows a QR code built from qrText. The share button renders the row container to a file
 * on a worker thread, then switches back to the UI thread and hands the file to ShareHelper with
 * this adapter as the listener. Tapping the container, once the QR code is in place, opens
 * PhotoActivity on a rendered image whose path is cached in PreferenceHelper.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.HkQuoShareBean;
import com.ms.flowerlive.module.bean.HkQuotes;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.mine.activity.PhotoActivity;
import com.ms.flowerlive.util.AppUtils;
import com.ms.flowerlive.util.BitmapUtils;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.QrCodeUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ShareHelper;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HkQuoAdapter extends BaseQuickAdapter implements ShareHelper.ShareListener
{
	private SkinActivity activity;

	/**
	 * Shared by every row and read at bind time, so rows bound before setShareInfo show whatever
	 * these held then.
	 */
	String nickname;
	String photoUrl;
	String qrText;

	public HkQuoAdapter(SkinActivity activity, @Nullable List<HkQuotes.QuotesItemListBean> data)
	{
		super(R.layout.item_hkquo, data);
		this.activity = activity;
	}

	public void setShareInfo(String nickname, String photoUrl, String qrText)
	{
		this.nickname = nickname;
		this.photoUrl = photoUrl;
		this.qrText = qrText;
	}

	@Override
	protected void convert(BaseViewHolder helper, Object quotesItemListBean)
	{
		bindQuote(helper, (HkQuotes.QuotesItemListBean) quotesItemListBean);
	}

	/**
	 * Holder views are captured as finals because the Glide callback and the click listeners run
	 * later and need them.
	 */
	protected void bindQuote(BaseViewHolder helper, final HkQuotes.QuotesItemListBean bean)
	{
		final ImageView iv_img_1 = helper.getView(R.id.iv_img_1);
		final ImageView iv_img_2 = helper.getView(R.id.iv_img_2);
		final TextView item_quo_tv_share = helper.getView(R.id.item_quo_tv_share);
		final TextView tv_copy = helper.getView(R.id.tv_copy);
		final ImageView iv_qr_code = helper.getView(R.id.iv_qr_code);
		final ImageView item_quo_iv_photo = helper.getView(R.id.item_quo_iv_photo);
		final View container = helper.getView(R.id.rl_container);

		helper.setText(R.id.item_quo_tv_nickname, nickname)
				.setText(R.id.item_quo_tv_content, bean.quotesContent)
				.setText(R.id.item_quo_tv_time, bean.releaseTime);
		ImageLoader.display(activity, bean.quotesImageUrlOne, iv_img_1);
		ImageLoader.display(activity, bean.quotesImageUrlTwo, iv_img_2);
		ImageLoader.display(activity, photoUrl, item_quo_iv_photo);

		// QR code edge length, 70dp converted to pixels, so it matches a fixed on-screen size on
		// any density.
		final int size = (int) DensityUtils.dpToPx(70.0F);
		// Without customer info no photo is requested, the QR code stays empty and isLoaded stays
		// false, so the container click does nothing.
		if (MsApplication.customerInfo != null)
		{
			Glide.with(activity).load(MsApplication.customerInfo.photo).asBitmap().into(new SimpleTarget<Bitmap>()
			{
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
				{
					Bitmap photoBitmap = resource;
					Bitmap bitmap = QrCodeUtils.createQrCode(qrText, size, photoBitmap);
					iv_qr_code.setImageBitmap(bitmap);
					// Marks the row ready; the container click checks this flag before rendering
					// the row to an image.
					bean.isLoaded = true;
				}
			});

		}
		tv_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.getInstance().copyToClipboard("", bean.quotesContent);
				ToastUtils.show("复制成功");
			}
		});

		item_quo_tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs the view capture off the UI thread; only the result handling goes back
				// through runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						File file = null;
						try {
							String path = BitmapUtils.saveViewToFile(container);
							file = new File(path);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Whether or not the capture threw, the UI thread is always told; a
							// null file means saving failed and only a toast is shown.
							final File finalFile = file;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (finalFile == null) {
										LogUtils2.d(TAG, "下载失败");
										ToastUtils.show("下载失败");
									} else {
										LogUtils2.d(TAG, "下载成功 file = " + finalFile.getAbsolutePath());
										new ShareHelper(activity, finalFile, "标题", "描述", false).setWatermark(true).share(bean.id, HkQuoAdapter.this);
									}
								}
							});
						}
					}
				}).start();
			}
		});
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.isLoaded)
				{
					PreferenceHelper instance = PreferenceHelper.getInstance(activity);
					// The cache key joins customer id and both image URLs, so one rendered file is
					// reused per customer and image pair.
					String key = "quo_"+MsApplication.customerId+bean.quotesImageUrlOne+bean.quotesImageUrlTwo;
					String path = instance.getString(key,"");
					// Only an empty stored path triggers a new render of the tapped view; the
					// fresh path is stored for later taps.
					if(TextUtils.isEmpty(path))
					{
						path = BitmapUtils.saveViewToFile( v);
						instance.putString(key,path);
					}
					ArrayList<String> photos = new ArrayList<>();
					photos.add(path);
					PhotoActivity.PhotoConfig photoConfig = new PhotoActivity.PhotoConfig();
					// One image, opened at index 0 with select mode on and the banner hidden.
					photoConfig.setUrls(photos).setSelectMode(true).setPosition(0).setShowBanner(false);
					PhotoActivity.start(activity,photoConfig);
				}
			}
		});
	}

	@Override
	public void onShareStart(int id)
	{

	}

	@Override
	public void onShareCancel(int id)
	{

	}

	@Override
	public void onShareFailed(int id)
	{

	}

	@Override
	public void requestShare(int id)
	{
		// Sends the share id through the activity's data manager on the io thread, delivers the
		// result on the main thread, and registers the subscription with the activity so it is
		// tracked there.
		activity.addSubscribe((Disposable) activity.dataManager.share(id)
				.compose(RxUtils.RxTransformers.ioMain())
				.compose(RxUtils.RxTransformers.handleResult())
				.subscribeWith(new ApiSubscriber<HkQuoShareBean>() {
					@Override
					public void onNext(HkQuoShareBean o) {
					}

				}));
	}
}
