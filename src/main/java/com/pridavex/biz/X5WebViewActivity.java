/*
 * Fills the screen with a plain WebView and loads the address passed as the activity's intent
 * data, which must be a String.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.webkit.WebView;

import cn.bc.base.BaseAct;

/**
 * 网页: 显示 INTENT_DATA 给的地址
 */
public class X5WebViewActivity extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl((String) getIntentData());
    }
}
