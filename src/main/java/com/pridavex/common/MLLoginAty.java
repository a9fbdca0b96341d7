/*
 * Shows the phone-and-password login screen and, on a successful login, saves the account data and
 * opens the home screen. onCreate binds the views and creates a 60-second countdown. It starts a
 * one-shot location fix that caches latitude and longitude, and fills the inputs from saved
 * credentials. It also asks the server for the service phone number and drops any cached cookie.
 * Submitting checks the phone format and password, then sends a LOGIN request. Its success handler
 * resets the app cache, stores the user, city, phone and free-call flag, opens MLHomeActivity,
 * starts a membership check and finishes.
 */
package com.pridavex.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.IEvent;
import cn.ml.base.utils.MLDeviceUtils;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;

import com.baidu.location.BDLocation;
import com.pridavex.model.IsVipData;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLocation;
import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLLoginService;
import com.pridavex.utils.MLLocationUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆
 */
public class MLLoginAty extends BaseAct {
	/**
	 * The phone number is typed into this field, which login() checks with isMobileNo.
	 */
	@ViewInject(R.id.login_et_name)
	private EditText mTvName;
	@ViewInject(R.id.login_et_pwd)
	private EditText mTvPwd;
	@ViewInject(R.id.login_tv_call)
	private TextView telphone;
	/**
	 * Stays null until initcall's request succeeds; callOnClick dials whatever it holds at tap
	 * time.
	 */
	String Logincall;
	MLLoginData data;
	private boolean progressShow;
	/**
	 * Created empty in onCreate and filled from the login response only when no city is cached
	 * yet.
	 */
	MLHotCityData.City city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_login);
		// Must follow setContentView, because the injected views are looked up in the layout just
		// set.
		ViewUtils.inject(this);
		initTime();
		initData();
		initInfo();
		initcall();
		// An inner class needs an outer instance, hence the qualified new on a fresh
		// MLHotCityData.
		city = (new MLHotCityData()).new City();
		APP.aCache.remove("ACACHE_COOKIE");
	}

	private TimeCount time;
	private static final int sleepTime = 2000;

	private void initTime() {
		// A total of 60 000 ms with a 1000 ms tick gives about 60 onTick calls, but both callbacks
		// are empty, so the timer has no visible effect.
		time = new TimeCount(60 * 1000, 1000);
	}

	private void initInfo() {
		// A cached user wins; the userName/userPwd cache keys are used only when there is no user
		// and both keys are non-empty.
		MLLoginData info = MLAppDiskCache.getUser();
		if (info != null) {
			mTvName.setText(info.name);
			mTvPwd.setText(info.pwd);
		} else {
			String username = APP.aCache.getAsString("userName");
			String pwd = APP.aCache.getAsString("userPwd");
			if (!MLStrUtil.isEmpty(username) && !MLStrUtil.isEmpty(pwd)) {
				mTvName.setText(username);
				mTvPwd.setText(pwd);
			}
		}
	}

	private void initData() {
		// One-shot: the first callback saves the fix and calls end(), so the locator stops after
		// one result.
		MLLocationUtils.getInstance().start(this, new IEvent<BDLocation>() {

			@Override
			public void onEvent(Object source, BDLocation location) {
				MLLocation data = new MLLocation(
						String.valueOf(location.getLatitude()),
						String.valueOf(location.getLongitude()));
				MLAppDiskCache.setLocation(data);
				MLLocationUtils.getInstance().end();
			}
		});
	}

	/**
	 * 获得当前的软件版本名称
	 * 
	 */
	public static String getAppVersionName(Context context) {
		// Returns "1" when versionName is null or empty, or when the package lookup throws.
		String versionName = "1";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "1";
			}
		} catch (Exception e) {

		}
		return versionName;
	}

	@OnClick(R.id.login_rl_call)
	public void callOnClick(View view) {
		MLDialogUtils.getAlertDialog(this).setTitle("提示")
				.setMessage("是否联系客服")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MLToolUtil.call(MLLoginAty.this, Logincall);
					}
				}).setNegativeButton("取消", null).show();
		;
	}

	public void getCode(View view) {
		// 获取验证码
		String phone = mTvName.getText().toString();
		// The countdown starts before the request is sent, so it runs whether or not the code
		// request succeeds.
		time.start();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", phone);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.LOGIN_CODE, map, String.class,
				MLLoginService.getInstance());
		loadData(this, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				showMessage(MLLoginAty.this, "获取验证码成功");
			}
		});
	}

	public void initcall() {
		Map<String, String> map = new HashMap<String, String>();

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.LOGINCALL, map, MLLoginData.class,
				MLLoginService.getInstance());
		loadData(this, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				// The result is cast to String and shown with the "客服电话：" prefix.
				Logincall = (String) obj;
				telphone.setText("客服电话：" + Logincall);
			}
		});
	}

	// 登陆
	@OnClick(R.id.login_btn_submit)
	public void loginOnClick(View view) {
		String phone = mTvName.getText().toString();
		String pwd = mTvPwd.getText().toString();
		// Only the password is checked here; login() checks the phone format and the password
		// again before sending.
		if (MLStrUtil.isEmpty(pwd)) {
			showMessage(this, "密码不能为空");
			return;
		} else {
			login();
		}
		
	}

	private void login() {
		String name = mTvName.getText().toString();
		String pwd = mTvPwd.getText().toString();
		// The phone format is checked before the password, and the first failure shows a message
		// and returns without a request.
		if (!MLStrUtil.isMobileNo(name)) {
			showMessage(this, "手机号格式不正确");
			return;
		} else if (MLStrUtil.isEmpty(pwd)) {
			showMessage(this, "密码不能为空");
			return;
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", name);
			map.put("userPwd", pwd);
			// Fixed request fields: isCompany "0", mobileInfo "android" and platform "1"; only
			// appVersion comes from the device.
			map.put("isCompany", "0");
			map.put("mobileInfo", "android");
			map.put("appVersion", MLDeviceUtils.getVersionCode(this));
			map.put("platform", "1");
			MLHttpRequestMessage message = new MLHttpRequestMessage(
					MLHttpType.RequestType.LOGIN, map, MLLoginData.class,
					MLLoginService.getInstance());
			loadData(this, "正在登录，请稍等...", message, new IHttpResultSuccess() {

				@Override
				public void success(MLHttpType.RequestType type, Object obj) {
					data = (MLLoginData) obj;
					// The whole cache is cleared first, so ACACHE_LOGIN_STATE, put afterwards, is
					// the value left after login.
					APP.aCache.clear();
					// Name and password are read from the inputs when the response arrives, not
					// from the values that were sent.
					data.name = mTvName.getText().toString();
					data.pwd = mTvPwd.getText().toString();
					MLAppDiskCache.setUser(data);
					// Seeding only when getCityObj() is null keeps a city the user already chose.
					if (null == MLAppDiskCache.getCityObj()) {
						city.id = data.cityId;
						city.name = data.cityName;
						MLAppDiskCache.setCity(city);
					}
					MLAppDiskCache.setUserPhone(data.userPhone);
					MLAppDiskCache.setFreeCity(data.isFreeCall);
					startAct(MLLoginAty.this, MLHomeActivity.class);
					APP.aCache.put("ACACHE_LOGIN_STATE", "1");
					if(MLAppDiskCache.getUser()!=null){
						// Concatenating with "" turns the numeric userId into the String the
						// request map needs.
						isVip(""+MLAppDiskCache.getUser().userId);
					}
					finish();
				}
			});
		}

	}

	public void isVip(String userId) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.CHECK_MEMBER, map, IsVipData.class,
				MLLoginService.getInstance());
		loadData(this, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				IsVipData isVipData = (IsVipData) obj;
				// A value of 1 marks the user as a member; any other value, such as 0 or 2, stores
				// false.
				if (isVipData.isMember==1) {
					MLAppDiskCache.setVip(true);
				} else {
					MLAppDiskCache.setVip(false);
				}
			}
		});
	}

	// 注册
	@OnClick(R.id.activie_tv_reg)
	public void registertOnClick(View view) {
		startAct(this, MLResgiterAty.class);
	}

	// 忘记密码
	@OnClick(R.id.tv_forget)
	public void forgetOnClick(View view) {
		startAct(this, MLForget1Aty.class);
	}

	// 返回
	@OnClick(R.id.titlebar_backlayout)
	private void leftOnclick(View view) {
		finish();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}
}
