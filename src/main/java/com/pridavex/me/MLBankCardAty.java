/*
 * Edits the user's bank card: it fills the form from the first saved card, picks the bank name
 * through MLBankCarTypeAty, and sends an SMS code to the stored phone number while a 60-second
 * countdown locks the button. Saving takes two requests. initPhone checks the typed code with the
 * server and stores the reply in codeResult. initcard then validates the fields and sends the card
 * only when that reply is "true".
 */
package com.pridavex.me;

import android.content.Intent;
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
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLBankCardData;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.service.MLMeService;
import com.pridavex.service.MLResgiterService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

public class MLBankCardAty extends BaseAct {

	@ViewInject(R.id.cash_tv_cardsum)
	private EditText mCashCardsum;
	@ViewInject(R.id.cash_tv_name)
	private EditText mCashname;
	@ViewInject(R.id.cash_tv_type)
	private TextView mCashtype;
	@ViewInject(R.id.cash_ed_number)
	private EditText mEtCode;
	@ViewInject(R.id.cash_tv_gain)
	private Button mBtnGetCode;
	MLBankCardData mlBankCardDatas;
	MLMeDetailData mWallCashData;
	
	/**
	 * The server's reply to the code check; initcard accepts the code only when this is "true".
	 */
	String codeResult;
	String test;
	private String mcode;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_bankcard);
		ViewUtils.inject(this);
		// 60000 ms in total with a 1000 ms tick, which gives a one-minute lockout shown in whole
		// seconds.
		time = new TimeCount(60000, 1000);
		init();
	}
	
	private void init(){
		Map<String, String> map = new HashMap<String, String>();
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.BANKCARDSEE, map ,MLBankCardData.class, MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				mlBankCardDatas = (MLBankCardData) obj;
				// Only the first card in the list fills the form; with no cards the fields stay
				// empty.
				if(mlBankCardDatas.bankCards.size()>0){
					mCashCardsum.setText(mlBankCardDatas.bankCards.get(0).bankCard);
					mCashname.setText(mlBankCardDatas.bankCards.get(0).userName);
					mCashtype.setText(mlBankCardDatas.bankCards.get(0).bankName);
				}
			}
		});
	}
	
	@OnClick(R.id.cash_tv_type)
	public void typeCode(View v) {
		// Request code 1 is what onActivityResult matches to accept the chosen bank name.
		startAct(this, MLBankCarTypeAty.class, null, 1);
	}
	
	@OnClick(R.id.cash_tv_gain)
	public void getCode(View v) {
		// The countdown starts before the SMS request is sent, so the button locks whether or not
		// the request succeeds.
		time.start();
		initYanZhengMa();
	}
	
	private void initYanZhengMa() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", MLAppDiskCache.getUserPhone());
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.REGISTYANZHENG, map ,String.class, MLResgiterService.getInstance());
		loadData(this, "正在获取，请稍等...", message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				String code = (String) obj;
			}
		});
	}
	
	@OnClick(R.id.btn_save)
	private void saveOnclick(View v){
		// Saving always checks the code first; initcard runs from that request's success callback.
		initPhone();
	}
	
	
	/**
	 * 校验输入并保存银行卡信息
	 */
	public void  initcard(){
		String CardSum = mCashCardsum.getText().toString().trim();
		String Name = mCashname.getText().toString().trim();
		String Type = mCashtype.getText().toString().trim();
		final String Number = mEtCode.getText().toString().trim();
		// Fields are checked in the order card number, name, bank, code, and only the first empty
		// one is reported.
		if(MLStrUtil.isEmpty(CardSum)){
			showMessage(this, "请输入卡号");
		}else if(MLStrUtil.isEmpty(Name)){
			showMessage(this, "请输入姓名");
		}else if(MLStrUtil.isEmpty(Type)){
			showMessage(this, "请输入银行卡类型");
		}else if(MLStrUtil.isEmpty(Number)){
			showMessage(this, "请输入验证码");
		}else{
			// initPhone sets codeResult just before calling this method, so the card is sent only
			// after the server has accepted the code.
			if(MLStrUtil.compare(codeResult, "true")){
				Map<String, String> map = new HashMap<String, String>();
				map.put("bankName", Type);
				map.put("bankCard", CardSum);
				map.put("userName", Name);
				MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.BANKCARD, map ,String.class, MLMeService.getInstance());
				loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						String reslust = (String) obj;
						// The server answers "true" when the save succeeds, and the screen then
						// closes.
						if(MLStrUtil.compare(reslust, "true")){
							showMessage(MLBankCardAty.this, "保存成功");
							finish();
						}else{
							showMessage(MLBankCardAty.this, "保存失败");
						}
					}
				});
			}else{
				showMessage(this, "验证码错误");
			}
		}
	}
	
	public void initPhone(){
		String mCode = mEtCode.getText().toString().trim();
		if (MLStrUtil.isEmpty(mCode)) {
			showMessage(this, "请输入验证码");
		}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("code", mCode);
			MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.CODE, map ,String.class, MLResgiterService.getInstance());
			loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
				@Override
				public void success(MLHttpType.RequestType type, Object obj) {
					codeResult = (String) obj;
					initcard();
				}
			});
		}
	}
	
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the minute runs out, the button becomes clickable again with a retry label.
			mBtnGetCode.setText("重新验证");
			mBtnGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mBtnGetCode.setBackgroundResource(R.drawable.forget_btn_code);
			mBtnGetCode.setClickable(false);
			// Shows the whole seconds left, e.g. 42500 ms gives "42秒", and keeps the button
			// unclickable until onFinish.
			mBtnGetCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from updating the button after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1; backing out of the picker leaves a different result code, so data
		// is not read.
		if (requestCode == 1 && resultCode == 1) {
			String content = data.getStringExtra("address");
			mCashtype.setText(content);
		}
	}
	
	@OnClick(R.id.rl_back)
	public void backOnClick(View v) {
		finish();
	}

}
