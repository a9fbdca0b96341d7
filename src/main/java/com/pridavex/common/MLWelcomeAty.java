/*
 * Launch screen: it shows full screen, clears the cached cookie and routes the user from the
 * account stored in MLAppDiskCache. With no stored user it opens the login screen at once. With a
 * stored name and password it logs in again, refreshes the cached user, phone, free-call flag and,
 * if none is set, the city, starts a membership check and marks the login state "1". Every path
 * that completes after the login request opens the next screen through a 2-second delay: success
 * goes home or to login depending on the cached login state, and failure always goes to login.
 */
package com.pridavex.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultError;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.jpush.android.api.JPushInterface;
import cn.ml.base.http.MLHttpError;
import cn.ml.base.utils.MLDeviceUtils;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.IsVipData;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLLoginService;
import com.lidroid.xutils.ViewUtils;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

public class MLWelcomeAty extends BaseAct{
	MLLoginData info;
	MLHotCityData.City city;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.aty_welcome);
		//判断当前Activity是不是所在任务栈的根


		if (!isTaskRoot()) {

			// When this activity is not the task root and was started as the launcher's main
			// entry, it finishes at once, leaving the existing task in front instead of starting
			// the flow again.
			Intent mainIntent = getIntent();

			String action = mainIntent.getAction();

			if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {

				finish();

				return;

			}

		}
		ViewUtils.inject(this);
		city = new MLHotCityData().new City();
		//检测是否登录
		APP.aCache.remove("ACACHE_COOKIE");
		info = MLAppDiskCache.getUser();
		initLogin();
	}
	private void initLogin() {
		//判断是否已经登录，如果已经登录，直接进入主页，
		if(info != null){
			// Automatic login needs both a stored password and a stored name; a user missing
			// either skips the request and is routed by the cached login state.
			if((((info.pwd != null)&(info.name !=null)))){
				Map<String,String> map2 = new HashMap<String,String>();
				map2.put("userName",info.name);
				map2.put("userPwd",info.pwd);
				map2.put("isCompany","0");
				map2.put("mobileInfo", "android");
				map2.put("appVersion", MLDeviceUtils.getVersionCode(this));
				map2.put("platform","1");
				MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.LOGIN,map2,MLLoginData.class, MLLoginService.getInstance());
				loadData(MLWelcomeAty.this, message, new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType requestType, Object obj) {
						MLLoginData data = (MLLoginData) obj;
						// The stored credentials are copied onto the fresh reply so the next
						// launch can log in again.
						data.name = info.name;
						data.pwd = info.pwd;
						MLAppDiskCache.setUser(data);
						// Keeps a city the user chose earlier; the account's city is used only
						// when none is cached.
						if(MLAppDiskCache.getCityObj() == null) {
							city.id = data.cityId;
							city.name = data.cityName;
							MLAppDiskCache.setCity(city);
						}
						MLAppDiskCache.setUserPhone(data.userPhone);
						MLAppDiskCache.setFreeCity(data.isFreeCall);
						if(MLAppDiskCache.getUser() != null){
							isVip(MLAppDiskCache.getUser().userId+"");
						}
						// The flag is set before initImageView runs, so its delayed check sees "1"
						// and opens the home screen.
						APP.aCache.put("ACACHE_LOGIN_STATE","1");
						initImageView();
					}
				}, new IHttpResultError() {
					@Override
					public void error(MLHttpType.RequestType requestType, Object obj) {
						MLHttpError e = (MLHttpError) obj;
						initLoginImageView();
					}
				});
			}else {
				initImageView();
			}
		}else {
			startAct(MLWelcomeAty.this,MLLoginAty.class);
			finish();
		}
	}

	public void isVip(String userId) {
		Map<String,String> map= new HashMap<String,String>();
		map.put("userId",userId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.CHECK_MEMBER,map,IsVipData.class, MLLoginService.getInstance());
		loadData(this,message,new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				IsVipData isVipData = (IsVipData) obj;
				if(isVipData.isMember == 1){
					MLAppDiskCache.setVip(true);
				}else {
					MLAppDiskCache.setVip(false);
				}
			}
		});
	}

	private void initImageView() {

		// After 2000 ms it opens the home screen when the cached login state is exactly "1", and
		// the login screen when the state is missing or anything else.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(APP.aCache.getAsString("ACACHE_LOGIN_STATE") != null) {
					if (MLStrUtil.compare(APP.aCache.getAsString("ACACHE_LOGIN_STATE"), "1")) {
						startAct(MLWelcomeAty.this, MLHomeActivity.class);
						finish();
					} else {
						startAct(MLWelcomeAty.this, MLLoginAty.class);
						finish();
					}
				}else {
					startAct(MLWelcomeAty.this, MLLoginAty.class);
					finish();
				}

				finish();
			}
		}, 2000);

	}

	private void initLoginImageView() {

		// On login failure it always opens the login screen after the same 2000 ms delay.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startAct(MLWelcomeAty.this, MLLoginAty.class);
				finish();
			}
		}, 2000);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tells the JPush SDK that this activity is pausing, in step with its resume call below.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
