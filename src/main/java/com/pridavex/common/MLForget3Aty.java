/*
 * Final step of a password reset. It takes the MLForgetData from the previous screen and checks
 * the two password fields. If they pass, it sends the phone and the new password as a FORGETPASS
 * request, and only a reply equal to "true" opens MLLoginAty. The checks run in a fixed order,
 * stop at the first failure and show a message for that failure.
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

public class MLForget3Aty extends BaseAct {

	@ViewInject(R.id.register_ed_pwd1)
	private EditText mEtPwd1; // 第一个密码框

	@ViewInject(R.id.register_ed_pwd2)
	private EditText mEtPwd2; // 第二个密码框

	MLForgetData mlForgetData;

	private String mPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forget3);
		ViewUtils.inject(this);

		if (getIntentData() != null) {
			mlForgetData = (MLForgetData) getIntentData();
		}
		// Reads mlForgetData, so the data passed by the previous screen must be present.
		mPhone = mlForgetData.phone;// 放入全局的手机号
	}

	@OnClick(R.id.base_title_btn_right)
	/**************************************************************** 
	 * @Description: 点击事件,进行密码验证
	 * @param view
	 * @Return: void
	  ****************************************************************/
	public void submitOnClick(View view) {

		// 获取输入框的值
		String pwd1 = mEtPwd1.getText().toString();
		String pwd2 = mEtPwd2.getText().toString();

		// Checks in order: first field empty, first field shorter than 6 characters, second field
		// empty, then mismatch. For example, "abc12" stops at the length check whatever the second
		// field holds.
		if (MLStrUtil.isEmpty(pwd1)) {// 密码为空
			showMessage(MLForget3Aty.this, "密码不能为空");
		} else if (pwd1.length() < 6) {// 密码长度小于6位
			showMessage(MLForget3Aty.this, "密码长度至少6位");
		} else if (MLStrUtil.isEmpty(pwd2)) {// 确认密码不能为空
			showMessage(MLForget3Aty.this, "确认密码不能为空");
		} else if (!MLStrUtil.compare(pwd1, pwd2)) {// 两遍密码不一致
			showMessage(MLForget3Aty.this, "密码不一致");
		} else {
			// The request goes out only when all four checks pass.
			initForgetPass();
		}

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

	private void initForgetPass() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mlForgetData.phone);
		// The password comes from the first field, which by this point matches the second.
		map.put("pwd", mEtPwd1.getText().toString());

		MLHttpRequestMessage request = new MLHttpRequestMessage(
				MLHttpType.RequestType.FORGETPASS, map, String.class,
				MLResgiterService.getInstance());

		loadData(this, "正在加载，请稍等...", request, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType postType, Object data) {
				String str = (String) data;
				// Any other reply leaves the user on this screen with no message.
				if (MLStrUtil.compare(str, "true")) {
					startAct(MLForget3Aty.this, MLLoginAty.class);
				}
			}
		});
	}

	@OnClick(R.id.base_title_btn_back)
	/**************************************************************** 
	 * @Description: 返回事件
	 * @param view
	 * @Return: void
	  ****************************************************************/
	private void leftOnclick(View click) {
		finish();
	}

}
