/*
 * Plays a video address, resolved through APIConstants.at, inside the layout's WebView. JavaScript
 * is enabled, media may start without a tap, and the view is destroyed along with the activity.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bc.base.BaseAct;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

/**
 * 视频播放: 在网页里播放传入的视频地址
 */
public class MLVideoWebAty extends BaseAct {

	@ViewInject(R.id.me_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_detail);
		ViewUtils.inject(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without this setting the page could not start media until the user touches it.
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		webView.setWebChromeClient(new WebChromeClient());
		// A WebViewClient keeps page navigation inside this view instead of handing links to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(cn.bc.http.APIConstants.at((String) getIntentData()));
	}

	@Override
	protected void onDestroy() {
		// Destroying the WebView stops its page and media when the screen closes.
		webView.destroy();
		super.onDestroy();
	}

	@OnClick(R.id.head_left_btn)
	private void leftOnclick(View v) {
		finish();
	}
}
