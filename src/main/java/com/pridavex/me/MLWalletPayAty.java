/*
 * Wallet top-up screen: the user enters an amount, picks WeChat Pay or Alipay from two rows and
 * confirms in a dialog. For WeChat Pay the server returns a PayReq that is handed to the WeChat
 * app through IWXAPI. For Alipay the server returns an order id and a payment string; MLPayUtils
 * runs the payment and posts its result to mHandler. On success, alipayAffirm confirms the order
 * using the orderId saved earlier. mPayType starts on the WeChat row and only payOnClick changes
 * it.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.APIConstants;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLPayAlipayShopData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLMeService;
import com.pridavex.service.MLWeiXinShopService;
import com.pridavex.utils.MLPayUtils;
import com.pridavex.utils.PayResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付页面 Description Detail:支付界面
 * 
 */
public class MLWalletPayAty extends BaseAct {


	@ViewInject(R.id.reachmoney_ed_money)
	public EditText money;
	
	
	// 定义调用标识
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Matched against msg.what in mHandler.
	 */
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Written by zhifupay's callback and read by alipayAffirm, so the confirmation only carries a
	 * real id after the Alipay order request has succeeded.
	 */
	private String orderId = "";

	private IWXAPI api;

	private int mPayType = R.id.reach_rel_weixin;

