/*
 * Lists purchasable commodities for the chosen payment channel and starts payment for a tapped
 * entry. loadCommodities requests the list for payMode, keeps only entries whose payMode equals
 * the activity's current payMode, and passes the result to the RechargeAdapter. Tapping the WeChat
 * Pay or Alipay layout switches payMode, swaps the two backgrounds and reloads. Tapping an entry
 * builds a PayRequest for it and pays through the current channel. On success a RechargeSuccess
 * event is posted on RxBus, the request is released and the screen closes.
 */
package com.ms.flowerlive.ui.order.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.RechargeSuccess;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.order.adapter.RechargeAdapter;
import com.ms.flowerlive.ui.order.module.CommodityListBean;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.MsNativeUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.pay.PayCallback;
import com.ms.flowerlive.util.pay.request.PayRequest;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxUtils;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值鲜花
 */
public class RechargeActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

	public static final String TAG = "RechargeActivity";

	@BindView(R.id.tv_title) TextView mTvTitle;
	@BindView(R.id.tv_right) TextView mTvRight;
	@BindView(R.id.rcv_recharge) RecyclerView mRcvRecharge;

	/**
	 * Backing list shared with the adapter; it is cleared and refilled on each load, and click
	 * positions index into it.
	 */
	private List<CommodityListBean.ListEntity> list = new ArrayList<>();
	private RechargeAdapter adapter;
	/**
	 * The context cast to this activity in initData, used as the PayRequest's host.
	 */
	private RechargeActivity activity;
	public static final int PAY_ALIPAY = 1;
	public static final int PAY_WXPAY = 2;
	private PayRequest payRequest;

	@BindView(R.id.layout_wxpay) LinearLayout mLayoutWxpay;
	@BindView(R.id.layout_alipay) LinearLayout mLayoutAlipay;
	/**
	 * Defaults to Alipay; it decides both which entries are listed and which channel pay() uses.
	 */
	private int payMode = PAY_ALIPAY; // 支付渠道

	@Override protected int getLayoutId() {
		return R.layout.activity_recharge;
	}

	@Override protected void initData() {
		activity = (RechargeActivity) context;
		mTvTitle.setText(R.string.txt_buy_flower);
		mRcvRecharge.setLayoutManager(new LinearLayoutManager(this));
		adapter = new RechargeAdapter(list);
		mRcvRecharge.setAdapter(adapter);
		adapter.setOnItemClickListener(this);

		mTvRight.setText("联系客服");
		loadCommodities(payMode);
	}

	/**
	 * The parameter is sent with the request, but the filter compares against the field. Every
	 * caller shown passes the field's current value, so the two agree.
	 */
	private void loadCommodities(int payMode) {
		addSubscribe(dataManager
			.getCommodityList(payMode)
			.compose(RxUtils.schedulersTransformer())
			.compose(RxUtils.handleResult())
			.subscribeWith(new ApiSubscriber(context) {
				@Override public void onNext(Object o) {
					updateCommodities((CommodityListBean) o);
				}

				public void updateCommodities(CommodityListBean commodityListBean) {
					list.clear();
					for (int i = 0; i < commodityListBean.list.size(); i++) {
						CommodityListBean.ListEntity item = commodityListBean.list.get(i);
						// For example, with payMode 2 any returned entry whose payMode is 1 is
						// dropped from the list.
						if (item.payMode == RechargeActivity.this.payMode) {
							list.add(item);
						}
					}
					adapter.setNewData(list);
				}
			})
		);
	}

	@OnClick({ R.id.iv_return }) public void onViewClicked() {
		finish();
	}

	/**
	 * position indexes list, which is the adapter's data. payRequest is kept in a field so the
	 * success callback can release it.
	 */
	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		LogUtils2.debug(TAG, "mList.get(position) = " + list.get(position));
		payRequest = new PayRequest().setActivity(activity)
			.setDataManager(dataManager)
			.setCommodityId(list.get(position).id)
			.setPrice(list.get(position).price + "")
			.setCallback(new PayCallback() {
				@Override public void onPaySuccess() {
					ToastUtils.show("支付成功");
					// Announces the recharge so subscribers elsewhere can react before this screen
					// closes.
					RxBus.getDefault().post(new RechargeSuccess());
					payRequest.release();
					finish(); // 充值成功后 pop 该 activity
				}

				@Override public void onPayFailed(String result) {
					// On failure only a toast with the result code is shown; the screen stays open
					// and the request is not released.
					ToastUtils.show("支付失败," + "错误码为:" + result);
				}
			});
		payRequest.pay(payMode);
	}

	@OnClick({ R.id.tv_right,R.id.layout_wxpay, R.id.layout_alipay })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_right: //智齿客服
			Information info = buildSobotInfo();
			SobotApi.startSobotChat(context, info);
			break;
		case R.id.layout_wxpay:
			// Tapping the channel that is already active does nothing. Otherwise the mode changes,
			// backgrounds swap and the list is reloaded for that channel.
			if(payMode != PAY_WXPAY){
				payMode = PAY_WXPAY;
				mLayoutAlipay.setBackgroundColor(getResources().getColor(R.color.main_bg));
				mLayoutWxpay.setBackgroundResource(R.drawable.sp_pay_wx_bg);
				loadCommodities(payMode);
			}
			break;
		case R.id.layout_alipay:
			if(payMode != PAY_ALIPAY){
				payMode = PAY_ALIPAY;
				mLayoutWxpay.setBackgroundColor(getResources().getColor(R.color.main_bg));
				mLayoutAlipay.setBackgroundResource(R.drawable.sp_pay_bg);
				loadCommodities(payMode);
			}
			break;
		}
	}

	/**
	 * Fills the customer-service chat profile from MsApplication's static customerId and
	 * customerInfo. customerInfo is dereferenced, so it must be set before the button is tapped.
	 */
	@NonNull private Information buildSobotInfo() {
		Information info = new Information();
		info.setAppkey(MsNativeUtils.zhiChiAppKey());
		LogUtils2.debug(TAG, "MsApplication.mCustomerInfoBean = " + MsApplication.customerInfo);
		LogUtils2.debug(TAG, "MsApplication.sCustomId = " + MsApplication.customerId);
		info.setUid(MsApplication.customerId);
		info.setUname(MsApplication.customerInfo.nickName);
		info.setRealname(MsApplication.customerInfo.nickName);
		info.setColor("#f05c5c");
		info.setFace(ImageUrlUtils.getImageUrl(MsApplication.customerInfo.photo));
		info.setShowSatisfaction(false);
		return info;
	}
}
