/*
 * Shows the points rules as a web page inside a WebView, and lets the back key step back through
 * the pages opened from it before the key leaves the screen.
 */
package com.pridavex.shop;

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

/**
 * 积分规则
 */
public class MLIntegralRuleAty extends BaseAct {
	@ViewInject(R.id.integral_wv_rule)
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_integral_rule);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// The address is passed through APIConstants.at before the WebView loads it.
		webView.loadUrl(cn.bc.http.APIConstants.at("http://shop.example:8080/lollipop/htmlparams/getHtmlParamsByCode?code=Code_PointsRule"));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Returning false lets the WebView load each tapped link itself, so navigation stays in
		// this view and builds the history that onKeyDown walks back through.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first pops one page of web history; only when none is left does the key go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.left_iv)
	private void leftOnclick(View v) {
		finish();
	}
}
