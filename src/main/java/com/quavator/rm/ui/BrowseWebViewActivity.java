package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavator.rm.R;

/**
 * 浏览链接（链接稿件预览）
 */
public class BrowseWebViewActivity extends BaseActivity {
    private static final String KEY_URL = "key_url";
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowseWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_browse_webview;
    }

    @Override
    public void initView() {
        TextView titleTv = findViewById(R.id.tv_browse_title);
        findViewById(R.id.iv_browse_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.wv_browse);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleTv.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
