/*
 * Second step of a password reset. It receives the MLForgetData from the previous screen, shows
 * the phone, and runs a 60-second countdown that disables the resend button. Submitting sends the
 * typed code as a CODE request; on a non-null reply it forwards the same MLForgetData to
 * MLForget3Aty. The resend button restarts the countdown and requests a new code, which updates
 * both mcode and mlForgetData.code. The timer is cancelled in onDestroy so its callbacks stop
 * updating the views.
 */
package com.pridavex.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;

import com.pridavex.model.MLForgetData;
import com.pridavex.service.MLResgiterService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

public class MLForget2Aty extends BaseAct {

	@ViewInject(R.id.register_ed_code)
	private EditText mEtCode;

	@ViewInject(R.id.register_tv_phone)
	private TextView mphone;

	@ViewInject(R.id.register_tv_label)
	private TextView mTvLabel;

	@ViewInject(R.id.register_btn_code)
	private Button mBtnGetCode;

	private String mcode;

	private String mPhone;

	private TimeCount time;

	MLForgetData mlForgetData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forget2);
		ViewUtils.inject(this);
		// The lines below read mlForgetData, so the screen relies on the data passed by the
		// previous screen's startAct.
		if (getIntentData() != null) {
			mlForgetData = (MLForgetData) getIntentData();
		}

		mcode = mlForgetData.code;
		mPhone = mlForgetData.phone;// 放入全局的手机号

		// 60000 ms in total with a tick every 1000 ms, so the button counts down roughly from 60
		// to 1 before onFinish turns it back on.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		time.start();
		mphone.setText(mPhone);
	}

	@OnClick(R.id.base_title_btn_right)
	/**************************************************************** 
	 * @Description: 点击事件
	 * @param view
	 * @Return: void
	  ****************************************************************/
	public void submitOnClick(View view) {
		String mCode = mEtCode.getText().toString();

		Map<String, String> map = new HashMap<String, String>();
		// Only the typed code goes to the server; it is not compared with mcode on the device.
		map.put("code", mCode);

		MLHttpRequestMessage request = new MLHttpRequestMessage(
				MLHttpType.RequestType.CODE, map, String.class,
				MLResgiterService.getInstance());

		loadData(this, "正在加载，请稍等...", request, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType postType, Object data) {
				String forget2 = (String) data;
				// A null reply keeps the user on this screen.
				if (forget2 != null) {
					startAct(MLForget2Aty.this, MLForget3Aty.class, mlForgetData);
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

	@OnClick(R.id.register_btn_code)
	public void getCode(View view) {
		// Restarts the countdown, which disables the button, before asking for a fresh code.
		time.start();
		initYanZhengMa();
	}

	private void initYanZhengMa() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mlForgetData.phone);

		MLHttpRequestMessage request = new MLHttpRequestMessage(
				MLHttpType.RequestType.REGISTYANZHENG, map, String.class,
				MLResgiterService.getInstance());

		loadData(this, "正在注册，请稍等...", request, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType postType, Object data) {
				String code;
				// A null reply leaves the earlier code in place.
				if ((code = (String) data) != null) {
					mlForgetData.code = code;
					mcode=code;
				}
			}
		});
	}

	/**
	 * Drives the resend button: each tick greys it out and shows the whole seconds left, and
	 * finishing restores its normal background and the resend label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mBtnGetCode.setText("重新验证");
			mBtnGetCode.setClickable(true);
			mBtnGetCode.setBackgroundResource(R.drawable.forget_btn);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mBtnGetCode.setBackgroundResource(R.drawable.forget_btn_code);
			mBtnGetCode.setClickable(false);
			// Integer division drops the fraction; for example, 42500 ms left shows "42秒".
			mBtnGetCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops any further onTick or onFinish calls once the activity is being
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();

	}

}
