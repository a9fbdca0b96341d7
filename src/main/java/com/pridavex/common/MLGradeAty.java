package com.pridavex.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.widget.roundedimageview.RoundedImageView;
import cn.ml.base.widget.sample.MLScrollWebView;

import com.pridavex.model.MLMeDetailData;
import com.pridavex.model.MLSignData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the user's account name, avatar and point-based level, plus three tabbed web pages.
 * onCreate needs the MLMeDetailData from the intent. It fills the name and avatar, then requests
 * the grade value, wires the tab group, and finally requests the sign data while showing the first
 * page. The grade number is turned into level icons worth 64, 16, 4 and 1, added to a row that is
 * capped at five icons. The check button requests the grade again and only shows it as a message.
 */
public class MLGradeAty extends BaseAct {

	@ViewInject(R.id.grade_tv_pointnum)
	// 等级
	public TextView mpoint;
	@ViewInject(R.id.grade_name)
	// 帐户名
	public TextView mname;
	@ViewInject(R.id.grade_ico)
	// 头像
	public RoundedImageView mimage;
	@ViewInject(R.id.grade_iv) // 等级图标
	public LinearLayout miv;
	@ViewInject(R.id.webview1)
	public MLScrollWebView webview1; // 等级
	@ViewInject(R.id.webview2)
	public MLScrollWebView webview2; // 积分
	@ViewInject(R.id.webview3)
	public MLScrollWebView webview3; // 常见问题
	/**
	 * The last grade reply string, written by both GRADE callbacks.
	 */
	String data;
	MLMeDetailData mlMeDetailData;
	/**
	 * The selected tab as "1", "2" or "3"; set only by the tab listener.
	 */
	private String type = "1";

	/**
	 * Set from the headPic JSON array; after the loop it holds only the last entry.
	 */
	String picpath;// 头像图片

