/*
 * Shows a notice detail page in a WebView. The id from the intent is appended to a fixed notice
 * URL, passed through APIConstants.at and loaded, with JavaScript and zoom enabled. Links stay
 * inside the same view, and both the hardware back key and the title-bar back button step through
 * the page history before the screen closes.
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

public class MLBroadAty extends BaseAct {
    @ViewInject(R.id.titlebar_tv)
    public TextView title;
    @ViewInject(R.id.lllegral_vb)
    public WebView webView;
    public String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lllegral_query);
        ViewUtils.inject(this);
        title.setText("汽配公告");
        // Settings and the client are set up before the first loadUrl so that they apply to that
        // load.
        initView();
        if (getIntentData()!=null){
            str= (String) getIntentData();
        }
        // Without intent data str stays null, and Java string concatenation then appends the text
        // "null" as the id.
        webView.loadUrl(cn.bc.http.APIConstants.at("http://app.example:8080/lollipop/webview/findNoticeDetail?id="+str));

    }

    private void init() {
        Map<String, String> params = new HashMap<String, String>();
        MLHttpRequestMessage requestMessage = new MLHttpRequestMessage(
                MLHttpType.RequestType.LLLEGALQUERY, params,  String.class,
                MLMeService.getInstance());

        loadData(MLBroadAty.this, requestMessage,
                new IHttpResultSuccess() {
                    @Override
                    public void success(MLHttpType.RequestType requestType,
                                        Object result) {
                        str= (String) result;
                        webView.loadUrl(cn.bc.http.APIConstants.at("http://app.example:8080/lollipop/webview/findNoticeDetail?id="+str));
                    }
                });
    }
    private void initView() {
        // Wide viewport together with overview mode fits the page to the screen width at first,
        // and the built-in controls let the user zoom from there.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Passing true clears the cached disk files as well, so the page is fetched fresh.
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same view and returns true, so navigation never leaves
                // the app for an outside browser.
                webView.loadUrl(url);
                return true;
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back one page while history exists; only after that does it act as the
        // screen's normal back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.titlebar_bv)
    private void leftOnclick(View view) {
        // Mirrors the back-key handling: go back in the web history if possible, otherwise close
        // the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
