/*
 * Settings screen whose rows each start one action: opening the feedback, password and about
 * screens, checking for an app update, sharing, clearing caches and logging out. The update check
 * and the share request go through loadData and act in their success callbacks. Logout signs out
 * through APP with a callback. Only on success does it blank the saved password, close the home
 * screen and the tracked activities, mark the login state and open the login screen.
 */
package com.pridavex.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLAppManager;
import cn.ml.base.utils.MLDataCleanManager;
import cn.ml.base.utils.MLDeviceUtils;
import cn.ml.base.utils.MLUpdateManager;

import com.pridavex.common.MLHomeActivity;
import com.pridavex.common.MLLoginAty;
import com.pridavex.model.MLAppVesionData;
import com.pridavex.model.MLLoginData;
import com.pridavex.model.MLShareData;
import com.pridavex.service.MLCarListService;
import com.pridavex.service.MLMeService;
import com.pridavex.utils.MLShareUtils;
import com.easemob.EMCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class MLSetAty extends BaseAct {

	  /**
	   * Holds the last update reply after a check.
	   */
	  MLAppVesionData data;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_set);
		ViewUtils.inject(this);
	}

	/**
	 * 帮助与反馈
	 * 
	 * @param v
	 */
	@OnClick(R.id.me_email_lyt)
	public void feedbackOnClick(View v) {
		startAct(this, MLFeedBackAty.class);
	}

	/**
	 * 修改密码
	 * 
	 * @param v
	 */
	@OnClick(R.id.me_password_lyt)
	public void passwordOnClick(View v) {
		startAct(this, MLChangePasswordAty.class);
	}

	/**
	 * 关于我们
	 * 
	 * @param v
	 */
	@OnClick(R.id.me_about_us_lyt)
	public void aboutusOnClick(View v) {
		startAct(this, MLAboutMeAty.class);
	}

	/**
	 * 版本更新
	 * 
	 * @param v
	 */
	@OnClick(R.id.me_version_lyt)
	public void versonOnClick(View v) {
		Map<String, String> map = new HashMap<String, String>();
		 // Sends the platform as the fixed value "1" together with the installed version code.
		 map.put("platform", "1");
		 map.put("version", MLDeviceUtils.getVersionCode(this));
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.APPVESION,map, MLAppVesionData.class, MLMeService.getInstance());
		loadData(this, message, new IHttpResultSuccess() {
			
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				try {
					if(obj!=null){
						data = (MLAppVesionData) obj;
						if (data!=null) {
							   // An update is offered only when the server version is numerically
							   // greater, e.g. server "12" against installed "11"; an equal or
							   // lower version does nothing. A non-numeric version throws, and the
							   // empty catch below leaves the user with no prompt.
							   if (Integer.parseInt(data.version) > Integer.parseInt((MLDeviceUtils.getVersionCode(MLSetAty.this)))) {
						        // isEnforce 0 makes the update optional. Any other integer passes
						        // true as the last constructor argument, making it forced.
						        if (Integer.valueOf(data.isEnforce)==0) {//非强制更新
						        	 MLUpdateManager manager = new MLUpdateManager(MLSetAty.this, data.downloadLink, data.detail,false);
							            manager.checkUpdateInfo();
								}else {
									 MLUpdateManager manager = new MLUpdateManager(MLSetAty.this, data.downloadLink, data.detail,true);
							            manager.checkUpdateInfo();
								}
								}
							}
					}
				} catch (Exception e) {
					
				}
			}
		});
	}
	/**
	 * 分享
	 * @param v
	 */
	@OnClick(R.id.me_share_lyt)
	public void share(View v) {
		initShare();
	}

	/**
	 * 退出登录
	 * 
	 * @param v
	 */
	@OnClick(R.id.me_exit_lyt)
	public void exitOnClick(View v) {

		        logout();

	}

	/**
	 * The dialog can't be closed by touching outside it and is dismissed in onSuccess or onError.
	 */
	void logout() {
		 // Final so that the callbacks can dismiss it. Both callbacks post their work to the UI
		 // thread with runOnUiThread before touching views.
		 final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		APP.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pd.dismiss();
						// The cached user record is kept with only its password blanked.
						MLLoginData user = MLAppDiskCache.getUser();
                        user.pwd = "";
                        MLAppDiskCache.setUser(user);
                        // Closes the home screen through its static reference, then the activities
                        // the app manager tracks, before opening the login screen.
                        MLHomeActivity.mlHomeActivity.finish();
                        MLAppManager.getAppManager().AppExit(MLSetAty.this);
                        // Sets the login flag to "0" and, after the login screen is started, drops
                        // the saved cookie, so the cache no longer carries the old session.
                        APP.aCache.put("ACACHE_LOGIN_STATE", "0");
                        startActivity(new Intent(MLSetAty.this, MLLoginAty.class));
                        APP.aCache.remove("ACACHE_COOKIE");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pd.dismiss();
						// On failure nothing is cleared, and the user stays logged in on this
						// screen.
						showMessage(MLSetAty.this, "退出登录失败");
					}
				});
			}
		});

	}

	@OnClick(R.id.left_img)
	private void leftOnclick(View v) {
		finish();
	}
	/**
	 * 清除缓存
	 * @param v
	 */
	@OnClick(R.id.me_clear_lyt)
	private void clearOnclick(View v) {
		showProgressDialog(this, "正在清除缓存...");
		// The Handler is created on the UI thread, so the cleaning runs there after a fixed 2000
		// ms delay while the progress dialog is shown.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				MLDataCleanManager.cleanExternalCache(MLSetAty.this);
				// Clears the app's own cache folder as well as the external cache.
				MLDataCleanManager.cleanCustomCache(APP.DEFAULT_CACHE_FOLDER);
				dismissProgressDialog();
				showMessage(MLSetAty.this,"清理完成");
			}
		}, 2000);
	}
	
	/**
	 * 获取分享内容
	 */
	public void initShare() {
		Map<String, String> map = new HashMap<String, String>();
		// The request carries no parameters.
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.SETSHARE,MLShareData.class, MLCarListService.getInstance());
		loadData(this, message, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType typ, Object obj) {
				MLShareData data = (MLShareData) obj;
				// The share title, text and link all come from the server reply.
				MLShareUtils.showShare(MLSetAty.this,null, data.title, data.content, data.link);
			}
		});

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// At most one flag is saved, and a conflict takes precedence over a removed account. Both
		// values are read from the static home activity instance.
		if(MLHomeActivity.mlHomeActivity.isConflict){
    		outState.putBoolean("isConflict", true);
    	}else if(MLHomeActivity.mlHomeActivity.getCurrentAccountRemoved()){
    	    outState.putBoolean("account_removed", true);
    	}
		
	}
}
