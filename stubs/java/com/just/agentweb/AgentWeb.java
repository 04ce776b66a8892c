/*
 * Replacement for AgentWeb 4.x (com.just.agentweb), which no registry serves in this API: a
 * real android.webkit.WebView put into the caller's container, with a top progress bar, an error
 * page (shown when the main frame fails; a click reloads), other-app URL schemes handed to the
 * system, back-key history, JS objects and the pause/resume/destroy life cycle.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public interface WebCreator {
        WebView getWebView();
    }

    private static final int DEFAULT_INDICATOR_COLOR = 0xff1aad19;

    private final Activity activity;
    private final FrameLayout container;
    private final WebView webView;
    private final ProgressBar indicator;
    private final View errorView;
    private final WebChromeClient chromeClient;
    private final WebViewClient viewClient;
    private final boolean interceptUnknownUrl;
    private boolean mainFrameFailed;

    private AgentWeb(CommonBuilder b) {
        activity = b.activity;
        chromeClient = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        viewClient = b.webViewClient != null ? b.webViewClient : new WebViewClient();
        interceptUnknownUrl = b.interceptUnknownUrl;

        container = new FrameLayout(activity);
        b.parent.addView(container, b.layoutParams);

        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new ViewClient());
        container.addView(webView, new FrameLayout.LayoutParams(-1, -1));

        if (b.indicatorHeightDp > 0) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor == -1 ? DEFAULT_INDICATOR_COLOR : b.indicatorColor));
            int height = (int) (b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
            container.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }

        if (b.errorLayout != 0) {
            errorView = activity.getLayoutInflater().inflate(b.errorLayout, container, false);
        } else {
            TextView text = new TextView(activity);
            text.setText("出错啦! 点击空白处刷新 ~");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(0xffffffff);
            errorView = text;
        }
        View reload = b.errorClickId == -1 ? errorView : errorView.findViewById(b.errorClickId);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        errorView.setClickable(true);
        errorView.setVisibility(View.GONE);
        container.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                container.removeAllViews();
                webView.destroy();
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    /** The back key goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
            chromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            chromeClient.onReceivedTitle(view, title);
        }
    }

    private class ViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (viewClient.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
            String scheme = request.getUrl().getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return false;
            }
            // another app's scheme (a payment app, for example): the system opens it
            try {
                activity.startActivity(Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME));
                return true;
            } catch (Exception e) {
                return interceptUnknownUrl;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameFailed = false;
            viewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            errorView.setVisibility(mainFrameFailed ? View.VISIBLE : View.GONE);
            viewClient.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mainFrameFailed = true;
                errorView.setVisibility(View.VISIBLE);
            }
            viewClient.onReceivedError(view, request, error);
        }
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = parent;
            b.layoutParams = layoutParams;
            return new IndicatorBuilder(b);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder b;

        IndicatorBuilder(CommonBuilder b) {
            this.b = b;
        }

        public CommonBuilder useDefaultIndicator() {
            return useDefaultIndicator(-1, 2);
        }

        /** color -1 is the default colour. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            b.indicatorColor = color;
            b.indicatorHeightDp = heightDp;
            return b;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeightDp;
        private int errorLayout;
        private int errorClickId = -1;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        /** On this API level a page reaches only the @JavascriptInterface methods, in either mode. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** clickId -1: a click anywhere on the error page reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickId;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        /** A URL of a scheme that no app opens is dropped instead of loaded. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
