/*
 * Shows the user's orders page by page, with pull-to-refresh and load-more, and carries out the
 * actions offered on each order row. Row buttons arrive as EventBus events carrying the order, and
 * btnOnClick handles them only between onResume and onPause. Each action asks for confirmation and
 * calls the server, and on a "true" reply reloads from page 1. Payment combines the account
 * balance fetched by initPerson with WeChat or Alipay. Alipay's result comes back through mHandler
 * and is then confirmed with the serial number kept in recordNumber. mIsRefresh and nowPage decide
 * whether a loaded page replaces or extends mlOrderListDatas.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.APIConstants;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLOrderAdapter;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.model.MLOrderListData;
import com.pridavex.model.MLPayAlipayShopData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLCarListService;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLOrderAllAty extends BaseAct {
	@ViewInject(R.id.myorder_pullview)
	private AbPullToRefreshView mPullRefreshView;
	@ViewInject(R.id.myorder_lv)
	public ListView myorderlv;
	@ViewInject(R.id.titlebar_tv)
	public TextView title;
	/**
	 * True means the next loaded page replaces the list; false, set by the footer listener, means
	 * it is appended.
	 */
	private boolean mIsRefresh = true;
	/**
	 * Sent as the page size; the check after each load compares the page length with the same 20.
	 */
	private String pageSize = "20";
	private int nowPage = 1;
	MLOrderAdapter mlOrderAdapter;
	/**
	 * Null until the first page arrives; the row click listener and load-more both read it.
	 */
	List<MLOrderListData> mlOrderListDatas;
	private IWXAPI api;
	/**
	 * Account balance as a numeric string; it stays "0" until initPerson's reply arrives, and the
	 * pay dialog compares it with the order's own balance figure.
	 */
	public String balance = "0";
	MLMeDetailData mlMeDetailData;
	/**
	 * Set from the server's reply in zhifupay and sent back by alipayAffirm once Alipay reports
	 * success.
	 */
	private String recordNumber = ""; // 订单流水号
	/**
	 * Message codes that mHandler switches on.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_myorder_list);
		ViewUtils.inject(this);
		title.setText("全部订单");
		// The WeChat API object is made once here, and weixin uses it to send the pay request.
		api = WXAPIFactory.createWXAPI(this, APIConstants.APP_ID);
		inintList();
		initPullRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to this screen restarts at page 1 and refetches the balance, so the results
		// of actions taken on other screens show up.
		mIsRefresh = true;
		nowPage = 1;
		initOrderList();
		initPerson();
		// Events of type MLOrderListData are delivered to btnOnClick by name; registering here and
		// unregistering in onPause means they arrive only while the screen is in front.
		EventBus.getDefault()
				.register(this, "btnOnClick", MLOrderListData.class);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The action is picked from clickstate; a clickstate matching none of the five branches does
	 * nothing.
	 */
	public void btnOnClick(final MLOrderListData mlOrderListData) {
		if (MLStrUtil.compare(mlOrderListData.clickstate, "queren")) {
			AlertDialog builder = MLDialogUtils
					.getAlertDialog(this)
					.setTitle("提示")
					.setMessage("是否确认收货？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									 receive(mlOrderListData.orderId);
								}
							}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(builder,
					getResources().getColor(R.color.biz_font_blue));
		} else if (MLStrUtil.compare(mlOrderListData.clickstate, "paynow")) {
			AlertDialog builder = MLDialogUtils
					.getAlertDialog(this)
					.setTitle("提示")
					.setMessage("确认付款？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The order's banlance field decides how the payment is split.
									// "0" means no balance is used, so the order's own WeChat or
									// Alipay amount is sent with balance "0".
									if (MLStrUtil.compare("0",
											mlOrderListData.banlance)) {
										if (MLStrUtil.compare(
												mlOrderListData.payType, "微信支付")) {
											weixin(mlOrderListData.weixinpay,
													mlOrderListData.orderId, "0");
										}
										if (MLStrUtil.compare(
												mlOrderListData.payType, "支付宝支付")) {
											zhifupay(mlOrderListData.alipay,
													mlOrderListData.orderId, "0");
										}
									} else {
										// Both strings are parsed with Double.valueOf, which
										// throws NumberFormatException on text that isn't a
										// number. When the account holds less than the order's
										// banlance, the whole account balance is spent and the
										// rest is paid online: with balance 30, banlance 50 and
										// allMoney 120, needpaymoney is 90.0, sent as "90.0" with
										// balance "30".
										if (Double.valueOf(balance) < Double
												.valueOf(mlOrderListData.banlance)) {
											double needpaymoney = Double
													.valueOf(mlOrderListData.allMoney)
													- Double.valueOf(balance);
											if (MLStrUtil.compare(
													mlOrderListData.payType, "微信支付")) {
												weixin(String
														.valueOf(needpaymoney),
														mlOrderListData.orderId,
														balance);
											}

											if (MLStrUtil.compare(
													mlOrderListData.payType, "支付宝支付")) {
												zhifupay(String
														.valueOf(needpaymoney),
														mlOrderListData.orderId,
														balance);
											}
										} else {
											// Otherwise the account covers the order's banlance,
											// so that amount is sent as the balance, together with
											// the order's own online amount.
											if (MLStrUtil.compare(
													mlOrderListData.payType, "微信支付")) {
												weixin(mlOrderListData.weixinpay,
														mlOrderListData.orderId,
														mlOrderListData.banlance);
											}
											if (MLStrUtil.compare(
													mlOrderListData.payType, "支付宝支付")) {
												zhifupay(mlOrderListData.alipay,
														mlOrderListData.orderId,
														mlOrderListData.banlance);
											}
										}
									}
								}
							}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(builder,
					getResources().getColor(R.color.biz_font_blue));

		} else if (MLStrUtil.compare(mlOrderListData.clickstate, "genzong")) {

			// Tracking needs no confirmation; it only opens the track screen with the order id.
			startAct(this, MLOrderTrackAty.class, mlOrderListData.orderId);
		} else if (MLStrUtil.compare(mlOrderListData.clickstate, "remind")) {
			AlertDialog builder = MLDialogUtils
					.getAlertDialog(this)
					.setTitle("提示")
					.setMessage("确认提醒发货？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									initRemind(mlOrderListData.orderId);
								}
							}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(builder,
					getResources().getColor(R.color.biz_font_blue));
		} else if (MLStrUtil.compare(mlOrderListData.clickstate, "canle")) {
			AlertDialog builder = MLDialogUtils
					.getAlertDialog(this)
					.setTitle("提示")
					.setMessage("确认取消订单？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									initCancle(mlOrderListData.orderId);
								}
							}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(builder,
					getResources().getColor(R.color.biz_font_blue));
		}

	}

	private void inintList() {
		mlOrderAdapter = new MLOrderAdapter(this, R.layout.item_myorder);
		myorderlv.setAdapter(mlOrderAdapter);
		myorderlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's kid goes to the detail screen together with 1; mlOrderListDatas
				// holds the rows the adapter was given, so the position matches.
				startAct(MLOrderAllAty.this, MLOrderDetailAty.class,
						mlOrderListDatas.get(position).kid, 1);
			}

		});
	}

	private void initPullRefresh() {
		mPullRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						mIsRefresh = true;
						nowPage = 1;
						initOrderList();
					}
				});
		mPullRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// Before the first page has loaded there is nothing to extend, so the
						// footer spinner is simply closed.
						if (mlOrderListDatas == null) {
							mPullRefreshView.onFooterLoadFinish();
							return;
						}
						mIsRefresh = false;
						// page is the list size minus one, so a next page is requested only when
						// at least two orders are held; nowPage moves on, and mIsRefresh false
						// makes the reply append.
						int page = mlOrderListDatas.size() - 1;
						if (page > 0) {
							try {
								nowPage++;
							} catch (Exception e) {
								nowPage = 1;
							}
							initOrderList();
						}
					}
				});
	}

	public void initPerson() {
		Map<String, String> map = new HashMap<String, String>();
		// The user id comes from the cached logged-in user.
		map.put("userId", MLAppDiskCache.getUser().userId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.MEDETAIL, map, MLMeDetailData.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						mlMeDetailData = (MLMeDetailData) obj;
						// Only the balance is kept from the reply; the pay dialog reads it.
						balance = mlMeDetailData.balance;
					}

				});
	}

	public void initRemind(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.REMINDORDER, map, String.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						String result = (String) obj;
						// The server answers with the string "true" on success; any other answer
						// shows nothing and leaves the list as it was.
						if (MLStrUtil.compare("true", result)) {
							showMessage(MLOrderAllAty.this, "提醒发货成功，请耐心等待");
							mIsRefresh = true;
							nowPage = 1;
							initOrderList();
						}
					}
				});
	}

	public void receive(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.SHOP_RECEIVE, map, String.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						String result = (String) obj;
						// As with reminders, only a "true" reply shows the message and reloads
						// page 1 so the order's new state appears.
						if (MLStrUtil.compare("true", result)) {
							showMessage(MLOrderAllAty.this, "确认收货成功");
							mIsRefresh = true;
							nowPage = 1;
							initOrderList();
						}

					}
				});
	}

	public void initCancle(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.ORDERCANCLE, map, String.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						String result = (String) obj;
						// A cancelled order likewise shows up only after the page 1 reload that
						// follows a "true" reply.
						if (MLStrUtil.compare("true", result)) {
							showMessage(MLOrderAllAty.this, "取消订单成功");
							mIsRefresh = true;
							nowPage = 1;
							initOrderList();
						}

					}
				});
	}

	@SuppressWarnings("unchecked")
	private void initOrderList() {
		// 获取订单列表
		Map<String, String> map = new HashMap<String, String>();
		map.put("nowPage", String.valueOf(nowPage));
		map.put("pageSize", pageSize);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.ORDERLISTALL, map, MLOrderListData.class,
				MLCarListService.getInstance());
		// The reply is read as a list, which success casts to List<MLOrderListData>.
		message.setResList(true);
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						if (mIsRefresh) {
							// A refresh replaces the held list with the new page and closes the
							// header spinner.
							mlOrderListDatas = (List<MLOrderListData>) obj;
							mPullRefreshView.onHeaderRefreshFinish();
						} else {
							mPullRefreshView.onFooterLoadFinish();
							// Appending needs an existing list; without one the reply is dropped.
							if (mlOrderListDatas == null) {
								return;
							}
							mlOrderListDatas
									.addAll((List<MLOrderListData>) obj);
						}
						if (mlOrderListDatas != null) {
							mlOrderAdapter.setData(mlOrderListDatas);
						}
						// The 20 mirrors pageSize; a shorter page turns loading more off.
						if (obj != null
								&& ((List<MLOrderListData>) obj).size() < 20) {
							// For example, a page of 13 orders turns load-more off, while a full
							// page of 20 keeps it on.
							mPullRefreshView.setLoadMoreEnable(false);
						} else {
							mPullRefreshView.setLoadMoreEnable(true);
						}
					}
				});
	}

	@OnClick(R.id.left_iv)
	private void leftOnclick(View v) {
		finish();
	}

	private void zhifupay(String alipay, String orderId, String balance) {
		Map<String, String> map = new HashMap<String, String>();
		// The amount, order id and balance to spend go to the server, whose reply carries the
		// Alipay order data and a serial number.
		map.put("alipay", alipay);
		map.put("orderId", orderId);
		map.put("balance", balance);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.ORDERZHIPAY, map, MLPayAlipayShopData.class,
				MLBizService.getInstance());
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						MLPayAlipayShopData payData = (MLPayAlipayShopData) obj;
						// Saved before the SDK starts, so alipayAffirm can send it when the
						// handler sees success.
						recordNumber = payData.orderId;
						payForAlipay(payData.alipay);
					}
				});

	}

	private void payForAlipay(String data) {
		// MLPayUtils receives mHandler, and the Alipay result returns through it as a message.
		MLPayUtils.payForAlipay(MLOrderAllAty.this, data, mHandler);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				// msg.obj is cast to String and parsed by PayResult to get resultStatus.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					alipayAffirm();
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						showMessage(MLOrderAllAty.this, "支付结果确认中!");

					} else {
						// 其他值判断为支付失败
						showMessage(MLOrderAllAty.this, "支付失败!");

					}
				}
				break;
			case SDK_CHECK_FLAG:
				// SDK_CHECK_FLAG messages only show what they carry.
				showMessage(MLOrderAllAty.this,
						"检查结果为：" + msg.obj);
				break;
			default:
				break;
			}
		};
	};

	private void alipayAffirm() {
		Map<String, String> map = new HashMap<String, String>();
		// The confirmation uses the serial number saved from zhifupay's reply, not the list's
		// order id.
		map.put("orderId", recordNumber);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.ZHIFUBAOSHOPTRUE, map, String.class,
				MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						String result = (String) obj;
						// A reply other than "true" shows nothing.
						if (MLStrUtil.compare(result, "true")) {
							showMessage(MLOrderAllAty.this, "支付成功");
						}
					}
				});

	}

	private void weixin(String weixin, String orderId, String balance) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("weixin", weixin);
		map.put("orderId", orderId);
		map.put("balance", balance);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.ORDERWXPAY, map, null,
				MLWeiXinShopService.getInstance());
		loadData(this, R.string.cm_load_message, message,
				new IHttpResultSuccess() {

					@Override
					public void success(MLHttpType.RequestType type, Object obj) {
						PayReq payReq = (PayReq) obj;
						// The app is registered with the same APP_ID used in onCreate before the
						// request is handed to WeChat.
						api.registerApp(APIConstants.APP_ID);
						api.sendReq(payReq);

					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 and result code 1 together mean a return request was submitted.
		if (requestCode == 1 && resultCode == 1) {
			// A fresh adapter is made here; the reload in onResume, which runs after this
			// callback, fills it.
			inintList();
			AlertDialog builder = MLDialogUtils
					.getAlertDialog(this)
					.setTitle("提示")
					.setMessage("您的退货申请提交成功，请等待审核处理...")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
			MLDialogUtils.setDialogTitleColor(builder,
					getResources().getColor(R.color.biz_font_blue));
		}
	}
}
