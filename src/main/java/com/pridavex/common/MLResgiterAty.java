/*
 * Runs a registration form for a phone number, password, business name, address, region and
 * business type, with an agreement checkbox. Tapping the code button requests an SMS code and
 * disables the button for a 60-second countdown. Tapping register checks the fields and then makes
 * three requests in a row, each one started from the previous one's success callback: geocode the
 * address, register with the returned coordinates, then log in with the same credentials. A
 * successful login saves the user, city, phone and free-call flag to MLAppDiskCache, marks the
 * login state, opens the home screen, starts a membership check and closes this screen. The region
 * field is filled from a result returned to onActivityResult under request code 1.
 */
package com.pridavex.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultError;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.http.MLHttpError;
import cn.ml.base.utils.IEvent;
import cn.ml.base.utils.MLDeviceUtils;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.citypop.MLCityPop;

import com.pridavex.biz.MLBizCityAty;
import com.pridavex.me.MLResgiterWebAty;
import com.pridavex.model.IsVipData;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLocationReGist;
import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLLoginService;
import com.pridavex.service.MLResgiterService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

public class MLResgiterAty extends BaseAct{
	@ViewInject(R.id.resgiter_edt_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.resgiter_deit_pwd1)
	private EditText mEtpwd1;
	@ViewInject(R.id.resgiter_deit_pwd2)
	private EditText mEtpwd2;
	@ViewInject(R.id.resgiter_edit_name)
	private EditText mEtname;
	@ViewInject(R.id.resgiter_city)
	private TextView mTvaddress;
	@ViewInject(R.id.region_tv_region)
	private TextView mEtregoin;
	@ViewInject(R.id.tv_type_select)
	private TextView selectType;
	@ViewInject(R.id.resgiter_tv_agree)
	private TextView magree;
	@ViewInject(R.id.resgiter_city2)
	private EditText mEtaddress;
	@ViewInject(R.id.register_btn_code)
	private Button mBtnCode;
	@ViewInject(R.id.checkbox)
	private CheckBox checkBox;
	/**
	 * Countdown for the code button; it is created in onCreate and cancelled in onDestroy.
	 */
	private TimeCount time;
	/**
	 * Set only by getLocation's success callback and read by resgist, so resgist must not run
	 * before the geocoding reply arrives.
	 */
	MLLocationReGist mlLocation ;
	MLLoginData data;
	MLHotCityData.City city;
	/**
	 * Empty means no business type has been chosen, and registration is refused while it is empty.
	 * typeOnClick sets it to "1", "2" or "3", and it is sent as majorId.
	 */
	private String type ="";






	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_resgiter);
		ViewUtils.inject(this);
		// Underlines the agreement text so it reads as a link to the agreement page.
		magree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// City is an inner class, so a throwaway MLHotCityData instance is needed to create it.
		// longin fills it in before caching it.
		city = new MLHotCityData().new City();
		initTime();
	}


	private void initTime() {
		// Runs for 60 s in 1 s ticks; a tick with 59000 ms left shows 59 followed by the seconds
		// label.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}
	/**
	 * 获取验证码
	 *
	 */
	@OnClick(R.id.register_btn_code)
	public void getCode(View view){
		String phone  = mEtPhone.getText().toString();
		// The countdown starts before the request is sent, whatever the phone field holds, and the
		// first tick disables the button.
		time.start();
		Map<String,String> map = new HashMap<String,String>();
		map.put("mobile",phone);
		// The reply is parsed as a String; only a success callback is passed, and it just shows a
		// toast.
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.REGISTYANZHENG,map,String.class, MLLoginService.getInstance());
		loadData(MLResgiterAty.this,message,new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				showMessage(MLResgiterAty.this, "获取验证码成功");
			}
		});
	}

	/**
	 * 免责协议
	 *
	 * @param view
	 */
	@OnClick(R.id.resgiter_tv_agree)
	public void agreeOnClick(View view){
		startAct(MLResgiterAty.this,MLResgiterWebAty.class);
	}

	/**
	 * 选择城市
	 *
	 * @param view
	 */
	@OnClick(R.id.resgiter_city)
	public void resgiterCityOnClick(View view){
		// The picked city text goes into mTvaddress, which registration then requires, sends as
		// "area" and puts at the front of the geocoding address.
		MLCityPop menuWindow = new MLCityPop(MLResgiterAty.this, new IEvent<String>() {
			@Override
			public void onEvent(Object source, String eventArg) {
					mTvaddress.setText(eventArg);
			}
		});

		// Shows the picker centred over the activity's root content view.
		menuWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
	}

	/**
	 * 修车服务商圈
	 *
	 * @param view
	 */
	@OnClick(R.id.region_tv_region)
	public void regionOnClick(View view){
		// Request code 1 must match the check in onActivityResult that writes the returned region.
		startAct(MLResgiterAty.this, MLBizCityAty.class, null,1);
	}

	/**
	 * 车型选择事件
	 *
	 * @param view
	 */
	@OnClick(R.id.tv_type_select)
	private void typeOnClick(View view) {
		// Item order sets the type code: picking the second entry (which = 1) stores type "2".
		final String[] mSaleList2 = {"轿车客车", "重汽轻卡", "装具装横"};
		MLDialogUtils.getDialogItem(this, "选择", mSaleList2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectType.setText(mSaleList2[which]);
				type = (which+1)+"";
			}
		}, null);

	}

	/**
	 * 注册事件
	 *
	 * @param view
	 */
	@OnClick(R.id.btn_register)
	public void btn_registerOnClick(View view){
		// City holds the typed detail address from mEtaddress, and Address holds the picked city
		// from mTvaddress.
		String UserName = mEtPhone.getText().toString();
		String Pwd1 = mEtpwd1.getText().toString();
		String Pwd2 = mEtpwd2.getText().toString();
		String Name = mEtname.getText().toString();
		String City = mEtaddress.getText().toString();
		String Address = mTvaddress.getText().toString();
		String Regoin = mEtregoin.getText().toString();
		// Checks run in order, and the first failure shows its message and stops. An empty
		// password fails the length check first, because 0 < 6. Only when every check passes does
		// getLocation start the request chain.
		if (MLStrUtil.isEmpty(UserName)) {
			showMessage(MLResgiterAty.this, "手机号不能为空");
		}else if (Pwd1.length() < 6) {
			showMessage(MLResgiterAty.this, "密码至少6位");
		}else if(MLStrUtil.isEmpty(Pwd1)){
			showMessage(MLResgiterAty.this, "密码不能为空");
		}else if(!Pwd1.equals(Pwd2)){
			showMessage(MLResgiterAty.this, "密码不一致");
		}else if(MLStrUtil.isEmpty(Name)){
			showMessage(MLResgiterAty.this, "请输入汽修厂名称");
		}else if(MLStrUtil.isEmpty(Address)){
			showMessage(MLResgiterAty.this, "请选择地址");
		}else if(MLStrUtil.isEmpty(City)){
			showMessage(MLResgiterAty.this, "请输入详细地址");
		}else if(MLStrUtil.isEmpty(Regoin)){
			showMessage(MLResgiterAty.this, "请选择区域");
		}else if(type.equals("")){
			showMessage(MLResgiterAty.this, "请选择类型");
		}else if(!checkBox.isChecked()){
			showMessage(MLResgiterAty.this, "请同意协议");
		}else{
			getLocation();
		}
	}
	/**
	 * Builds the geocoding address by joining the picked city and the detail address with no
	 * separator, and sends the id of the city cached in MLAppDiskCache.
	 */
	public void getLocation(){
		Map<String,String> map = new HashMap<String,String>();
		map.put("address",mTvaddress.getText().toString()+mEtaddress.getText().toString());
		map.put("cityId", MLAppDiskCache.getCityObj().id);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.GETLOCATION,map,MLLocationReGist.class, MLResgiterService.getInstance());
		loadData(MLResgiterAty.this, "正在注册，请稍等...", message,new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				// The coordinates are stored before resgist is called, because resgist reads lat
				// and lng from this field.
				mlLocation = (MLLocationReGist) obj;
				resgist();
			}
		});

	}
	/**
	 * 注册事件
	 *
	 */
	public void resgist(){
		// The server field qPwd is filled from the first password input; validation has already
		// required it to equal the second one.
		Map<String,String> map = new HashMap<String,String>();
		map.put("userName", mEtPhone.getText().toString());
		map.put("userPwd", mEtpwd1.getText().toString());
		map.put("qPwd", mEtpwd1.getText().toString());
		map.put("depotName", mEtname.getText().toString());
		map.put("address",mEtaddress.getText().toString());
		map.put("area", mTvaddress.getText().toString());
		map.put("lat", mlLocation.lat);
		map.put("lng", mlLocation.lng);
		// majorId is the "1" to "3" code chosen in typeOnClick.
		map.put("majorId", type+"");
		map.put("cityId", MLAppDiskCache.getCityObj().id);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.RESGITER,map,String.class, MLResgiterService.getInstance());
		loadData(MLResgiterAty.this, "正在注册，请稍等...", message,new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				// Only the exact reply "true" counts as success and leads to login; any other
				// reply shows the failure toast and leaves the form open.
				if(MLStrUtil.compare((String)obj, "true")){
					showMessage(MLResgiterAty.this,"注册成功");
					longin();
				}else {
					showMessage(MLResgiterAty.this,"注册失败");
				}
			}
		});
	}
	/**
	 * Logs in right after registration with the same parameters MLWelcomeAty uses, so the session
	 * is set up the same way.
	 */
	public void longin(){
		Map<String,String> map2 = new HashMap<>();
		map2.put("userName", mEtPhone.getText().toString());
		map2.put("userPwd",mEtpwd1.getText().toString());
		map2.put("isCompany","0");
		map2.put("mobileInfo", "android");
		map2.put("appVersion", MLDeviceUtils.getVersionCode(this));
		map2.put("platform","1");
		MLHttpRequestMessage message1 = new MLHttpRequestMessage(MLHttpType.RequestType.LOGIN, map2, MLLoginData.class, MLLoginService.getInstance());
		loadData(MLResgiterAty.this, "正在登录，请稍等...", message1,new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				data = (MLLoginData) obj;
				// The typed phone and password overwrite the server values before caching, because
				// MLWelcomeAty later logs in again automatically from the cached name and pwd.
				data.name = mEtPhone.getText().toString();
				data.pwd = mEtpwd1.getText().toString();
				MLAppDiskCache.setUser(data);
				// The cached city is always replaced with the account's city, while MLWelcomeAty
				// writes it only when no city is cached yet.
				city.id = data.cityId;
				city.name = data.cityName;
				MLAppDiskCache.setCity(city);
				MLAppDiskCache.setUserPhone(data.userPhone);
				MLAppDiskCache.setFreeCity(data.isFreeCall);
				startAct(MLResgiterAty.this, MLHomeActivity.class);
				// MLWelcomeAty reads this flag, and the value "1" sends later launches straight to
				// the home screen.
				APP.aCache.put("ACACHE_LOGIN_STATE","1");
				if(MLAppDiskCache.getUser() != null){
					// The membership check is asynchronous and runs on its own after finish closes
					// this screen.
					isVip(MLAppDiskCache.getUser().userId+"");
				}
				// Closes registration so Back from the home screen does not return to the form.
				finish();
			}
		}, new IHttpResultError() {
			@Override
			public void error(MLHttpType.RequestType type, Object obj) {
				MLHttpError e = (MLHttpError) obj;
				// When login fails, the login screen opens on top and this form stays in the back
				// stack.
				startAct(MLResgiterAty.this, MLLoginAty.class);
			}
		});
	}

	/**
	 * Saves the VIP flag to MLAppDiskCache as true only when isMember equals 1; any other value
	 * saves false.
	 */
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

	/**
	 * 获取当前软件版本号
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		// Starts at "1", which is also returned when the package lookup throws or reports a null
		// or empty version name.
		String versionName = "1";
		try {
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


	/**
	 * Inner class, so it can change mBtnCode directly while the countdown runs.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			// After 60 s the button gets its retry label back and can be tapped again.
			mBtnCode.setText("重新验证");
			mBtnCode.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps the button disabled on every tick, showing the whole seconds left.
			mBtnCode.setClickable(false);
			mBtnCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request 1 from regionOnClick with result code 1, taking the region text
		// from the "city" extra; other codes are ignored.
		if (requestCode==1) {
			if (resultCode==1) {
				String content = data.getStringExtra("city");
				mEtregoin.setText(content);
			}
		}

	}

	@OnClick(R.id.back)
	private void leftOnclick(View view){
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating the button after the activity is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