	/**
	 * Ids of the two selectable rows; payOnClick walks them to keep exactly one checked.
	 */
	private List<Integer> mRlPays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_reachmoney);

		ViewUtils.inject(this);

		initView();

	}

	/**
	 * 初始化
	 */
	private void initView() {
		// The API object is created once here and registered again before each payment request is
		// sent.
		api = WXAPIFactory.createWXAPI(this, APIConstants.APP_ID);
		mRlPays = new ArrayList<Integer>();
		Collections.addAll(mRlPays, R.id.reach_rel_weixin,
				R.id.reach_rel_alipay);

	}

	/**
	 * 确认支付
	 * 
	 * @param view
	 */
	@OnClick(R.id.reachpay_btn_pay)
	public void payOnclick(View view) {

		if (money.getText().toString().isEmpty()) {
			showMessage(this, "金额不能为空!");
			return;
		}

		// Only the digits after the first dot are counted: "12.345" has length 6 and its dot at 2,
		// so 6 - 3 = 3 > 2 and it is refused; "12.34" gives 2 and passes.
		if (money.getText().toString().indexOf(".") != -1) {
			if ((money.getText().toString().length() - (money.getText().toString().indexOf(".")+1)) > 2) {
				
				showMessage(this, "请输入2位小数!");
				return;
			}
		}

		// 判断什么支付
		switch (mPayType) {
		// Only the two row ids are handled; any other value of mPayType sends nothing.
		case R.id.reach_rel_weixin:

			AlertDialog builder = MLDialogUtils
					.getAlertDialog(this)
					.setTitle("提示")
					.setMessage("确认使用微信支付？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The request goes out only on confirm; the cancel button just
									// closes the dialog.
									weixin();

								}
							}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(builder,
					getResources().getColor(R.color.biz_font_blue));

			break;
		case R.id.reach_rel_alipay:

			AlertDialog builder01 = MLDialogUtils
					.getAlertDialog(this)
					.setTitle("提示")
					.setMessage("确认使用支付宝支付？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									zhifupay();

								}
							}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(builder01,
					getResources().getColor(R.color.biz_font_blue));

			break;

		}

	}

	/**
	 * 点击调用微信
	 */
	private void weixin() {

		Map<String, String> map = new HashMap<String, String>();
		// The amount is sent under the key "weixin"; with a null result class, the service
		// supplies the PayReq object cast in the callback.
		map.put("weixin", money.getText().toString().trim());

		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				MLHttpType.RequestType.REACHMONEYWEIXIN, map, null,
				MLWeiXinShopService.getInstance());
		loadData(this, R.string.cm_load_message, msg,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType what,
							Object result) {
						// Stores a marker entry in the app cache before the payment request is
						// handed to WeChat.
						APP.aCache.put("ACACHE_PARAM_WX_REACH",
								"ACACHE_PARAM_WX_REACH");
						PayReq req = (PayReq) result;
						// Registration with the app id precedes sendReq, which opens the WeChat
						// payment with the server-built request.
						api.registerApp(APIConstants.APP_ID);
						api.sendReq(req);

					}
				});
	}

	/**
	 * 调用支付宝
	 */
	private void zhifupay() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("alipay", money.getText().toString().trim());

		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				MLHttpType.RequestType.REACHMONEYAPLIY, map,
				MLPayAlipayShopData.class, MLBizService.getInstance());
		loadData(this, R.string.cm_load_message, msg,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType what,
							Object result) {

						MLPayAlipayShopData data = (MLPayAlipayShopData) result;

						// Kept for alipayAffirm, which runs later when the payment result reaches
						// mHandler.
						orderId = data.orderId;

						payForAlipay(data.alipay);

					}
				});

	}

	/**
	 * 支付宝支付
	 * 
	 * @param details
	 *            返回的数据
	 */
	private void payForAlipay(String details) {
		// The payment result arrives asynchronously in mHandler as a String in msg.obj under
		// SDK_PAY_FLAG.
		MLPayUtils.payForAlipay(this, details, mHandler);
	}

	// 返回码
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// A success status from the payment client alone does not end the flow; the
					// order is also confirmed with the server.
					alipayAffirm();

				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						showMessage(MLWalletPayAty.this, "支付结果确认中!");

					} else {
						showMessage(MLWalletPayAty.this, "支付失败!");
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

					}
				}
				break;
			case SDK_CHECK_FLAG:
				// Shows whatever object was posted with the check flag.
				showMessage(MLWalletPayAty.this, "检查结果为：" + msg.obj);

				break;
			default:
				break;
			}
		};
	};

	/**
	 * 输入小数只能输入两位
	 */
	InputFilter lengthfilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// 删除等特殊字符，直接返回
			if ("".equals(source.toString())) {
				return null;
			}
			// dest就是原内容
			String dValue = dest.toString();
			String[] splitArray = dValue.split("\\.");
			if (splitArray.length > 1) {
				String dotValue = splitArray[1];
				int diff = dotValue.length() + 1 - 2;
				if (diff > 0) {
					return source.subSequence(start, end - diff);
				}

			}
			return null;
		}
	};

	/**
	 * 支付宝支付成功返回
	 */
	private void alipayAffirm() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);

		MLHttpRequestMessage msg = new MLHttpRequestMessage(
				MLHttpType.RequestType.WALLETTRUE, map, String.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, msg,
				new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType what,
							Object result) {
						String code = (String) result;
						// Only "true" shows success and closes the screen; any other reply leaves
						// the screen open with no message.
						if (MLStrUtil.compare(code, "true")) {
							showMessage(MLWalletPayAty.this, "支付成功");
							finish();
						}
					}
				});
	}

	/**
	 * 返回点击
	 * 
	 * @param view
	 */
	@OnClick(2131427358)
	public void backOnClick(View view) {
		finish();
	}

	@OnClick({ R.id.reach_rel_weixin, R.id.reach_rel_alipay })
	public void payOnClick(View view) {
		// Acts as a radio group: the tapped row becomes mPayType and its CheckBox is checked,
		// while the other row's CheckBox is cleared. The child at index 3 of each row must be a
		// CheckBox, or the cast fails.
		for (int id : mRlPays) {
			if (id == view.getId()) {
				mPayType = id;
				RelativeLayout rl = (RelativeLayout) findViewById(id);
				((CheckBox) rl.getChildAt(3)).setChecked(true);
			} else {
				RelativeLayout rl = (RelativeLayout) findViewById(id);
				((CheckBox) rl.getChildAt(3)).setChecked(false);
			}
		}
	}
}
