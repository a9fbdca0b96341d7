/*
 * Shows the sign-in rules page in a WebView, loading an address passed through APIConstants.at.
 * The back key steps back through the WebView's history before it leaves the screen.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bc.base.BaseAct;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

/****
 * 签到规则说明界面
 */
public class MLSignRule extends BaseAct {
    @ViewInject(R.id.integral_wv_rule)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sign_rule);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        webView.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/htmlparams/getHtmlParamsByCode?code=Code_RulesRule"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Only this last client takes effect. Returning false lets the WebView load clicked links
        // itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;

            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to the previous web page while there is one, and otherwise falls through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            webView.goBack();

            return true;

        } else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.cm_return_tv})
    private void leftOnclick(View v) {
        this.finish();
    }
}
