package com.ms.flowerlive.ui.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;

/**
 * Shows the page at the "url" extra, under the "title" extra or else the page's own title.
 */
public class WebViewActivity extends SimpleActivity {
    private WebView webView;
    private TextView mTvTitle;

    public static void start(Context context, String url, String title, String content, boolean needShare, String imgUrl, boolean showTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        final String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    mTvTitle.setText(pageTitle);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.ll_layout)).addView(webView, new LinearLayout.LayoutParams(-1, -1));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
