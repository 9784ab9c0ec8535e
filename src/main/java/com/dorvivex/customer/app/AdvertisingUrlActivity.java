/*
 * Loads the advertised address in a WebView with JavaScript on, under the fixed title 活动详情, with
 * the back arrow acting like the system back key.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The page an advertisement links to ("link").
 */
public class AdvertisingUrlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_url);
        ((TextView) findViewById(R.id.tv_title)).setText("活动详情");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no override here or in BaseActivity, this finishes the activity and returns
                // to the screen that opened it.
                onBackPressed();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page open inside this WebView and are not
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
