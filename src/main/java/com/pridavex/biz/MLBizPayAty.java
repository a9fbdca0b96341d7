/*
 * Runs a merchant payment screen: the user types an amount, picks WeChat Pay, Alipay or the
 * account balance, and the screen works out how much each channel should charge before it posts
 * the order to the server. The merchant's red-packet rule is checked again at each pay step:
 * redNorm comes off once the amount reaches redMoney, unless redNorm or redCount is "0". The
 * outcome is kept in the shared isUsedRed field, which every order request sends. The balance is
 * loaded by initPerson at start-up. Paying with it first needs a code sent by getCode and checked
 * by the server in initPhone, which then splits the amount between the balance and an outside
 * channel. WeChat orders end in a PayReq sent through the WeChat API, Alipay orders end in an SDK
 * call whose result comes back through mHandler, and balance-only orders close the screen on
 * success.
 */
package com.pridavex.biz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.APIConstants;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLBizDetailData;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.model.MLPayAlipayData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLMeService;
import com.pridavex.service.MLResgiterService;
import com.pridavex.service.MLWeiXinService;
import com.pridavex.utils.MLPayUtils;
import com.pridavex.utils.PayResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalviren.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLBizPayAty extends BaseAct {
	@ViewInject(R.id.paynow_ed_money)
	public EditText money;
	@ViewInject(R.id.cash_tv_gain)
	public Button mBtnGetCode;
	@ViewInject(R.id.orderpaydetail_tv_manjian)
	public TextView manjian;
	@ViewInject(R.id.bank_rel_phone)
	private RelativeLayout mphone;
	private IWXAPI api;
	/**
	 * Id of the chosen pay row; payOnclick switches on it, so it must be one of the three ids in
	 * mRlPays. The WeChat row stays chosen until the user taps another row.
	 */
	private int mPayType = R.id.paynow_rel_weixin;
	private List<Integer> mRlPays;
	private String companyId = "";
	MLBizDetailData mlBizDetailData;
	/**
	 * User's balance as a decimal string; it stays "0" until the initPerson reply arrives, so a
	 * balance payment made before then is treated as not covered by the balance.
	 */
	private String balance = "0";
	private String weixin = "";
	/**
	 * Red-packet flag sent with every order; each pay branch rewrites it just before opening its
	 * confirm dialog, so a request carries the choice of the last dialog built.
	 */
	private String isUsedRed = "1";
	/**
	 * Verification code typed into mnumber on the balance path; initPhone sends it for checking.
	 */
	private String Number;
	MLMeDetailData mlMeDetailData;
	private String allMoney = "";

	private TimeCount time;
	private String code;
	@ViewInject(R.id.cash_ed_number)
	public EditText mnumber;
	private String str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_paynow);
		ViewUtils.inject(this);
		if (getIntentData() != null) {
			mlBizDetailData = (MLBizDetailData) getIntentData();
		}
		companyId = mlBizDetailData.id;
		// A redNorm or redCount of "0" means no red packet applies; otherwise a banner tells the
		// user the minimum amount redMoney and the redNorm discount.
		if (MLStrUtil.compare(mlBizDetailData.redNorm, "0")
				|| MLStrUtil.compare(mlBizDetailData.redCount, "0")) {
			isUsedRed = "0";
		} else {
			manjian.setVisibility(View.VISIBLE);
			manjian.setText("支付满" + mlBizDetailData.redMoney + "可以减"
					+ mlBizDetailData.redNorm + "元");
		}
		initView();
		initPerson();
		// 60000 ms in all, ticking every 1000 ms; started from getCode.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

	}

	/**
	 * from less each amount, worked out in decimal so that no binary rounding digits are left.
	 */
	private static double minus(String from, String... amounts) {
		// Example: minus("0.3", "0.1") gives 0.2, where plain double subtraction gives
		// 0.19999999999999998. With no amounts, from comes back unchanged; a string that is not a
		// number makes Double.valueOf throw NumberFormatException.
		BigDecimal rest = BigDecimal.valueOf(Double.valueOf(from));
		for (String amount : amounts) {
			rest = rest.subtract(BigDecimal.valueOf(Double.valueOf(amount)));
		}
		return rest.doubleValue();
	}

	@Override
	protected void onDestroy() {
		// Stops the ticks so onTick and onFinish no longer touch the button once the screen is
		// gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@OnClick(R.id.cash_tv_gain)
	public void getCode(View view) {
		// The timer starts before the request so the button locks at once; the reply body is not
		// used, and the code is only checked later in initPhone.
		time.start();
		initYanZhengMa();
	}

	private void initYanZhengMa() {
		Map<String, String> map = new HashMap<String, String>();
		// The code is sent to the phone number stored in MLAppDiskCache.
		map.put("mobile", MLAppDiskCache.getUserPhone());
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.REGISTYANZHENG, map, String.class,
				MLResgiterService.getInstance());
		loadData(MLBizPayAty.this, "正在获取，请稍等...", message,
				new IHttpResultSuccess() {
					@Override
					public void success(RequestType typ, Object obj) {
						@SuppressWarnings("unused")
						String str = (String) obj;
					}
				});
	}

	private void initView() {
		// Bound to APIConstants.APP_ID; weixin registers the same id again before each send.
		api = WXAPIFactory.createWXAPI(this, APIConstants.APP_ID);
		mRlPays = new ArrayList<Integer>();
		// payOnClick walks these ids and expects each RelativeLayout to hold its CheckBox at child
		// index 3.
		Collections.addAll(mRlPays, R.id.paynow_rel_weixin,
				R.id.paynow_rel_alipay, R.id.paynow_rel_yue);
	}

	@OnClick(R.id.paynow_tv_pay)
	public void payOnclick(View view) {
		// Only emptiness and the count of digits after the point are checked: for "12.345" the
		// point is at index 2 and the length is 6, so 6 - 3 = 3 digits and it is rejected, while
		// "12.34" passes. Text with no point passes whatever its length.
		if (money.getText().toString().isEmpty()) {
			showMessage(this, "金额不能为空!");
		} else if (money.getText().toString().indexOf(".") != -1
				&& (money.getText().toString().length() - (money.getText()
						.toString().indexOf(".") + 1)) > 2) {
			showMessage(this, "请输入2位小数!");
		} else {
			switch (mPayType) {
			case R.id.paynow_rel_weixin:
				// The red packet is skipped when redNorm is "0", when the amount is below
				// redMoney, or when redCount is "0"; the same test recurs in every branch below.
				if (MLStrUtil.compare(mlBizDetailData.redNorm, "0")
						|| (Double.valueOf(money.getText().toString()) < Double
								.valueOf(mlBizDetailData.redMoney))
						|| MLStrUtil.compare(mlBizDetailData.redCount, "0")) {
					// No discount, so WeChat is asked for the full amount and the balance part is
					// "0".
					isUsedRed = "0";
					AlertDialog builder = MLDialogUtils.getAlertDialog(this)
							.setTitle("提示")
							.setMessage(
									"您确定要支付" + money.getText().toString() + "元吗")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											weixin(money.getText().toString(),
													"0");
										}
									}).setNegativeButton("取消", null).show();
					MLDialogUtils.setDialogTitleColor(builder,
							getResources().getColor(R.color.biz_font_blue));
				} else {
					isUsedRed = "1";
					// Example: amount "50" with redNorm "5" gives 45.0; String.valueOf then sends
					// "45.0" as the WeChat part, while allMoney still carries "50".
					final double needpay = minus(money.getText().toString(), mlBizDetailData.redNorm);
					AlertDialog builder = MLDialogUtils.getAlertDialog(this)
							.setTitle("提示")
							.setMessage(
									"使用红包后，现仅需要支付" + needpay + "元，"
											+ "你确定要支付吗").setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											weixin(String.valueOf(needpay), "0");
										}
									}).setNegativeButton("取消", null).show();
					MLDialogUtils.setDialogTitleColor(builder,
							getResources().getColor(R.color.biz_font_blue));
				}
				break;
			// Same split as the WeChat branch, but the order goes through zhifupay.
			case R.id.paynow_rel_alipay:
				if (MLStrUtil.compare(mlBizDetailData.redNorm, "0")
						|| (Double.valueOf(money.getText().toString()) < Double
								.valueOf(mlBizDetailData.redMoney))
						|| MLStrUtil.compare(mlBizDetailData.redCount, "0")) {
					isUsedRed = "0";
					AlertDialog builder = MLDialogUtils.getAlertDialog(this)
							.setTitle("提示")
							.setMessage(
									"您确定要支付" + money.getText().toString() + "元吗")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											zhifupay(
													money.getText().toString(),
													"0");
										}
									}).setNegativeButton("取消", null).show();
					MLDialogUtils.setDialogTitleColor(builder,
							getResources().getColor(R.color.biz_font_blue));
				} else {
					isUsedRed = "1";
					final double neepay = minus(money.getText().toString(), mlBizDetailData.redNorm);
					AlertDialog builder = MLDialogUtils.getAlertDialog(this)
							.setTitle("提示")
							.setMessage(
									"使用红包后，现仅需要支付" + neepay + "元，"
											+ "你确定要支付吗").setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											zhifupay(String.valueOf(neepay), "0");

										}
									}).setNegativeButton("取消", null).show();
					MLDialogUtils.setDialogTitleColor(builder,
							getResources().getColor(R.color.biz_font_blue));
				}
				break;
			case R.id.paynow_rel_yue:

				// The balance path needs a typed code first; initPhone does the server check and
				// makes every later choice.
				Number = mnumber.getText().toString().trim();
				if (MLStrUtil.isEmpty(Number)) {
					showMessage(MLBizPayAty.this, "请输入验证码");
				} else {
					initPhone();
				}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Sends the typed code to the CODE check, and only a reply of exactly "true" lets the payment
	 * go on. The amount is then compared with the balance from initPerson. Above it, the user
	 * picks WeChat or Alipay for the rest. At or below it, the whole payment is taken from the
	 * balance.
	 */
	public void initPhone() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", Number);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.CODE, map, String.class,
				MLResgiterService.getInstance());
		loadData(MLBizPayAty.this, "正在加载，请稍等...", message,
				new IHttpResultSuccess() {
					@Override
					public void success(RequestType type, Object obj) {
						str = (String) obj;
						if (MLStrUtil.compare(str, "true")) {
							if (Double.valueOf(money.getText().toString()) > Double
									.valueOf(balance)) {
								final String[] s1 = { "微信", "支付宝", "取消" };
								// Remainder after the balance when no red packet applies: an
								// amount of 100 with a balance of 30 gives 70.0.
								final double str = minus(money.getText().toString(), balance);
								double d = Double.valueOf(money.getText()
										.toString())
										- Double.valueOf(mlBizDetailData.redNorm)
										- Double.valueOf(balance);
								AlertDialog builder = MLDialogUtils
										.getAlertDialog(MLBizPayAty.this)
										.setTitle("余额不足请选择支付方式")
										.setItems(s1,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// which is the index into s1: 0 is WeChat, 1 is
														// Alipay and 2 (cancel) does nothing.
														switch (which) {
														case 0:
															if (MLStrUtil
																	.compare(mlBizDetailData.redNorm,
																			"0")
																	|| (Double.valueOf(money
																			.getText()
																			.toString()) < Double
																			.valueOf(mlBizDetailData.redMoney))
																	|| MLStrUtil
																			.compare(
																					mlBizDetailData.redCount,
																					"0")) {
																isUsedRed = "0";
																AlertDialog builder = MLDialogUtils
																		.getAlertDialog(
																				MLBizPayAty.this)
																		.setTitle("提示")
																		.setMessage(
																				"使用余额还需支付"
																						+ str
																						+ "元吗")
																		.setPositiveButton(
																				"确认",
																				new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						// The balance argument is the user's whole balance
																						// string, and the outside channel gets the
																						// remainder.
																						weixin(String
																								.valueOf(str),
																								balance);
																					}
																				})
																		.setNegativeButton(
																				"取消",
																				null)
																		.show();
																MLDialogUtils
																		.setDialogTitleColor(
																				builder,
																				MLBizPayAty.this
																						.getResources()
																						.getColor(
																								R.color.biz_font_blue));
															} else {
																isUsedRed = "1";
																// Remainder after both the red packet and the
																// balance: amount 100, redNorm 5 and balance 30 give
																// 65.0. It can be zero or below even though the
																// amount exceeds the balance; amount 32, redNorm 5
																// and balance 30 give -3.0.
																final double needpay = minus(money.getText().toString(), mlBizDetailData.redNorm, balance);
																AlertDialog builder = MLDialogUtils
																		.getAlertDialog(
																				MLBizPayAty.this)
																		.setTitle("提示")
																		.setMessage(
																				"使用红包余额后，"
																						+ "还需支付"
																						+ needpay
																						+ "元，你确定要支付吗")
																		.setPositiveButton(
																				"确认",
																				new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						// A positive remainder goes to WeChat; otherwise the
																						// balance covers the discounted amount alone, so
																						// blance gets the amount less redNorm, 27.0 in the
																						// example above.
																						if (needpay > 0) {
																							weixin(String
																									.valueOf(needpay),
																									balance);
																						} else {
																							blance(String.valueOf(minus(money.getText().toString(), mlBizDetailData.redNorm)));
																						}
																					}
																				})
																		.setNegativeButton(
																				"取消",
																				null)
																		.show();
																MLDialogUtils
																		.setDialogTitleColor(
																				builder,
																				MLBizPayAty.this
																						.getResources()
																						.getColor(
																								R.color.biz_font_blue));
															}
															break;
														// Mirrors case 0, but the remainder goes to Alipay
														// through zhifupay.
														case 1:
															if (MLStrUtil
																	.compare(mlBizDetailData.redNorm,
																			"0")
																	|| (Double.valueOf(money
																			.getText()
																			.toString()) < Double
																			.valueOf(mlBizDetailData.redMoney))
																	|| MLStrUtil
																			.compare(
																					mlBizDetailData.redCount,
																					"0")) {
																isUsedRed = "0";
																AlertDialog builder = MLDialogUtils
																		.getAlertDialog(
																				MLBizPayAty.this)
																		.setTitle("提示")
																		.setMessage(
																				"使用余额还需支付"
																						+ str
																						+ "元吗")
																		.setPositiveButton(
																				"确认",
																				new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						zhifupay(
																								String.valueOf(str),
																								balance);
																					}
																				})
																		.setNegativeButton(
																				"取消",
																				null)
																		.show();
																MLDialogUtils
																		.setDialogTitleColor(
																				builder,
																				MLBizPayAty.this
																						.getResources()
																						.getColor(
																								R.color.biz_font_blue));
															} else {
																isUsedRed = "1";
																// Same arithmetic as needpay in case 0.
																final double neepay = minus(money.getText().toString(), mlBizDetailData.redNorm, balance);
																AlertDialog builder = MLDialogUtils
																		.getAlertDialog(
																				MLBizPayAty.this)
																		.setTitle("提示")
																		.setMessage(
																				"使用红包余额后，"
																						+ "还需支付"
																						+ neepay
																						+ "元，你确定要支付吗")
																		.setPositiveButton(
																				"确认",
																				new DialogInterface.OnClickListener() {
																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						if (neepay > 0) {
																							zhifupay(
																									String.valueOf(neepay),
																									balance);
																						} else {
																							blance(String.valueOf(minus(money.getText().toString(), mlBizDetailData.redNorm)));
																						}
																					}
																				})
																		.setNegativeButton(
																				"取消",
																				null)
																		.show();
																MLDialogUtils
																		.setDialogTitleColor(
																				builder,
																				MLBizPayAty.this
																						.getResources()
																						.getColor(
																								R.color.biz_font_blue));
															}

															break;
														case 2:
															break;
														}
													}
												}).create();
								builder.show();

							} else {

								// The amount fits in the balance, so the whole payment is taken
								// from it, less redNorm when the red packet applies.
								if (MLStrUtil.compare(mlBizDetailData.redNorm,
										"0")
										|| (Double.valueOf(money.getText()
												.toString()) < Double
												.valueOf(mlBizDetailData.redMoney))
										|| MLStrUtil.compare(
												mlBizDetailData.redCount, "0")) {
									isUsedRed = "0";
									AlertDialog builder = MLDialogUtils
											.getAlertDialog(MLBizPayAty.this)
											.setTitle("提示")
											.setMessage(
													"您确定要支付"
															+ money.getText()
																	.toString()
															+ "元吗")
											.setPositiveButton("确认",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// No discount, so the full typed amount is taken
															// from the balance.
															blance(money
																	.getText()
																	.toString());
														}
													})
											.setNegativeButton("取消", null)
											.show();
									MLDialogUtils
											.setDialogTitleColor(
													builder,
													MLBizPayAty.this
															.getResources()
															.getColor(
																	R.color.biz_font_blue));
								} else {
									isUsedRed = "1";
									// Example: amount 20 with redNorm 5 takes 15.0 from the
									// balance.
									final double needpay = minus(money.getText().toString(), mlBizDetailData.redNorm);
									AlertDialog builder = MLDialogUtils
											.getAlertDialog(MLBizPayAty.this)
											.setTitle("提示")
											.setMessage(
													"使用红包后，现仅需要支付"
															+ needpay + "元，"
															+ "你确定要支付吗")
											.setPositiveButton("确认",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															blance(String
																	.valueOf(needpay));
														}
													})
											.setNegativeButton("取消", null)
											.show();
									MLDialogUtils
											.setDialogTitleColor(
													builder,
													MLBizPayAty.this
															.getResources()
															.getColor(
																	R.color.biz_font_blue));
								}
							}
						} else {
							// Any reply other than "true" counts as a wrong code, and nothing is
							// paid.
							showMessage(MLBizPayAty.this, "验证码错误");
						}
					}
				});
	}

	/**
	 * weixin is the sum charged through WeChat and balance is the sum taken from the balance ("0"
	 * when none); allMoney is always the raw typed amount, so the server gets both the split and
	 * the original total. The reply is a PayReq built by the service, and sending it hands control
	 * to WeChat; no payment result is handled here.
	 */
	private void weixin(String weixin, String balance) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("companyId", companyId);
		map.put("balance", balance);
		map.put("weixin", weixin);
		map.put("isUsedRed", isUsedRed);
		map.put("allMoney", money.getText().toString());
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.BIZWEIXIN, map, null,
				MLWeiXinService.getInstance());
		loadData(MLBizPayAty.this, Integer.valueOf(R.string.cm_load_message),
				message, new IHttpResultSuccess() {
					@Override
					public void success(RequestType typ, Object obj) {
						// Stores a marker entry under ACACHE_PARAM_WX_SHOP in the app cache before
						// WeChat opens.
						APP.aCache.put("ACACHE_PARAM_WX_SHOP",
								"ACACHE_PARAM_WX_SHOP");
						PayReq ret = (PayReq) obj;
						api.registerApp(APIConstants.APP_ID);
						api.sendReq(ret);
					}

				});
	}

	/**
	 * Pays the given sum from the balance alone; the reply body is ignored, and a successful reply
	 * shows a success message and closes the screen.
	 */
	private void blance(String balance) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("companyId", companyId);
		map.put("balance", balance);
		map.put("isUsedRed", isUsedRed);
		map.put("allMoney", money.getText().toString());
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.BIZYUE, map, String.class,
				MLBizService.getInstance());
		loadData(MLBizPayAty.this, Integer.valueOf(R.string.cm_load_message),
				message, new IHttpResultSuccess() {
					@Override
					public void success(RequestType typ, Object obj) {
						@SuppressWarnings("unused")
						String str = (String) obj;
						showMessage(MLBizPayAty.this, "支付成功");
						finish();
					}
				});
	}

	/**
	 * Sends the same fields as weixin, but with the outside part under the alipay key; the reply's
	 * alipay string is the order data handed to the SDK.
	 */
	private void zhifupay(String alipay, String balance) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("companyId", companyId);
		map.put("balance", balance);
		map.put("isUsedRed", isUsedRed);
		map.put("alipay", alipay);
		map.put("allMoney", money.getText().toString());
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.BIZZHIFUBAO, map,
				MLPayAlipayData.class, MLBizService.getInstance());
		loadData(MLBizPayAty.this, Integer.valueOf(R.string.cm_load_message),
				message, new IHttpResultSuccess() {
					@Override
					public void success(RequestType typ, Object obj) {
						MLPayAlipayData str = (MLPayAlipayData) obj;
						payForAlipay(str.alipay);
					}

				});
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	private void payForAlipay(String data) {
		// mHandler is passed along so the SDK outcome is delivered back to this screen.
		MLPayUtils.payForAlipay(this, data, mHandler);
	}

	/**
	 * handleMessage uses these what values to tell a pay result from a check result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					if (TextUtils.equals(resultStatus, "8000")) {
						// A status of "8000" shows a "being confirmed" message, and any other
						// non-"9000" status shows a failure message.
						showMessage(MLBizPayAty.this, "支付结果确认中!");

					} else {
						showMessage(MLBizPayAty.this, "支付失败!");

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows whatever object the check message carries.
				showMessage(MLBizPayAty.this, "检查结果为：" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	public void initPerson() {
		Map<String, String> map = new HashMap<String, String>();
		// The reply replaces mlMeDetailData and balance; until it arrives, balance keeps its "0"
		// default.
		map.put("userId", MLAppDiskCache.getUser().userId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.MEDETAIL, map, MLMeDetailData.class,
				MLMeService.getInstance());
		loadData(this, Integer.valueOf(R.string.cm_load_message), message,
				new IHttpResultSuccess() {
					@Override
					public void success(RequestType typ, Object obj) {
						mlMeDetailData = (MLMeDetailData) obj;
						balance = mlMeDetailData.balance;

					}
				});
	}

	@OnClick(R.id.cm_actionbar_iv_back)
	public void backOnClick(View view) {
		finish();
	}

	@OnClick({ R.id.paynow_rel_weixin, R.id.paynow_rel_alipay,
			R.id.paynow_rel_yue })
	public void payOnClick(View view) {
		// The verification-code row is shown only for the balance row.
		switch (view.getId()) {
		case R.id.paynow_rel_weixin:
			mphone.setVisibility(View.GONE);
			break;
		case R.id.paynow_rel_alipay:
			mphone.setVisibility(View.GONE);

			break;
		case R.id.paynow_rel_yue:
			mphone.setVisibility(View.VISIBLE);
			break;

		}
		// Exactly one CheckBox ends up checked and mPayType follows the tapped row; tapping the
		// Alipay row, for example, unchecks the WeChat and balance rows.
		for (int id : mRlPays) {
			if (id == view.getId()) {
				mPayType = id;
				((CheckBox) ((RelativeLayout) findViewById(id)).getChildAt(3))
						.setChecked(true);

			} else {
				((CheckBox) ((RelativeLayout) findViewById(id)).getChildAt(3))
						.setChecked(false);
			}
		}
	}

	/**
	 * Countdown created once in onCreate; it locks the get-code button while it runs.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button with the retry text once the 60 seconds are up.
			mBtnGetCode.setText("重新验证");
			mBtnGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the button disabled and shows whole seconds left by integer
			// division, so 59400 ms shows 59秒.
			mBtnGetCode.setBackgroundResource(R.drawable.forget_btn_code);
			mBtnGetCode.setClickable(false);
			mBtnGetCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
