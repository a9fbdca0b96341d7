/*
 * Shows the web page for a push message. onCreate first sets up the WebView, then reads the intent
 * data as a JSON string with "link", "msgid" and "title". It puts the title in the title bar and
 * loads the link. Both the back key and the title-bar back button step back through WebView
 * history before closing the screen.
 */
package com.pridavex.common;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息详情
 * 
 */
public class MLPushDetailAty extends BaseAct {
	@ViewInject(R.id.lllegral_vb)
	public WebView webView;
	@ViewInject(R.id.titlebar_tv)
	public TextView title;
	public String str;
	/**
	 * Defaults are empty strings; if parsing throws, fields read before the failure keep their
	 * values. For example, JSON without "title" still sets link and msgid but leaves the title
	 * blank.
	 */
	String link = "", msgid = "",titlename="";
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_lllegral_query);
		ViewUtils.inject(this);
		initView();
		if (getIntentData() != null) {
			str = (String) getIntentData();
		}

		try {
			JSONObject json = new JSONObject(str);
			link = json.getString("link");
			msgid = json.getString("msgid");
			titlename = json.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		title.setText(titlename);
		webView.loadUrl(link);
	}

	/**
	 * Sends an LLLEGALQUERY request with no parameters, and on success loads the notice-detail URL
	 * with the returned string appended as the id.
	 */
	private void init() {
		Map<String, String> map = new HashMap<String, String>();
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.LLLEGALQUERY, map, String.class,
				MLMeService.getInstance());
		loadData(this, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				str = (String) obj;
				webView.loadUrl("http://api.example:8080/lollipop/webview/findNoticeDetail?id="
						+ str);
			}
		});
	}

	private void initView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
		webSettings.setUseWideViewPort(true); // 扩大比例的缩放
		webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
		webView.clearCache(true);//清理缓存
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}
		});
	}
	// 返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only while the WebView has history; otherwise default handling
		// closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.titlebar_backlayout)
	private void leftOnclick(View view) {
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}
}
