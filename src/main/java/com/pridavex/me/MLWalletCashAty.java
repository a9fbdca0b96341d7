/*
 * Lets the user withdraw wallet balance to a bound bank card. Each time the screen resumes it
 * fetches the bound cards. With none, it offers a dialog that leads to binding one; otherwise it
 * shows the first card and the minimum amount. A withdrawal runs in a fixed order: local checks on
 * amount, card and code, then server verification of the SMS code, and only a "true" reply sends
 * the cash request. The TimeCount instance is shared by the code button handler and onDestroy and
 * locks the code button for sixty seconds.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDateUtil;
import cn.ml.base.utils.MLDialogUtils;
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

/**
 * 
 * 钱包余额提现的界面
 * 
 */
public class MLWalletCashAty extends BaseAct {

	@ViewInject(R.id.cash_et_money)
	private EditText mmoney;

	@ViewInject(R.id.cash_ed_number)
	private EditText mEtCode;

	@ViewInject(R.id.cash_et_card)
	private TextView mcard;

	@ViewInject(R.id.cash_tv_tip)
	private TextView mtip;

	@ViewInject(R.id.cash_tv_gain)
	private Button mBtnGetCode;

	/**
	 * Set only when the intent carries data, and passed on unchanged whenever MLBankCardAty is
	 * opened.
	 */
	MLMeDetailData mlWallCashData;
	/**
	 * Filled by init's callback; withdrawOnClick reads minDrawcashMoney from it to enforce the
	 * lower limit.
	 */
	MLBankCardData mlBankCardDatas;

