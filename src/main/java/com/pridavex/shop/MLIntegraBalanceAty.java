/*
 * Checkout screen for redeeming a points product. onCreate takes the product id from the intent
 * and loads the product and default address with BIZCHANGEZ. Confirming posts CHANGESURE with the
 * product, user, price, message and the address currently shown in the text views. Picking another
 * address in MLSiteListAty comes back through onActivityResult and overwrites those views, so that
 * address is the one sent.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;

import com.pridavex.me.MLSiteListAty;
import com.pridavex.model.MLIntegraBalanceData;
import com.pridavex.model.MLLoginaddressData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分兑换商品结算页
 * */
public class MLIntegraBalanceAty extends BaseAct {

	@ViewInject(R.id.order_tv_address)
	public TextView maddress;// 地址

	@ViewInject(R.id.order_tv_person)
	public TextView mname;// 名字

	@ViewInject(R.id.order_tv_phone)
	public TextView mphone;// 电话

	@ViewInject(R.id.tv_are)
	public TextView mare;// 区位

	@ViewInject(R.id.integra_tv_name)
	public TextView mproducename;// 标题

	@ViewInject(R.id.integra_tv_money)
	public TextView mmoney;// 市场价

	@ViewInject(R.id.integra_tv_number)
	public TextView mnumber;// 售价

	@ViewInject(R.id.integra_iv_image)
	public ImageView mimage;// 图片

	@ViewInject(R.id.integra_tv_liuyan)
	public EditText mliuyan;// 留言

	@ViewInject(R.id.integra_tv_sure)
	public TextView mbtnsure;// 兑换

	/**
	 * Set only by the load callback; until it arrives, confirming the dialog does nothing.
	 */
	MLIntegraBalanceData mlIntegraBalanceData;
	MLLoginaddressData mlLoginaddressData;

	private String Address;

	/**
	 * Stays empty when the intent carries no data, and the load is then sent with an empty product
	 * id.
	 */
	private String IntegralProductId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_integra_balance);
		ViewUtils.inject(this);
		if (getIntentData() != null) {
			// The intent payload must be a String, or this cast throws.
			IntegralProductId = (String) getIntentData();
		}
		init();
	}

	private void init() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("integralProductId", IntegralProductId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.BIZCHANGEZ, map, MLIntegraBalanceData.class, MLBizService.getInstance());
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				mlIntegraBalanceData = (MLIntegraBalanceData) obj;
				// The response must include both an address and a product object for these fields
				// to be read.
				mname.setText(mlIntegraBalanceData.address.name);
				mphone.setText(mlIntegraBalanceData.address.mobile);
				mare.setText(mlIntegraBalanceData.address.area);
				maddress.setText(mlIntegraBalanceData.address.address);

				mproducename.setText(mlIntegraBalanceData.product.name);
				mnumber.setText(mlIntegraBalanceData.product.price);

				mmoney.setText("市场价： ￥" + mlIntegraBalanceData.product.marketPrice);
				// ORs in the strike-through flag, so the existing paint flags are kept while the
				// market price is crossed out.
				mmoney.getPaint().setFlags(mmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				// The image URL is the file server base joined with the product's picture path.
				String imageUrl = "http://files.example:81/" + mlIntegraBalanceData.product.picture;
				mimage.setTag(imageUrl);
				if (!APP.IMAGE_CACHE.get(imageUrl, mimage)) {
				}

			}
		});
	}

	@OnClick(R.id.integra_tv_sure)
	private void sureOnclick(View view) {
		AlertDialog builder = MLDialogUtils.getAlertDialog(MLIntegraBalanceAty.this).setTitle("提示")
				.setMessage("您确定要兑换吗").setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Guards against confirming before the product load has succeeded.
						if (mlIntegraBalanceData == null) {
							return;
						}
						String Liuyan = mliuyan.getText().toString().trim();

						Map<String, String> map = new HashMap<String, String>();
						map.put("productId", IntegralProductId);
						map.put("userId", MLAppDiskCache.getUser().userId);
						// The price sent comes from the loaded product, not from anything the user
						// typed.
						map.put("price", mlIntegraBalanceData.product.price);
						map.put("leaveMessage", Liuyan);
						// The address is built by hand as a JSON string, and JSONObject.quote
						// escapes each value. The street and area are joined by a space into one
						// "address" field, so "12 Main St" and "District A" become "12 Main St
						// District A".
						map.put("address", "{\"name\":" + JSONObject.quote(mname.getText().toString()) + ",\"mobile\":" + JSONObject.quote(mphone.getText().toString())
								+ ",\"address\":" + JSONObject.quote(maddress.getText() + " " + mare.getText()) + "}");

						MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.CHANGESURE, map, String.class, MLBizService.getInstance());
						loadData(MLIntegraBalanceAty.this, R.string.cm_load_message, message, new IHttpResultSuccess() {

							@Override
							public void success(MLHttpType.RequestType type, Object obj) {
								showMessage(MLIntegraBalanceAty.this, "兑换成功");
								// The screen closes only from the success callback, after the
								// toast-style message.
								finish();
							}

						});
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
		// The title colour is applied after show(), once the dialog has been created.
		MLDialogUtils.setDialogTitleColor(builder, getResources().getColor(R.color.biz_font_blue));
	}

	@OnClick(R.id.order_ll_site)
	private void inforOnclick(View view) {
		// Request code 1 matches the check in onActivityResult; the "1" argument is passed to the
		// address list unchanged.
		startAct(MLIntegraBalanceAty.this, MLSiteListAty.class, "1", 1);
	}

	@OnClick(R.id.top_rl_left)
	private void leftOnclick(View view) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1; a cancelled pick returns another result code and leaves the shown
		// address unchanged.
		if (requestCode == 1 && resultCode == 1) {
			mlLoginaddressData = (MLLoginaddressData) data.getExtras().get("address");
			mname.setText(mlLoginaddressData.name);
			mphone.setText(mlLoginaddressData.mobile);
			mare.setText(mlLoginaddressData.area);
			maddress.setText(mlLoginaddressData.address);
		}
	}
}
