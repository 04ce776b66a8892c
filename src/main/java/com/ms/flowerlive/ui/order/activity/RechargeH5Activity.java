/*
 * Runs the flower purchase as a web page hosted in AgentWeb instead of a native list. initData
 * fetches the pay config and builds the page URL from its buyUrl plus query parameters for the
 * customer id, token, platform, channel and version code. loadPayPage then opens that URL inside
 * mLlLayout. The page can close the activity through titles reported to the WebChromeClient or
 * through the JsBridge methods exposed to script as "android". The back key and lifecycle
 * callbacks are forwarded to AgentWeb only once it exists, which is after the config request
 * returns.
 */
package com.ms.flowerlive.ui.order.activity;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.PayConfigBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.MsNativeUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxUtils;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/**
 * 充值鲜花
 */
public class RechargeH5Activity extends SimpleActivity {

	public static final String TAG = "RechargeActivity";

	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_right)
	TextView mTvRight;
	@BindView(R.id.ll_layout)
	LinearLayout mLlLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initData() {
		mTvTitle.setText(R.string.txt_buy_flower);
		mTvRight.setText("联系客服");
		addSubscribe(dataManager.getPayConfig()
				.compose(RxUtils.schedulersTransformer())
				.compose(RxUtils.handleResult())
				.subscribeWith(new ApiSubscriber() {
					@Override
					public void onNext(Object o) {
						handlePayConfig((PayConfigBean) o);
					}

					public void handlePayConfig(PayConfigBean bean) {
						// A null or empty token or id becomes "", so the query carries an empty
						// value instead of "null". For example, with no customerId the URL has
						// "x-access-id=&x-access-token=...".
						String sToken = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
						String customId = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
						url = bean.buyUrl + "?x-access-id=" + customId + "&x-access-token="
								+ sToken + "&x-ua=android&x-channel=" + MsApplication.appChannel + "&x-version-code=48";
						// The page is loaded only after url has been assigned, since loadPayPage
						// reads it.
						loadPayPage();
					}
				}));
	}

	/**
	 * Stays null until the pay config arrives; agentWeb is likewise null until loadPayPage runs.
	 */
	private String url;
	private AgentWeb agentWeb;

	private void loadPayPage() {
		// the query string carries the access token, so only the page address is logged
		LogUtils2.log("RechargeActivity", "url = " + url.substring(0, url.indexOf('?')));
		// Creates the web view inside mLlLayout with match-parent size (-1, -1), attaches the two
		// clients below and starts loading url.
		agentWeb = AgentWeb.with(this)
				.setAgentWebParent(mLlLayout, new LinearLayout.LayoutParams(-1, -1))
				.useDefaultIndicator(-1, 3)
				.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
				.setMainFrameErrorView(R.layout.agentweb_error_page, -1)
				.setWebChromeClient(webChromeClient)
				.setWebViewClient(webViewClient)
				.interceptUnkownUrl()
				.createAgentWeb()
				.ready()
				.go(url);
		// Exposes JsBridge to page script under the name "android" so the page can report
		// completion or failure.
		agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, this));
	}

	/**
	 * Only logs. URL loading is left to the default behaviour and page starts are recorded for
	 * debugging.
	 */
	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Log.d(TAG, "shouldOverrideUrlLoading: ..request = " + request);
			return super.shouldOverrideUrlLoading(view, request);
		}

		@Override
		 public void onPageStarted(WebView view, String url, Bitmap favicon) {
			 LogUtils2.debug(TAG, "BaseWebActivity onPageStarted");
		}

	};

	/**
	 * Logs progress and uses page titles to detect payment outcomes, showing other titles in the
	 * title bar.
	 */
	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Log.i("Info", "onProgress:" + newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			LogUtils2.debug(TAG, "title = " + title);

			// An exact "weixin" title closes the screen after 500 ms. There is no return, so the
			// checks below and setText still run for it.
			if ("weixin".equals(title)) {
				mTvTitle.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 500);
			}
			// A title containing the payment host string closes the screen at once and returns
			// before the title is displayed.
			if(!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")){
				ToastUtils.show("微信支付。。");
				finish();
				return;
			}
			if(!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")){
				ToastUtils.show("微信支付。。");
				finish();
				return;
			}
			// A title containing "paySuccess" reports success and closes the screen.
			if(!TextUtils.isEmpty(title) && title.contains("paySuccess")){
				ToastUtils.show("支付宝支付成功");
				finish();
				return;
			}
			// Any title not matched above is shown in the bar; the null check guards against the
			// view being gone.
			if (mTvTitle != null) mTvTitle.setText(title);
		}

	};


	@OnClick({R.id.iv_return})
	public void onViewClicked() {
		finish();
	}

	@OnClick({ R.id.tv_right })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_right: //智齿客服
				Information info = buildSobotInfo();
				SobotApi.startSobotChat(context, info);
				break;
		}
	}

	@NonNull
	private Information buildSobotInfo() {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to AgentWeb first, for example to step back through page history, and
		// reach the activity only when AgentWeb does not consume them.
		if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPause() {
		if (agentWeb != null) {
			// Pauses and resumes the web view with the activity; skipped while the config request
			// is still pending.
			agentWeb.getWebLifeCycle().onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (agentWeb != null) {
			agentWeb.getWebLifeCycle().onResume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// AgentWeb is destroyed after the activity's own teardown and only if the page was ever
		// created.
		super.onDestroy();
		if (agentWeb != null) {
			agentWeb.getWebLifeCycle().onDestroy();
		}
	}
	//js授权调用类
	private class JsBridge {
		private RechargeH5Activity activity;

		public JsBridge(AgentWeb webView, RechargeH5Activity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void callAndroid() {
			// Completion closes the screen and shows a completion toast; the failure path below
			// closes it without a message.
			activity.finish();
			ToastUtils.show("支付完成");
		}

		@JavascriptInterface
		public void callAndroidFailed() {
			activity.finish();
		}
	}
}
