/*
 * Shows the registration agreement page in an embedded WebView, and the back key steps back
 * through the page history before it leaves the screen.
 */
package com.pridavex.me;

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

public class MLResgiterWebAty extends BaseAct {
    @ViewInject(R.id.integral_wv_rule)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_resgiter_web);
        ViewUtils.inject(this);
        init();
    }

    @OnClick(R.id.left_img)
    private void leftOnclick(View v) {
        finish();
    }

    private void init() {
        webView.loadUrl(cn.bc.http.APIConstants.at("http://app-server.example:8080/lollipop/htmlparams/getHtmlParamsByCode?code=Code_RegistrationAgreement"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });

        /**
         * 另一种显示网页内容
         */
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                return false;
            }
        });
    }
    /**
     * 浏览器的后退键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history. Otherwise the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
