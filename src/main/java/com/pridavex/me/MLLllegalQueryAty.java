/*
 * Shows a web page whose address comes from MLMeService. initView first sets up the WebView: zoom,
 * JavaScript, DOM storage, an app cache folder under the app's files directory, and a client that
 * keeps links inside this view. init then requests the URL string with no parameters and loads it.
 * Both the back key and the header button step back through the page history, and close the screen
 * only when no history is left.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;

import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

//违法查询
public class MLLllegalQueryAty extends BaseAct {

    @ViewInject(R.id.lllegral_vb)
    public WebView webView;

    /**
     * Holds the URL string returned by the service call.
     */
    public String str;

    /**
     * Name of the folder added to the app's files directory for the WebView caches.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    private String cacheDirPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lllegral_query);
        ViewUtils.inject(this);

        // initView runs first, so the settings and link handling are in place before the requested
        // URL is loaded.
        initView();
        init();
    }

    private void init() {

        Map<String, String> params = new HashMap<String, String>();

        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                RequestType.LLLEGALQUERY, params, String.class,MLMeService.getInstance());
        // This loadData call passes no loading message, unlike the other screens.
        loadData(this, msg, new IHttpResultSuccess() {

            @Override
            public void success(RequestType typ, Object obj) {
                str = (String) obj;
                webView.loadUrl(str);
            }
        });

    }

    private void initView() {
        // 缓存目录需在设置缓存路径之前确定
        cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        // 设置可以使用javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以自动打开页面
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持view放大
        webSettings.setBuiltInZoomControls(true);
        // 设置可以支持localStorage
        webSettings.setDomStorageEnabled(true);
        // 设置默认缓存的大小
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        // The database path and the app cache path point to the same "<files dir>/webcache"
        // folder. The app cache size limit above works out to 8 × 1024 × 1024 = 8,388,608 bytes.
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        //设置webview可以使cache有效
        webSettings.setAppCacheEnabled(true);
        //使用宽视口并按概览模式加载页面
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //清空所有缓存
        webView.clearCache(true);

        // Each clicked link is loaded into this same WebView, and returning true marks the click
        // as handled here.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听返回键，在WebView内访问历史页面
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.head_left_btn)
    private void leftOnclick(View v) {
        // Does the same as the back key: go back one page if possible, otherwise close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
