/*
 * Shows the about-us page from the server in a scrolling WebView, and the hardware back key steps
 * back through the page history before leaving the screen.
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

public class MLAboutMeAty extends BaseAct {
	@ViewInject(R.id.productdetail_vb)
	private MLScrollWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_about_me);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		webView.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/htmlparams/getHtmlParamsByCode?code=Code_AboutUs"));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// This client replaces the one set just above, and returning false lets the WebView load
		// clicked links itself.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while one exists; otherwise the default handling
		// closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.rl_back)
	private void leftOnclick(View v) {
		finish();
	}
}
