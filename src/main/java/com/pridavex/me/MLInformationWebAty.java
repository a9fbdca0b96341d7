/*
 * Loads a web page whose address is a fixed base URL ending in "id=" plus an id passed in through
 * the intent data. Links open inside the same WebView. The back key steps back through the page
 * history before it closes the screen, while the header button closes the screen at once.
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

//信息web显示
public class MLInformationWebAty extends BaseAct {

    @ViewInject(R.id.integral_wv_rule)
    private WebView webView;

    /**
     * The base ends in "id=", so the intent value completes the query. For example, intent data
     * "42" gives a URL ending in "id=42".
     */
    private String url = cn.bc.http.APIConstants.at("http://203.0.113.10:8080/lollipop/htmlparams/getFileWebContent?id=");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ifno_web);
        ViewUtils.inject(this);

       // With no intent data, the URL is loaded with an empty id.
       if(getIntentData() != null){
           url += (String)getIntentData();
       }

        init(url);

    }

    private void init(String url){
        // The page load starts before any WebViewClient is set. Of the two clients set below, only
        // the second stays in effect.
        webView.loadUrl(url);
        //在webview中点击链接跳转到下个页面
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //替换上面的WebViewClient，链接交由WebView自行加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the clicked link itself, instead of
                // passing it to another app.
                return false;
            }
        });
    }
    //重写按键事件，如果按返回键，停留在原界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            // With no history left, the default back handling runs and the screen closes.
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.head_left_btn)
    private void leftOnclick(View v) {
        // Unlike the back key, this button closes the screen even when the WebView has history.
        finish();
    }

}
