/*
 * Shows a VIP ranking web page inside the activity and sells VIP tiers from a native dialog.
 * initData loads the page through AgentWeb, with the user's id, token and channel in the query,
 * and registers a JavaScript bridge. The page, the title-bar button or a showDialog intent extra
 * opens the tier list fetched from the API, and choosing a tier asks for confirmation before
 * buying. A successful purchase relabels the button and reloads the page. The key and lifecycle
 * callbacks use the AgentWeb built in initData, so they rely on it having run.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.BuyVipBean;
import com.ms.flowerlive.module.bean.VipProductBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.mine.adapter.VipAdapter;
import com.ms.flowerlive.util.AppUtils;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxUtils;
import com.ms.flowerlive.widget.dialog.ChooseVipDialog;

public class VipActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener{
    public static final String TAG = "VipActivity";
    /**
     * Static and set in initData. isRankPage compares the loaded page against it and treats a null
     * value as no match.
     */
    public static String rankUrl;

    /**
     * Keeps the default URL handling and only logs when a page starts.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");

        }
    };
    /**
     * Progress is ignored, and the title callback only logs the title and the current URL.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String url = view.getUrl();
            LogUtils.i(TAG, "onReceivedTitle title = " + title);
            LogUtils.i(TAG, "url =" + url);
        }
    };
    @BindView(R.id.web_container)
    FrameLayout mWebContainer;
    @BindView(R.id.layout_rl)
    RelativeLayout mRlLayout;
    @BindView(R.id.tv_tobe_vip)
    TextView mTvTobeVip;


    private AgentWeb agentWeb;
    private String url;
    private WebView webView;
    private ChooseVipDialog chooseVipDialog;
    private VipAdapter vipAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Density is adjusted before super.onCreate, so it is already in place when the base class
        // sets up the activity.
        DensityUtils.setCustomDensity(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {

        // Defaults to false, so the tier dialog opens on entry only when the caller asks for it.
        Boolean showDialog = getIntent().getBooleanExtra("showDialog", false);

        AgentWebConfig.clearDiskCache(mContext);
        rankUrl = "https://web.example/app/rank.html";
        // The query carries the customer id, token, platform, channel and a fixed version code.
        // Only rankUrl, without these values, is logged below.
        url = rankUrl+"?x-access-id=" + MsApplication.customerId + "&x-access-token=" + MsApplication.token + "&x-ua=android&x-channel=" + MsApplication.appChannel + "&x-version-code=48";
        LogUtils.d(TAG, "url = " + rankUrl);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)//设置WebChromeClient
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        // Exposes VipWebBridge to page scripts under the name android, so the page can call toWeb,
        // payForVip and finish.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new VipWebBridge(agentWeb, this));
        webView = agentWeb.getWebCreator().getWebView();
        // The disk cache is cleared above and LOAD_NO_CACHE is set here, so later reloads fetch
        // the page again instead of reusing stored content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A vipStatus of "1" selects the renewal label; a missing customerInfo or any other status
        // shows the become-VIP label.
        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.vipStatus)) {
            mTvTobeVip.setText(getString(R.string.renewal_vip));
        } else {
            mTvTobeVip.setText(getString(R.string.tobe_vip));
        }
        if (showDialog) {
            showVipDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first. If it reports the event as handled, the activity's default
        // handling, such as closing on back, is skipped.
        if (agentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_tobe_vip})
    public void onViewClicked() {
        showVipDialog();
    }

    @OnClick({R.id.loading_failed})
    public void onViewRefreshClicked() {
        // Clears the disk cache before reloading, so the retry does not reuse stored content.
        AgentWebConfig.clearDiskCache(mContext);
        webView.reload();
    }

    private void showVipDialog() {
        // An open tier dialog is dismissed first, so a fresh one built from the new response does
        // not stack on top of it.
        if (chooseVipDialog != null && chooseVipDialog.isShowing()) {
            chooseVipDialog.dismiss();
        }

        addSubscribe(mApiHelper.getVipProducts()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new ApiSubscriber<VipProductBean>(mContext) {
                    @Override
                    public void onNext(VipProductBean vipProductBean) {
                        showVipList(vipProductBean);
                    }

                    public void showVipList(VipProductBean responseBean) {
                        // A null response or null list shows an error toast and assigns no new
                        // dialog.
                        if (responseBean != null && responseBean.vipProductList != null) {
                            vipAdapter = new VipAdapter(responseBean.vipProductList);
                            // The activity handles item clicks, so picking a tier leads to
                            // onItemClick and then to buyVip.
                            vipAdapter.setOnItemClickListener(VipActivity.this);
                            chooseVipDialog = DialogUtils.showChooseVipDialog(VipActivity.this.mContext, vipAdapter);
                        } else {
                            ToastUtils.showMessage("数据错误");
                        }
                    }
                }));
    }

    @Override
    public void onPause() {
        // Each lifecycle callback is forwarded to AgentWeb, so the web view pauses, resumes and is
        // torn down together with the activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked tier is read from the adapter by position and captured as final for the
        // confirm callback.
        final VipProductBean.VipProductListBean vipBean = (VipProductBean.VipProductListBean) adapter.getItem(position);

        // Builds the prompt in alternating colours: plain text in black, while the price with its
        // currency unit and the tier name followed by VIP are in red.
        SpannableStringBuilder spanAlreadyPay = new SpanUtils().append("是否愿意消耗")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .append(vipBean.vipPrice+ getString(R.string.hb_unit))
                .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                .append("开通")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .append(vipBean.vipName+"VIP")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                .append("权益")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .create();

        DialogUtils.showConfirmDialog(mContext, spanAlreadyPay, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The purchase request starts before the confirm dialog closes; the cancel
                        // button only closes it.
                        buyVip(vipBean);
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void buyVip(VipProductBean.VipProductListBean vipBean) {

        // Only the tier id is sent; the price shown in the prompt is not part of the request.
        addSubscribe(mApiHelper.buyVip(vipBean.id)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new ApiSubscriber<BuyVipBean>(mContext) {

                    @Override
                    public void onNext(BuyVipBean responseBean) {
                        onBuySuccess(responseBean); ;
                    }

                    public void onBuySuccess(BuyVipBean responseBean) {

                        ToastUtils.showMessage("购买成功");
                        // chooseVipDialog is set at this point, because in this code buyVip is
                        // reached only from onItemClick, which is registered on the adapter shown
                        // in that dialog.
                        chooseVipDialog.dismiss();
                        mTvTobeVip.setText(getString(R.string.renewal_vip));
                        //重新刷新
                        AgentWebConfig.clearDiskCache(VipActivity.this.mContext);
                        // Clearing the disk cache before reloading makes the page be fetched again
                        // after the purchase.
                        webView.reload();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Failures go to showError after the base handling in ApiSubscriber.
                        showError(e.getCode(), e.getDisplayMessage());
                    }
                }));

    }

    private boolean isRankPage() {
        // Only scheme and host are compared, and case is ignored. Example: a page with the same
        // scheme and host as rankUrl counts as the rank page whatever its path or query. A
        // different host, a null current URL or a null rankUrl returns false.
        String current = webView != null ? webView.getUrl() : null;
        if (current == null || rankUrl == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri rank = Uri.parse(rankUrl);
        return rank.getScheme() != null && rank.getScheme().equalsIgnoreCase(page.getScheme())
                && rank.getHost() != null && rank.getHost().equalsIgnoreCase(page.getHost());
    }

    private void showError(int errCode, String tv) {
        // Code 0, or any code that AppUtils.isToastErrorCode accepts, gives a toast. Code 5001
        // offers a dialog whose positive button opens recharge through AppUtils.toRecharge. Any
        // other code shows a one-button tip dialog.
        if (errCode == 0 || AppUtils.isToastErrorCode(errCode)) {
            ToastUtils.show(tv);
        } else if (errCode == 5001) {
            DialogUtils.showConfirmDialog(mContext, tv, mContext.getString(R.string.txt_to_pay),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.toRecharge(mContext);
                            dialog.dismiss();
                        }
                    }, mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            DialogUtils.showTipDialog(mContext, tv, mContext.getText(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }


    private class VipWebBridge {
        private VipActivity activity;

        public VipWebBridge(AgentWeb agentWeb, VipActivity baseWebActivity) {
            activity = baseWebActivity;

        }

        @JavascriptInterface
        public void toWeb(final String url, final String title) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        if (!activity.isRankPage()) {
                            return;
                        }
                        // Opens the given url with its title in WebViewActivity.
                        WebViewActivity.start(activity, url, title, "",false, "", false);
                }
            });
        }

        @JavascriptInterface
        public void payForVip() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isRankPage()) {
                        return;
                    }
                    activity.showVipDialog();
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isRankPage()) {
                        return;
                    }
                    // Closes the activity itself, not the web page's history.
                    activity.finish();
                }
            });
        }
    }

}
