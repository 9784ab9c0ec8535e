/*
 * Opens a page in an in-app WebView with JavaScript on, taking url and title from the intent
 * extras. When url is missing it falls back to the agreement page and its title.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page "url" under the title "title". Without a url (as from the invitation screen's
 * agreement link) it shows the user agreement.
 */
public class WebViewActivity extends BaseActivity {

    private static final String AGREEMENT_URL = "http://m.shop.example/bzwd/agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Only a missing url triggers the fallback, so a url that comes without a title leaves the
        // title blank.
        if (url == null) {
            url = AGREEMENT_URL;
            title = "用户协议";
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link taps load inside this WebView instead of being handed
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
