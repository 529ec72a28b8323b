/*
 * Builds an article screen with a title bar, a back icon that closes it, and a JavaScript-enabled
 * WebView that shows the intent's "url" extra. Subclasses change only the heading, through
 * title(), and onDestroy releases the WebView.
 */
package com.jy.qingyang.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.qingyang.R;

/**
 * Shows an article: its "url" extra (the article's ArticleContent) as a page, or as HTML when it is
 * not a link.
 */
public class ArticleWebPageActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_web_page);
        ((TextView) findViewById(R.id.titie)).setText(title());
        ImageView icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Any string that starts with "http" (so "https" too) is fetched as a page; anything else
        // is loaded as UTF-8 HTML markup with no base URL.
        if (url != null && url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    /**
     * Read once in onCreate; PlayH5Activity overrides it to reuse this whole screen under its own
     * heading.
     */
    protected String title() {
        return "资讯详情";
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
