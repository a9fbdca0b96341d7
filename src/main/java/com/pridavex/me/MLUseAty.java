/*
 * Shows the wallet description page in an embedded web view and lets the back key walk back
 * through the pages visited there. The address is passed through APIConstants.at before loading.
 * onKeyDown hands the key to the base class once the web view has no earlier page.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bc.base.BaseAct;
import cn.ml.base.widget.sample.MLScrollWebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

/**
 * 钱包说明页
 *
 */

public class MLUseAty extends BaseAct {


    @ViewInject(R.id.use_web)
    public MLScrollWebView webView;

    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_use);
        ViewUtils.inject(this);
        init();

    }

    private void init() {
        webView.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/htmlparams/getHtmlParamsByCode?code=Code_WalletDescription"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 载入网页
                return true;
            }
        });
        // This client replaces the one set just above, so it is the one in effect. Returning false
        // lets the web view load each followed link itself, which builds the history that
        // onKeyDown steps back through.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * 后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.cm_btn_left)
    private void leftOnclick(View v) {
        finish();
    }

}
