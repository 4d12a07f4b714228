/*
 * WebView whose two constructors both run init. init turns on JavaScript and DOM storage,
 * wide-viewport layout zoomed out to fit the page, and UTF-8 as the default text encoding, and it
 * sets a plain WebChromeClient.
 */
package com.ha.cjy.common.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** 打开了 JavaScript、DOM 存储和自适应屏幕的 WebView */
public class MTWebView extends WebView {

    public MTWebView(Context context) {
        super(context);
        init();
    }

    public MTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Silences the lint warning about turning JavaScript on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setWebChromeClient(new WebChromeClient());
    }
}
