/*
 * Shows a web page inside the fragment, taking its URL and title from the argument map passed to
 * initView.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorvivex.business.app.R;

import java.util.HashMap;
import java.util.Map;

public class WebUrlFragment extends AbstractFragment {


    public static final String TAG = WebUrlFragment.class.getName();
    @BindView(R.id.wv_url)
    WebView wv_url;

    /**
     * Replaced by the args map in initView; until then it is empty.
     */
    private Map<String, Object> param = new HashMap<>();

    @Override
    public String setTitle() {
        // Needs a "title" entry in the args; a missing key makes get return null and toString
        // throw.
        return param.get("title").toString();
    }

    @Override
    protected void initView(View view, Map<String, Object> args) {
        param = args;
        wv_url.getSettings().setJavaScriptEnabled(true);
        wv_url.getSettings().setDomStorageEnabled(true);
        // Cached content is used whenever present, even if stale, and the network only otherwise.
        wv_url.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // A missing "url" key throws the same way as a missing title.
        wv_url.loadUrl(param.get("url").toString());
        wv_url.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);//所有链接跳转都在当前webView中显示
                return true;
            }
        });
        wv_url.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_web_url, container, false);
        return rootView;
    }
}