	int day;
	private String mPhone;
	private String mcode;

	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_cash);

		ViewUtils.inject(this);
		if (getIntentData() != null) {
			mlWallCashData = (MLMeDetailData) getIntentData();
			mcode = mlWallCashData.code;
			mPhone = mlWallCashData.servicePhone;
		}

		// 60000 ms with 1000 ms ticks, so onTick relabels the button about once a second until
		// onFinish re-enables it.
		time = new TimeCount(60 * 1000, 1000);

		mtip.setText("预计" +  MLDateUtil.getCurrentDateByOffset("yyyy-MM-dd HH:mm", 5,3) + "前到账" );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means coming back from MLBankCardAty after binding
		// a card refreshes the card shown.
		init();

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks no longer touch the button once the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}
	
	/**
	 * 拿到绑定的银行卡号
	 */
	private void init() {
		Map<String, String> map = new HashMap<String, String>();
		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				RequestType.BANKCARDSEE, map, MLBankCardData.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, msg,
				new IHttpResultSuccess() {

					@Override
					public void success(RequestType what, Object result) {
						mlBankCardDatas = (MLBankCardData) result;
						// If the user cancels this dialog, mcard stays empty, so a later
						// withdrawal stops at the card check.
						if (mlBankCardDatas.bankCards.size() == 0) {
							AlertDialog builder = MLDialogUtils.getAlertDialog(
									MLWalletCashAty.this)
									.setTitle("提示")
									.setMessage("请绑定银行卡")
									.setPositiveButton("确认",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													startAct(
															MLWalletCashAty.this,
															MLBankCardAty.class,
															mlWallCashData);
												}
											}).setNegativeButton("取消", null)
									.show();
							MLDialogUtils
									.setDialogTitleColor(
											builder,
											MLWalletCashAty.this
													.getResources()
													.getColor(
															R.color.biz_font_blue));
						}else{
							// Only the first bound card is used, even when several are returned.
							mcard.setText(mlBankCardDatas.bankCards.get(0).bankCard);
							mmoney.setHint("最低提现金额"+mlBankCardDatas.minDrawcashMoney+"元");
						}

						
					}
				});
	}

	/**
	 * 验证码按钮点击
	 * 
	 * @param view
	 */
	@OnClick(R.id.cash_tv_gain)
	public void getCode(View view) {
		// The countdown starts before the request is sent, so the button stays locked for the full
		// minute whatever the request returns.
		time.start();
		initYanZhengMa();
	}

	/**
	 * 获取验证码
	 */
	private void initYanZhengMa() {
		Map<String, String> map = new HashMap<String, String>();
		// The number comes from the disk cache, not from mPhone taken from the intent.
		map.put("mobile", MLAppDiskCache.getUserPhone());
		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				MLHttpType.RequestType.REGISTYANZHENG, map, String.class,
				MLResgiterService.getInstance());
		loadData(MLWalletCashAty.this, "正在获取，请稍等...", msg,
				new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType what,
							Object result) {
						String json = (String) result;
					}
				});
	}

	/**
	 * 跳转到编辑银行卡的界面
	 * 
	 * @param view
	 */
	@OnClick(R.id.cash_tv_next)
	private void cardOnClick(View view) {
		startAct(this, MLBankCardAty.class, mlWallCashData);
	}

	/**
	 * 提现点击
	 * 
	 * @param view
	 */
	@OnClick(R.id.cash_btn_withdraw)
	private void withdrawOnClick(View view) {
		String Money = mmoney.getText().toString().trim();
		String Card = mcard.getText().toString().trim();
		String Number = mEtCode.getText().toString().trim();
		if (MLStrUtil.isEmpty(Money)) {

			showMessage(this, "请输入金额");
			return;
		}
		double amount;
		try {
			// Text that is not a number, such as "1.2.3", gets the same prompt as an empty field.
			amount = Double.valueOf(Money);
		} catch (NumberFormatException e) {
			showMessage(this, "请输入金额");
			return;
		}
		// Example: minimum "100" and input "99.5" give 99.5 < 100, so the request is refused with
		// the limit in the message.
		if (amount < Double
				.valueOf(mlBankCardDatas.minDrawcashMoney)) {

			showMessage(this, "提现金额不能低于"+mlBankCardDatas.minDrawcashMoney);
			return;
		}
		if (MLStrUtil.isEmpty(Card)) {

			showMessage(this, "请输入银行卡号");
			return;
		}
		if (MLStrUtil.isEmpty(Number)) {

			showMessage(this, "请输入验证码");
			return;
		}

		// Nothing is withdrawn here; initPhone verifies the code first and calls cashMoney only on
		// success.
		initPhone();

	}

	/**
	 * 提现金额
	 */
	public void cashMoney() {

		Map<String, String> map = new HashMap<String, String>();
		// isCompany is always "0"; money and card are read from the fields again when the request
		// is built.
		map.put("isCompany", "0");
		map.put("money", mmoney.getText().toString().trim());
		map.put("bankCard", mcard.getText().toString().trim());

		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				RequestType.WALLETCASH, map, String.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {

			@Override
			public void success(RequestType what, Object result) {
				
				// Clearing the amount and code means a second withdrawal needs fresh input.
				mmoney.setText("");
				mEtCode.setText("");
				showMessage(MLWalletCashAty.this, "申请成功");
			}
		});
	}

	/**
	 * 验证验证码
	 */
	public void initPhone() {
		String strcode = mEtCode.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", strcode);
		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				RequestType.CODE, map, String.class,
				MLResgiterService.getInstance());
		loadData(this, "正在加载，请稍等...", msg, new IHttpResultSuccess() {

			@Override
			public void success(RequestType what, Object result) {
				String json = (String) result;
				// Only a body exactly equal to "true" leads on to cashMoney; anything else is
				// reported as a wrong code.
				if(MLStrUtil.compare(json, "true")){
					cashMoney();
				}else{
					showMessage(MLWalletCashAty.this, "验证码错误");
				}
			}
		});

	}

	/**
	 * 
	 * 规则点击
	 */
	@OnClick(R.id.cash_tv_regular)
	private void GOnClick(View view) {
		startAct(this, MLBankCardRuleAty.class);
	}

	/**
	 * 返回关闭
	 * 
	 * @param view
	 */
	@OnClick(2131427358)
	public void backOnClick(View view) {
		finish();
	}

	/**
	 * 设置倒计时
	 * 
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 倒计时完成时被调用
		@Override
		public void onFinish() {
			mBtnGetCode.setText("重新验证");
			mBtnGetCode.setClickable(true);
		}

		// 计时过程显示
		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick reapplies the background and disables the button; integer division turns
			// 42700 ms into "42秒".
			mBtnGetCode.setBackgroundResource(R.drawable.forget_btn_code);
			mBtnGetCode.setClickable(false);
			mBtnGetCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
