/*
 * Screen base that shows one web page. onCreate inflates the shared web layout and hides its
 * loading bar. It then configures the WebView through setupWebView and loads the address each
 * subclass returns from getUrl.
 */
package com.cyrato.braletia.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yw.itouchs.R;

/**
 * 通用网页
 */
public abstract class ABaseWeb extends ABraleTia {



    /******************************************************************************
     * 生命周期
     ******************************************************************************/

    //region 生命周期
    protected WebView webView;

    /**
     * Runs before loadUrl, so a subclass that overrides it can change settings that must be in
     * place for the first page. The plain WebViewClient keeps link navigation inside this view.
     */
    protected void setupWebView(WebView wv) {
        wv.getSettings().setJavaScriptEnabled(true);

        wv.setWebViewClient(new WebViewClient());
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_base_web);

        webView = (WebView) findViewById(R.id._wv_);
        ((ContentLoadingProgressBar) findViewById(R.id._clpb_)).hide();
        setupWebView(webView);
        webView.loadUrl(getUrl());
    }
    //endregion



    /******************************************************************************
     * 网址
     ******************************************************************************/

    //region 网址
    protected abstract String getUrl();
    //endregion
}
