/*
 * Runs the order confirmation and payment screen. onCreate sets up the list adapter and the WeChat
 * API, asks for the user's balance, and then loads the order in one of two modes. An
 * MLSingProductData extra loads a single product; any other non-null extra is treated as a string
 * of cart ids. Each load's success callback fills the address fields, adds up totalprice and fills
 * the list. The submit button acts on mPayType, which payOnClick sets: WeChat or Alipay pay at
 * once with balance "0", while balance payment first checks a verification code through initPhone.
 * Alipay results come back through mHandler, which confirms the order through alipayAffirm.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import cn.ml.base.widget.sample.MLNoScrollListView;

import com.pridavex.adapter.MLOrderPayAdapter;
import com.pridavex.me.MLSiteListAty;
import com.pridavex.model.MLLoginaddressData;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.model.MLOrdetPayData;
import com.pridavex.model.MLPayAlipayShopData;
import com.pridavex.model.MLSingProductData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLMeService;
import com.pridavex.service.MLResgiterService;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requests started in onCreate run asynchronously, so balance, totalprice and mlOrdetPayData
 * hold their defaults until their callbacks return.
 */
public class MLOrderPayAty extends BaseAct {
	@ViewInject(R.id.order_tv_liuyan)
	public EditText detail;
	@ViewInject(R.id.order_tv_person)
	public TextView name;
	@ViewInject(R.id.order_tv_phone)
	public TextView mobile;
	@ViewInject(R.id.order_tv_address)
	public TextView address;
	@ViewInject(R.id.shopcar_tv_TotalNum)
	public TextView TotalNum;
	@ViewInject(R.id.order_lv)
	public MLNoScrollListView mlorderlv;
	@ViewInject(R.id.look_rel_more)
	public RelativeLayout lookmore;
	MLLoginaddressData mlLoginaddressData;
	MLOrdetPayData mlOrdetPayData;
	MLOrderPayAdapter mlOrderPayAdapter;
	MLSingProductData mlSingProductData;
	MLMeDetailData mlMeDetailData;
	JSONObject jsonObject;
	/**
	 * Stays empty in cart mode; every payment request sends both productId and carIds, so one of
	 * the two is empty.
	 */
	private String productId = "";
	/**
	 * Item quantity in single-product mode; it stays null in cart mode and is still put into the
	 * request maps.
	 */
	private String number;
	/**
	 * The trimmed code typed in cash_ed_number; payOnclick sets it and initPhone sends it.
	 */
	private String Number;
	/**
	 * Ids of the three payment rows; payOnClick walks them so that only the tapped row's checkbox
	 * ends up checked.
	 */
	private List<Integer> mRlPays;
	public String carIds="";
	/**
	 * Defaults to the WeChat row, so submitting without picking a row opens the WeChat
	 * confirmation.
	 */
	private int mPayType = R.id.order_rl_wx;
	/**
	 * Values of msg.what that mHandler dispatches on; for SDK_PAY_FLAG, msg.obj must be the raw
	 * result string that PayResult parses.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	@ViewInject(R.id.cash_ed_number)
	private EditText mnumber;
	@ViewInject(R.id.bank_rel_phone)
	private RelativeLayout mphone;
	/**
	 * Order id from the Alipay order response, which alipayAffirm sends back for confirmation.
	 */
	private String recordNumber = "";
	private IWXAPI api;
	private String code;
	/**
	 * Kept as a string and parsed with Double.valueOf in the balance dialog; it reads "0" until
	 * initPerson returns.
	 */
	public String balance="0";
	private String codetrue;
	/**
	 * Starts at 0 and is only ever increased, by the order-detail callbacks.
	 */
	double totalprice = 0;
	@ViewInject(R.id.cash_tv_gain)
	private Button mBtnGetCode;
	/**
	 * A 60-second countdown with one-second ticks that locks the code button between requests.
	 */
	private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_orderpay);
		ViewUtils.inject(this);
		initList();
		initView();
		initPerson();
		// The type of the intent extra picks the mode. A single product hides the look-more row.
		// With a null extra, neither order request runs.
		if (getIntentData() != null && getIntentData() instanceof MLSingProductData) {
			mlSingProductData = (MLSingProductData) getIntentData();
			productId = mlSingProductData.productId;
			number = mlSingProductData.number;		
			lookmore.setVisibility(View.GONE);
			initOrderDetail();

		}else if(getIntentData() != null){
			carIds=(String) getIntentData();
			initShopcarOrderDetail();
		}
		// Created last in onCreate; getCode needs it to be non-null.
		time=new TimeCount(60000, 1000);
	}
	@Override
	protected void onDestroy() {
		// Cancelling here stops later ticks from touching the button after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	@OnClick(R.id.cash_tv_gain)
	public void getCode(View v){
		// The countdown starts before the request is sent, so the button is locked no matter what
		// the request returns.
		time.start();
		initYanZhengMa();
	}
	private void initYanZhengMa() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", MLAppDiskCache.getUserPhone());//用户手机号
		// Sends the stored phone number as a REGISTYANZHENG request; the reply is read as a
		// String.
		MLHttpRequestMessage message = new MLHttpRequestMessage(RequestType.REGISTYANZHENG, map, String.class, MLResgiterService.getInstance());
		loadData(this, "正在获取，请稍等...", message, new IHttpResultSuccess() {
			@Override
			public void success(RequestType mlRequestType, Object data) {
				String result = (String) data;
			}
		});
	}
	private void initList() {
		// The adapter must exist before the order callbacks call setData on it.
		mlOrderPayAdapter = new MLOrderPayAdapter(this,R.layout.item_orderpay);
		mlorderlv.setAdapter(mlOrderPayAdapter);
	}
	private void initView(){
		// Created with APP_ID; weixin registers the app again just before each sendReq.
		api = WXAPIFactory.createWXAPI(this, APIConstants.APP_ID);
		mRlPays = new ArrayList<Integer>();
		Collections.addAll(mRlPays, R.id.order_rl_wx, R.id.order_rl_alipay, R.id.order_rl_point);
	}
	/**
	 * 请求个人信息
	 */
	public void initPerson() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", MLAppDiskCache.getUser().userId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MEDETAIL, map, MLMeDetailData.class, MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
			@Override
			public void success(RequestType mlRequestType, Object data) {
				mlMeDetailData = (MLMeDetailData) data;
				// Later compared with totalprice to decide whether the balance alone covers the
				// order.
				balance=mlMeDetailData.balance;
			}
		});
	}
	@OnClick(R.id.order_tv_submit)
	public void payOnclick(View v){
		// Rebuilt on each submit from the current name, phone and address text. An address picked
		// through MLSiteListAty is therefore included, and the dialogs below send this snapshot.
		jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile.getText().toString());
			jsonObject.put("name", name.getText().toString());
			jsonObject.put("address", address.getText().toString());
		} catch (JSONException e){
			e.printStackTrace();
		}
		switch(mPayType){
		case R.id.order_rl_wx:
			AlertDialog weixinDialog = MLDialogUtils.getAlertDialog(this).setTitle("提示").setMessage("确认使用微信支付？").setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A balance of "0" tells the server that no part is paid from the balance.
					weixin(jsonObject,"0");
				}
			}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(weixinDialog, getResources().getColor(R.color.biz_font_blue));

			break;
		case R.id.order_rl_alipay:
			AlertDialog alipayDialog = MLDialogUtils.getAlertDialog(this).setTitle("提示").setMessage("确认使用支付宝支付？").setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					zhifupay(jsonObject,"0");//支付宝支付 
				}
			}).setNegativeButton("取消", null).show();
			MLDialogUtils.setDialogTitleColor(alipayDialog, getResources().getColor(R.color.biz_font_blue));

			break;
		case R.id.order_rl_point:
			// An empty code only shows a message; no request is sent.
			Number= mnumber.getText().toString().trim();
			// 验证
			if (MLStrUtil.isEmpty(Number)) {
				showMessage(this, "请输入验证码");
				return;
			}

			// Balance payment continues only inside initPhone's callback, after the server accepts
			// the code.
			initPhone();// 校验验证码
			break;
		}

	}

	public void initPhone() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", Number);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.CODE, map, String.class, MLResgiterService.getInstance());
		loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
			@Override
			public void success(RequestType mlRequestType, Object data) {
				codetrue= (String) data;
				// Only the exact reply "true" counts as a valid code; any other reply shows the
				// wrong-code message.
				if(MLStrUtil.compare(codetrue, "true")){
					AlertDialog blanceDialog = MLDialogUtils.getAlertDialog(MLOrderPayAty.this).setTitle("提示").setMessage("确认使用余额支付？").setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Example: with balance "30.5" and totalprice 100, re is 69.5 and the
							// title reads 还需69.50元. The chooser then calls weixin or zhifupay,
							// passing "30.5" as the balance parameter. With a balance of 100 or
							// more, blance is called instead.
							if(Double.valueOf(balance)<totalprice){//需要用微信或者支付宝支付的
								String[] info = new String[] { "微信", "支付宝", "取消" };

								double re=totalprice-Double.valueOf(balance);
								final AlertDialog mlDialog = MLDialogUtils.getAlertDialog(MLOrderPayAty.this).setTitle(Html.fromHtml(String.format("还需<font color=\"#0B70D7\">%s</font>元", new DecimalFormat("0.00").format(re)))).setItems(info, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Index 2 (取消) has no case, so picking it only closes the
										// list.
										switch (which) {
										case 0:
											weixin(jsonObject,balance);
											break;

										case 1:
											zhifupay(jsonObject,balance);// 支付宝支付
											break;
							
										}

									}
								}).create();
								mlDialog.show();
							}else{
								blance(jsonObject);//余额支付
							}
						}
					}).setNegativeButton("取消", null).show();
					MLDialogUtils.setDialogTitleColor(blanceDialog, getResources().getColor(R.color.biz_font_blue));
				}else{
					showMessage(MLOrderPayAty.this, "验证码不正确");	
				}
			}
		});
	}


	@OnClick(R.id.look_rel_more)
	public void lookMoreOnClick(View v) {
		// Opens MLMoreOrderAty with the full product list, which the cart screen shows only in
		// part.
		startAct(this, MLMoreOrderAty.class,mlOrdetPayData.products);
	}

	@OnClick(R.id.bank_rel_address)
	public void addressOnClick(View v) {
		// Opens MLSiteListAty with "1" and request code 1; onActivityResult acts only when both
		// the request code and the result code are 1.
		startAct(this, MLSiteListAty.class, "1", 1);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			// Reads the "address" extra as MLLoginaddressData and overwrites the fields that
			// payOnclick reads later.
			mlLoginaddressData = (MLLoginaddressData) data.getExtras().get("address");
			name.setText(mlLoginaddressData.name);
			mobile.setText(mlLoginaddressData.mobile);
			address.setText(mlLoginaddressData.address + " " + mlLoginaddressData.area);
		}
	}
	/**
	 * 请求订单详情
	 */
	private void initOrderDetail() {
		Map<String, String> map = new HashMap<String, String>();
		// Single-product mode posts the product id and quantity to ORDERPAY and gets back the
		// address and the priced product list.
		map.put("productId", productId);// 此处需要使用商品ID 不是收藏夹id
		map.put("number", number);// 此处需要使用商品数量
		@SuppressWarnings("unchecked")
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.ORDERPAY, map, MLOrdetPayData.class, MLBizService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
			@Override
			public void success(RequestType mlRequestType, Object data) {
				mlOrdetPayData = (MLOrdetPayData) data;
				name.setText(mlOrdetPayData.address.name);
				mobile.setText(mlOrdetPayData.address.mobile);
				address.setText(mlOrdetPayData.address.address + " " +  mlOrdetPayData.address.area);
				// Each product adds price × number × groupNumber. VIP users use memberPrice unless
				// it is empty. Example: with memberPrice "8", number "2" and groupNumber "3", a
				// VIP adds 48; a non-VIP with price "10" adds 60.
				for (int i = 0; i < mlOrdetPayData.products.size(); i++) {
					if (MLAppDiskCache.getVip()) {
						if (MLStrUtil.isEmpty(mlOrdetPayData.products.get(i).memberPrice)) {
							totalprice += Double.valueOf(mlOrdetPayData.products.get(i).price) * Double.valueOf(mlOrdetPayData.products.get(i).number)*Double.valueOf(mlOrdetPayData.products.get(i).groupNumber);
						} else {
							totalprice += Double.valueOf(mlOrdetPayData.products.get(i).memberPrice) * Double.valueOf(mlOrdetPayData.products.get(i).number)*Double.valueOf(mlOrdetPayData.products.get(i).groupNumber);
						}
					}else{
						totalprice += Double.valueOf(mlOrdetPayData.products.get(i).price) * Double.valueOf(mlOrdetPayData.products.get(i).number)*Double.valueOf(mlOrdetPayData.products.get(i).groupNumber);
					}
				}
				// The two-decimal pattern turns 48 into ￥48.00.
				DecimalFormat df = new DecimalFormat("0.00");
				TotalNum.setText("￥" + df.format(totalprice));
				mlOrderPayAdapter.setData(mlOrdetPayData.products);
			}
		});
	}
	private void initShopcarOrderDetail() {//支付购物车当中商品的网络请求
		Map<String, String> map = new HashMap<String, String>();
		// Cart mode sends the cart id string to SHOPCARPAY and uses the same total rule as
		// single-product mode.
		map.put("carIds", carIds);// 此处需要使用购物车ID
		@SuppressWarnings("unchecked")
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.SHOPCARPAY, map, MLOrdetPayData.class, MLBizService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
			@Override
			public void success(RequestType mlRequestType, Object data) {
				mlOrdetPayData = (MLOrdetPayData) data;
				name.setText(mlOrdetPayData.address.name);
				mobile.setText(mlOrdetPayData.address.mobile);
				address.setText(mlOrdetPayData.address.address + " " +  mlOrdetPayData.address.area);
				for (int i = 0; i < mlOrdetPayData.products.size(); i++) {
					if (MLAppDiskCache.getVip()) {
						if (MLStrUtil.isEmpty(mlOrdetPayData.products.get(i).memberPrice)) {
							totalprice += Double.valueOf(mlOrdetPayData.products.get(i).price) * Double.valueOf(mlOrdetPayData.products.get(i).number)*Double.valueOf(mlOrdetPayData.products.get(i).groupNumber);
						} else {
							totalprice += Double.valueOf(mlOrdetPayData.products.get(i).memberPrice) * Double.valueOf(mlOrdetPayData.products.get(i).number)*Double.valueOf(mlOrdetPayData.products.get(i).groupNumber);
						}
					}else{
						totalprice += Double.valueOf(mlOrdetPayData.products.get(i).price) * Double.valueOf(mlOrdetPayData.products.get(i).number)*Double.valueOf(mlOrdetPayData.products.get(i).groupNumber);
					}
				}
				DecimalFormat df = new DecimalFormat("0.00");
				TotalNum.setText("￥" + df.format(totalprice));
				// The look-more row stays visible only when the cart has more than one product.
				if (mlOrdetPayData.products.size()==1) {
					lookmore.setVisibility(View.GONE);
				}
				// Only the first product is listed here; the rest are reached through look-more.
				mlOrderPayAdapter.setData(mlOrdetPayData.products.subList(0, 1));			
			}
		});
	}

	/**
	 * 支付宝支付
	 */
	private void zhifupay(JSONObject jsonObject,String balance) {
		// Builds the order request from the product or cart ids, the address JSON, the balance
		// share and the trimmed note. The reply carries the order id and the Alipay order string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("productId", productId);
		map.put("address", jsonObject.toString());
		map.put("balance", balance);
		map.put("detail", detail.getText().toString().trim());
		map.put("carIds", carIds);// 此处需要使用购物车ID
		map.put("number", number);// 此处需要使用商品数量
		@SuppressWarnings("unchecked")
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.ZHIFUBAOPAY, map, MLPayAlipayShopData.class, MLBizService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {

			@Override
			public void success(RequestType mlRequestType, Object data) {
				MLPayAlipayShopData payData = (MLPayAlipayShopData) data;
				// Saved so that alipayAffirm can confirm this order once the SDK reports success.
				recordNumber = payData.orderId;
				payForAlipay(payData.alipay);
			}
		});
	}

	private void payForAlipay(String payInfo) {
		// mHandler is passed so that the SDK result comes back as a message on it.
		MLPayUtils.payForAlipay(this, payInfo, mHandler);
	}

	/**
	 * Created while the activity is built on the main thread, so it runs handleMessage there and
	 * showMessage can touch the UI.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					alipayAffirm();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						showMessage(MLOrderPayAty.this, "支付结果确认中!");
					} 
					else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						showMessage(MLOrderPayAty.this, "支付失败!");
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// The check result in msg.obj is only shown to the user.
				showMessage(MLOrderPayAty.this, "检查结果为：" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 支付宝确认
	 */
	private void alipayAffirm(){
		// Sends the saved order id to ZHIFUBAOSHOPTRUE. Only a "true" reply shows success and
		// closes the screen; any other reply leaves it open without a message.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", recordNumber);
		@SuppressWarnings("unchecked")
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.ZHIFUBAOSHOPTRUE, map, String.class, MLMeService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {

			@Override
			public void success(RequestType mlRequestType, Object data) {
				String result = (String) data;
				if(MLStrUtil.compare(result, "true")){
					showMessage(MLOrderPayAty.this, "支付成功");
					finish();
				}			
			}
		});
	}
	/**
	 * 微信支付
	 */
	private void weixin(JSONObject jsonObject,String balance) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("productId", productId);
		map.put("address", jsonObject.toString());
		map.put("balance", balance);
		map.put("detail", detail.getText().toString().trim());
		map.put("carIds", carIds);// 此处需要使用购物车ID
		map.put("number", number);// 此处需要使用商品数量
		// The result class is null; the callback casts the reply from MLWeiXinShopService to a
		// PayReq.
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.WEIXINPAY, map, null, MLWeiXinShopService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {

			@Override
			public void success(RequestType mlRequestType, Object data) {
				// Puts a marker into APP.aCache before WeChat is launched.
				APP.aCache.put("ACACHE_PARAM_WX_ORDER", "ACACHE_PARAM_WX_ORDER");
				PayReq ret = (PayReq) data;
				api.registerApp(APIConstants.APP_ID);
				// Hands the signed request to the WeChat app. This activity stays open, and no
				// callback in it handles the payment result.
				api.sendReq(ret);
			}
		});
	}
	/**
	 * Called only when the balance covers totalprice. It sends the balance field, not a parameter,
	 * with the same order fields as the other payment methods.
	 */
	private void blance(JSONObject jsonObject){
		Map<String,String> map=new HashMap<String, String>();
		map.put("productId", productId);
		map.put("address", jsonObject.toString());
		map.put("balance", balance);
		map.put("detail", detail.getText().toString().trim());
		map.put("carIds", carIds);// 此处需要使用购物车ID
		map.put("number", number);// 此处需要使用商品数量
		// A "true" reply shows success and finishes the activity; any other reply does nothing.
		MLHttpRequestMessage message=new MLHttpRequestMessage(MLHttpType.RequestType.BLANCEPAY, map, String.class, MLBizService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
			
			@Override
			public void success(RequestType mlRequestType, Object data) {
				String result = (String) data;
				if(MLStrUtil.compare(result, "true")){
					showMessage(MLOrderPayAty.this, "支付成功");
					finish();
				}
			}
		});
	}
	@OnClick(R.id.title_left_ibtn)
	private void leftOnclick(View view){
		finish();
	}
	@OnClick({ R.id.order_rl_wx, R.id.order_rl_alipay, R.id.order_rl_point })
	public void payOnClick(View v) {
		// The code-entry row is shown only when balance payment is chosen.
		switch (v.getId()) {
		case R.id.order_rl_wx:
			mphone.setVisibility(View.GONE);
			break;
		case R.id.order_rl_alipay:
			mphone.setVisibility(View.GONE);
			break;
		case R.id.order_rl_point:
			mphone.setVisibility(View.VISIBLE);

			break;
		}
		// Assumes that each payment row's first child is its CheckBox.
		for (int id : mRlPays) {
			if (id == v.getId()) {
				mPayType = id;
				RelativeLayout rl = (RelativeLayout) findViewById(id);
				CheckBox cb = (CheckBox) rl.getChildAt(0);
				cb.setChecked(true);

			} else {
				RelativeLayout rl = (RelativeLayout) findViewById(id);
				CheckBox cb = (CheckBox) rl.getChildAt(0);
				cb.setChecked(false);
			}
		}
	}
	/**
	 * Drives the code button: it stays locked while ticking and unlocks when the countdown
	 * finishes.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button with retry text once the 60 seconds run out.
			mBtnGetCode.setText("重新验证");
			mBtnGetCode.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Runs about once a second and shows whole seconds left; for example, 45000 ms gives
			// "45秒".
			mBtnGetCode.setBackgroundResource(R.drawable.forget_btn_code);
			mBtnGetCode.setClickable(false);
			mBtnGetCode.setText(millisUntilFinished / 1000 + "秒");
		}

	}

}