	@ViewInject(R.id.part_rg)
	public RadioGroup mGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_grade);
		ViewUtils.inject(this);
		if (getIntentData() != null) {
			mlMeDetailData = (MLMeDetailData) getIntentData();
		}
		// init reads mlMeDetailData at once, while the two requests fill the views later, when
		// their replies arrive.
		init();
		initgrade();
		initGroup();
		initSign();
	}

	private void initSign() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", MLAppDiskCache.getUser().userId);
		MLHttpRequestMessage request = new MLHttpRequestMessage(
				MLHttpType.RequestType.MECHANIC, map, MLSignData.class,
				MLMeService.getInstance());
		loadData(this, request, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType postType, Object data) {
				MLSignData datas = (MLSignData) data;
				// headPic is parsed as a JSON array of paths and the last one is kept; for
				// example, ["a.png","b.png"] gives "b.png". On a parse error picpath keeps its
				// earlier value.
				if (datas.headPic != null) {
					try {
						JSONArray s = new JSONArray(datas.headPic);
						int length = s.length();
						for (int i = 0; i < length; i++) {
							picpath = s.getString(i);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					String imageUrl = "http://file.example:81/" + picpath;

					mimage.setTag(imageUrl);

					if (!APP.IMAGE_CACHE.get(imageUrl, mimage)) {

					}
				} else {

					String imageUrl = "http://file.example:81/" + datas.headPic;

					mimage.setTag(imageUrl);

					if (!APP.IMAGE_CACHE.get(imageUrl, mimage)) {
						mimage.setImageResource(R.mipmap.defaulticon);
					}
				}

			}
		});

		// Tab 1's page is loaded at start, which matches the initial type "1".
		webview1.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/webview/findLevelDescription"));


		webview1.setVisibility(webview1.VISIBLE);
		webview2.setVisibility(webview1.GONE);
		webview3.setVisibility(webview1.GONE);

		// The second setWebViewClient call below replaces this one, and its false return lets the
		// WebView load clicked links within the page itself.
		webview1.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview1.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

		});

	}

	private void initGroup() {
		// Every selection reloads that tab's page and shows only its own WebView, hiding the other
		// two.
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.part_rb_tab1) {
					type = "1";


					webview1.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/webview/findLevelDescription"));

					webview1.setVisibility(webview1.VISIBLE);
					webview2.setVisibility(webview1.GONE);
					webview3.setVisibility(webview1.GONE);

					webview1.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
					webview1.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							return false;
						}

					});
				}

				if (checkedId == R.id.part_rb_tab2) {
					type = "2";


					// Tab 2 loads its page into webview2 and makes only that view visible.
					webview2.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/htmlparams/getHtmlParamsByCode?code=Code_PointsRule"));

					webview1.setVisibility(webview1.GONE);
					webview2.setVisibility(webview1.VISIBLE);
					webview3.setVisibility(webview1.GONE);

					webview2.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
					webview2.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							return false;
						}

					});
				}
				if (checkedId == R.id.partr_rb_tab3) {
					type = "3";


					// Tab 3 loads its page into webview3 and makes only that view visible.
					webview3.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/htmlparams/getHtmlParamsByCode?code=Code_CommonProblem"));

					webview1.setVisibility(webview1.GONE);
					webview2.setVisibility(webview1.GONE);
					webview3.setVisibility(webview1.VISIBLE);

					webview3.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
					webview3.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							return false;
						}

					});
				}

			}
		});

	}

	private void init() {
		mname.setText(mlMeDetailData.userAccount);

		String imageUrl = "http://file.example:81/" + mlMeDetailData.headPic;

		mimage.setTag(imageUrl);

		if (!APP.IMAGE_CACHE.get(imageUrl, mimage)) {

		}
	}

	private void initgrade() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", MLAppDiskCache.getUser().userId);
		MLHttpRequestMessage request = new MLHttpRequestMessage(
				MLHttpType.RequestType.GRADE, map, String.class, MLMeService.getInstance());

		loadData(this, R.string.cm_load_message, request,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType typ, Object obj) {
						data = (String) obj;
						mpoint.setText(data);

						// Integer.valueOf throws on a non-numeric reply. For 90, the steps give
						// 90/64=1 dengji4 with 26 left, 26/16=1 dengji3 with 10 left, 10/4=2
						// dengji2 with 2 left, then 2 dengji1.
						int str = Integer.valueOf(data);
						// Any value of 256 or more asks for 4 or more top icons; the row cap in
						// addView limits what is shown.
						if (str / 64 > 0) {
							addView(str / 64, R.mipmap.dengji4);
							str = str % 64; // 记录剩下的等级数
						}
						if (str / 16 > 0) {
							addView(str / 16, R.mipmap.dengji3);
							str = str % 16; // 记录剩下的等级数
						}
						if (str / 4 > 0) {
							addView(str / 4, R.mipmap.dengji2);
							str = str % 4;
						}
						if (str > 0) {
							addView(str, R.mipmap.dengji1);
						}

					}
				});
	}

	/**
	 * Adds up to size icons while the row holds 4 or fewer children, so at most five icons appear.
	 * The next attempt appends a single orange "..." TextView, unless the last child already is
	 * one, and then stops. For 90, five icons appear and then "..." for the sixth; later calls add
	 * nothing.
	 */
	private void addView(int size, int res) {
		for (int a = 0; a < size; a++) {
			ImageView image1 = new ImageView(this);
			image1.setImageResource(res);
			if (miv.getChildCount() <= 4) {
				miv.addView(image1);
			} else {
				if (!(miv.getChildAt(miv.getChildCount() - 1) instanceof TextView)) {
					TextView tv = new TextView(this);
					tv.setTextColor(Color.parseColor("#FF7F00"));
					tv.setText("...");
					miv.addView(tv);
				}
				break;
			}
		}

	}

	/**
	 * Requests the grade again but only shows it as a message; the point text and icons are not
	 * changed.
	 */
	@OnClick(R.id.grade_check)
	public void Onclick(View view) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", MLAppDiskCache.getUser().userId);
		MLHttpRequestMessage request = new MLHttpRequestMessage(
				MLHttpType.RequestType.GRADE, map, String.class, MLMeService.getInstance());

		loadData(this, R.string.cm_load_message, request,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType typ, Object obj) {
						data = (String) obj;
						int str = Integer.valueOf(data);
						showMessage(MLGradeAty.this, "等级" + str);
					}
				});
	}

	@OnClick(R.id.base_title_btn_back)
	public void backOnClick(View view) {
		finish();

	}

}
