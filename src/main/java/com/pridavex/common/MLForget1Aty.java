/*
 * First step of a password reset. It checks the typed phone number, then sends a REGISTYANZHENG
 * request to ask the server for a verification code. On a non-null reply it stores the code and
 * phone in an MLForgetData and passes that to MLForget2Aty. The title bar's right button starts
 * the check and the back button closes the screen.
 */
package com.pridavex.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLForgetData;
import com.pridavex.service.MLResgiterService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

public class MLForget1Aty extends BaseAct {

	@ViewInject(R.id.register_ed_phone)
	private EditText mEtPhone;

	/**
	 * Written only in the success callback and handed to the next screen as intent data; the same
	 * instance is reused if the request succeeds again.
	 */
	MLForgetData mlForgetData = new MLForgetData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forget1);
		ViewUtils.inject(this);

	}

	@OnClick(R.id.base_title_btn_right)
	/**************************************************************** 
	 * @Description: 点击事件,进行验证。  
	 * @param view
	 * @Return: void
	  ****************************************************************/
	public void submitOnClick(View view) {
		String phone = mEtPhone.getText().toString();
		// An invalid number only puts an error on the field, and no request is sent.
		if (!MLStrUtil.isMobileNo(phone)) {
			mEtPhone.setError("手机号格式不正确!");
		} else {
			initYanZhengMa();// 进入发送验证码环节
		}

	}

	private void initYanZhengMa() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mEtPhone.getText().toString());

		MLHttpRequestMessage request = new MLHttpRequestMessage(
				MLHttpType.RequestType.REGISTYANZHENG, map, String.class,
				MLResgiterService.getInstance());

		loadData(this, "正在加载，请稍等...", request, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType postType, Object data) {
				String code;
				// A null reply sends no data on and leaves the user on this screen.
				if ((code = (String) data) != null) {
					mlForgetData.code = code;
					// The phone is read from the field again when the reply arrives, so any edit
					// made during loading is what gets passed on.
					mlForgetData.phone = mEtPhone.getText().toString();
					startAct(MLForget1Aty.this, MLForget2Aty.class, mlForgetData);
				}
			}
		});
	}

	@OnClick(R.id.base_title_btn_back)
	/**************************************************************** 
	 * @Description: 点击事件返回
	 * @param view
	 * @Return: void
	  ****************************************************************/
	public void backOnClick(View view) {
		finish();

	}
}
