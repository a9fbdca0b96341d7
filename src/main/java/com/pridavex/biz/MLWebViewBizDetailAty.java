/*
 * Shows a headline-event web page. onCreate sets the title, enables JavaScript, zoom and
 * wide-viewport layout, installs a client that opens links in the same view, and then loads the
 * URL passed in the intent data. Both the title-bar return button and the back key step back
 * through the page history first and close the screen only when there is nothing to go back to.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;

import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 头条事件详情网页
 */

public class MLWebViewBizDetailAty extends BaseAct {

    @ViewInject(R.id.lllegral_vb)

    public WebView webView;
    @ViewInject(R.id.titlebar_tv)
    public TextView title;

    /**
     * The URL that gets loaded into the WebView.
     */
    public String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lllegral_query);
        ViewUtils.inject(this);
        title.setText("头条事件");
        /**
         * 对页面进行初始化
         */
        initView();
        // The intent data is cast to a String and used as the URL.
        if (getIntentData() != null) {
            str = (String) getIntentData();
        }
        webView.loadUrl(str);
    }

    /**
     * Requests LLLEGALQUERY with no parameters and loads the returned string as the URL.
     */
    private void init() {
        Map<String, String> map = new HashMap<>();
        MLHttpRequestMessage httpRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.LLLEGALQUERY, map, String.class, MLMeService.getInstance());
        loadData(this, httpRequestMessage, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                str = (String) result;

                webView.loadUrl(str);
            }
        });
    }

    /**
     * 对页面进行初始化
     */
    private void initView() {
        WebSettings webSettings = webView.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // Lets scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);

        // 设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        // Passing true also clears the disk cache, so the page is fetched fresh.
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // The link is loaded in this same view, and returning
                                         // true stops the default handling.
                                         webView.loadUrl(url);
                     /*用webview来加载这个连接*/
                                         return true;
                                     }
                                 }

        );
    }

    @OnClick(R.id.cm_return_tv)
    private void leftOnclick(View v) {
        // Goes back through page history first, and closes the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
                finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves the same way as the return button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
