/*
 * Shows one inquiry record passed in by Intent and lets the user change its options, review a
 * running total, add ID-card photos and submit the result. onCreate takes the record, initView
 * loads its images and parses its options JSON into childDatas, and only then are the CheckBox
 * listeners attached. childDatas is the shared state here: the CheckBox listeners, the row clicks
 * and the choice dialogs from getDialog all flip isSelected on its entries by list position, then
 * redraw the total through getTotal. Photos go through MLPhotoZiYouUtil and come back in
 * onActivityResult, which fills the photo list and uploads it. The submit button sends the options
 * JSON and total, and on a true reply opens MLAutoPayAty.
 */
package com.pridavex.biz;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.exception.MLParserException;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLJsonParser;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.photo.MLPhotoZiYouUtil;

import com.pridavex.model.AutoToData;
import com.pridavex.model.MLInsuranceRecordChildData;
import com.pridavex.model.MLInsuranceRecordData;
import com.pridavex.service.MLBizSaleService;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Relies on BaseAct for getIntentData, loadData, showProgressDialog, showMessage and startAct;
 * every view field below is bound by ViewUtils.inject in onCreate, so none may be touched before
 * that call.
 */
public class AutoInsuanAtyDetailAty extends BaseAct {

	/**
	 * Each CheckBox stands for one option group in childDatas. Checking one either opens a choice
	 * dialog or marks a single entry, and unchecking clears its whole group.
	 */
	@ViewInject(value = R.id.cb_jiaoqiang)
	private CheckBox llJiaoQiang;// 交强险
	@ViewInject(value = R.id.cb_disanzhe)
	private CheckBox lldisanzhe;// 第三者责任险
	@ViewInject(value = R.id.cb_quanche)
	private CheckBox llQuanche;
	@ViewInject(value = R.id.cb_sunshixian)
	private CheckBox llSunshixian;
	@ViewInject(value = R.id.cb_boli)
	private CheckBox llBoli;// 玻璃单独破碎险
	@ViewInject(value = R.id.cb_buji)
	private CheckBox llBuji;// 不计免赔特约险
	@ViewInject(value = R.id.cb_ziransunshi)
	private CheckBox llziran;// 自燃损失险
	@ViewInject(value = R.id.cb_siji)
	private CheckBox llSiji;// 车上人员责任险(司机)
	@ViewInject(value = R.id.cb_chengke)
	private CheckBox llChengke;// 车上人员责任险(乘客)
	@ViewInject(value = R.id.cb_cheshen)
	private CheckBox llCheShen;

	
	/**
	 * Label views hold the name of the chosen level. The dismiss listener in getDialog reads them,
	 * and an empty label makes it uncheck the box.
	 */
	@ViewInject(value = R.id.tv_jiaoqiang)
	private TextView tvJiaoQiang;// 交强险
	@ViewInject(value = R.id.tv_disanzhe)
	private TextView tvdisanzhe;// 第三者责任险
	@ViewInject(value = R.id.tv_quanche)
	private TextView tvQuanche;
	@ViewInject(value = R.id.tv_sunshixian)
	private TextView tvSunshixian;
	@ViewInject(value = R.id.tv_boli)
	private TextView tvBoli;// 玻璃单独破碎险
	@ViewInject(value = R.id.tv_buji)
	private TextView tvBuji;// 不计免赔特约险
	@ViewInject(value = R.id.tv_ziransunshi)
	private TextView tvziran;// 自燃损失险
	@ViewInject(value = R.id.tv_siji)
	private TextView tvSiji;// 车上人员责任险(司机)
	@ViewInject(value = R.id.tv_chengke)
	private TextView tvChengke;// 车上人员责任险(乘客)
	@ViewInject(value = R.id.tv_cheshen)
	private TextView tvCheShen;
	
	
	
	/**
	 * Price views, always written in the form "(" + price + "元)" from the matching childDatas
	 * entry.
	 */
	@ViewInject(value = R.id.tv_price_jiaoqiang)
	private TextView priceJioaqiang;// 交强险
	@ViewInject(value = R.id.tv_price_disanzhe)
	private TextView priceDisanzhe;// 第三者责任险
	@ViewInject(value = R.id.tv_price_quanche)
	private TextView priceQuanche;
	@ViewInject(value = R.id.tv_price_sunshixian)
	private TextView priceSunshixian;
	@ViewInject(value = R.id.tv_price_boli)
	private TextView priceBoli;// 玻璃单独破碎险
	@ViewInject(value = R.id.tv_price_buji)
	private TextView priceBuji;// 不计免赔特约险
	@ViewInject(value = R.id.tv_price_ziran)
	private TextView priceZiran;// 自燃损失险
	@ViewInject(value = R.id.tv_price_siji)
	private TextView priceSiji;// 车上人员责任险(司机)
	@ViewInject(value = R.id.tv_price_chengke)
	private TextView priceChengke;// 车上人员责任险(乘客)
	@ViewInject(value = R.id.tv_prcie_cheshen)
	private TextView priceCheshen;
	
	
	
	/**
	 * These images come from record paths in initView, and the two ID-card views are later
	 * replaced by bitmaps the user picks.
	 */
	@ViewInject(value = R.id.iv_xingchezheng)
	private ImageView xingche;// 行车证正面
	
	@ViewInject(value = R.id.iv_shenfenzheng)
	private ImageView shenfen;// 身份证正面
	
	@ViewInject(value = R.id.iv_shenfenzheng_fan)
	private ImageView fan2;// 身份证反面
	

	@ViewInject(value = R.id.iv_xingshizheng_fan)
	private ImageView fan;// 行车证反面
	
	@ViewInject(value = R.id.tv_total_price)
	private TextView totalPrice;// 总价
	/**
	 * Row containers; initView decides whether the ID-card rows stay clickable, which is what lets
	 * the user pick new photos.
	 */
	@ViewInject(value = R.id.ll_xingchezheng)
	private LinearLayout llxingche; 

	@ViewInject(value = R.id.ll_xingshizheng_fan)
	private LinearLayout llxingchefan; 
	
	@ViewInject(value = R.id.ll_shenfenzheng)
	private LinearLayout llshenfen;
	
	@ViewInject(value = R.id.ll_shenfenzheng_fan)
	private LinearLayout llshenfenfan;
	
	@ViewInject(value = R.id.btn_fukuan)
	private Button fukuan;
	
	@ViewInject(value = R.id.et_phone)
	private EditText phone;
	
	/**
	 * Dialog labels. getDialog matches the picked label against the same string literals, so a
	 * label changed here must also change there or it falls into the last else branch.
	 */
	private final String[] jiao = { "家用6座以下", "家用6座及以上" };
	private final String[] dian = { "10万", "20万", "30万", "50万", "100万" };
	private final String[] boli = { "国产", "进口" };
	private final String[] cheshen = { "2千", "5千", "1万", "2万" };

	/**
	 * Running sum used only by initView and the two setChange methods; listeners and dialogs
	 * redraw from getTotal instead, which ignores this field.
	 */
	private double total = 0;
	/**
	 * Which ID-card side the next cropped photo fills: 0 for the front, 1 for the back. It is read
	 * in onActivityResult.
	 */
	private int tag = 0;
	/**
	 * tag1 to tag6 each belong to one dialog-backed CheckBox. A row click sets the flag to 1
	 * before opening the dialog, so the change event from setChecked(true) in the dialog is taken
	 * up by the listener instead of opening a second dialog.
	 */
	private int tag1 = 0;
	private int tag2 = 0;
	private int tag3 = 0;
	private int tag4 = 0;
	private int tag5 = 0;
	private int tag6 = 0;
	/**
	 * tu1 stays at -1 until a front photo has been picked in this screen, and the back row refuses
	 * clicks while it is -1. tu2 is set to 0 after a back photo is picked.
	 */
	private int tu1 = -1;
    private int tu2 = -1;
	
	/**
	 * Replaced by the Intent's record in onCreate; its options, state, id and picture paths drive
	 * initView.
	 */
	private MLInsuranceRecordData mlInsuranceRecordData = new MLInsuranceRecordData();

	/**
	 * Entries are used by position: 0–1, 2–6, 7, 8, 9–10, 11, 12, 13–16, 17–20 and 21–24 belong to
	 * the groups handled below. initView maps id n to position n-1, so the parsed list must hold
	 * at least 25 entries in id order for the get calls to succeed.
	 */
	private List<MLInsuranceRecordChildData> childDatas = new ArrayList<>();
	/**
	 * Index 0 holds the front and index 1 the back ID-card path. The submit button needs two
	 * entries, and the upload sends the whole list.
	 */
	private List<String> photo = new ArrayList<String>();
	/**
	 * The order matters: initView runs before any listener is attached, so its setChecked(true)
	 * calls restore saved choices without firing the handlers and opening dialogs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_auto_insuan_aty_detail);
		ViewUtils.inject(this);
		// The handlers below call childDatas.get by fixed index, so they depend on initView having
		// filled the list from this record.
		if (getIntentData() != null) {
			mlInsuranceRecordData = (MLInsuranceRecordData) getIntentData();
			initView();
		}
		// For the entries at positions 0–1, checking the box opens the jiao dialog with id 1, and
		// unchecking clears both entries and the label.
		llJiaoQiang
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A flag of 0 means the user toggled the box itself; a flag of 1 means
						// getDialog was already opened by the row click and is now checking the
						// box.
						if (tag6 == 0) {
							if (isChecked == true) {
								getDialog(jiao, tvJiaoQiang, priceJioaqiang,
										llJiaoQiang, 1);
							} else {
								tvJiaoQiang.setText("");
								llJiaoQiang.setChecked(false);
								childDatas.get(0).isSelected=0;
								childDatas.get(1).isSelected=0;
								totalPrice.setText(getTotal() + "元");
							}
						} else {
							// The flag is used up here. If the dialog checked the box nothing more
							// is needed, because getDialog already updated the entries and the
							// total; an uncheck still clears the group.
							tag6 = 0;
							if (isChecked == false) {
								tvJiaoQiang.setText("");
								childDatas.get(0).isSelected=0;
								childDatas.get(1).isSelected=0;
								totalPrice.setText(getTotal() + "元");
							}
						}
					}
				});

		// Same pattern for positions 2–6 with the dian dialog (id 2) and flag tag1.
		lldisanzhe
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (tag1 == 0) {
							if (isChecked == true) {
								getDialog(dian, tvdisanzhe, priceDisanzhe,
										lldisanzhe, 2);
							} else {
								tvdisanzhe.setText("");
								lldisanzhe.setChecked(false);
								childDatas.get(2).isSelected=0;
								childDatas.get(3).isSelected=0;
								childDatas.get(4).isSelected=0;
								childDatas.get(5).isSelected=0;
								childDatas.get(6).isSelected=0;
								
								totalPrice.setText(getTotal() + "元");
							}
						} else {
							tag1 = 0;
							if (isChecked == false) {
								tvdisanzhe.setText("");
								childDatas.get(2).isSelected=0;
								childDatas.get(3).isSelected=0;
								childDatas.get(4).isSelected=0;
								childDatas.get(5).isSelected=0;
								childDatas.get(6).isSelected=0;
								totalPrice.setText(getTotal() + "元");
							}
						}

					}
				});

		// Single-entry options need no dialog: the box state is copied into isSelected at position
		// 7 and the total is redrawn. The next three listeners do the same for positions 8, 11 and
		// 12.
		llSunshixian
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == false) {
							childDatas.get(7).isSelected=0;
							totalPrice.setText(getTotal() + "元");
						} else {
							childDatas.get(7).isSelected=1;
							totalPrice.setText(getTotal() + "元");
						}
					}
				});

		llQuanche
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == false) {
							childDatas.get(8).isSelected=0;
							totalPrice.setText(getTotal() + "元");
						} else {
							childDatas.get(8).isSelected=1;
							totalPrice.setText(getTotal() + "元");
						}
					}
				});

		llziran
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == false) {
							childDatas.get(11).isSelected=0;
							totalPrice.setText(getTotal() + "元");
						} else {
							childDatas.get(11).isSelected=1;
							totalPrice.setText(getTotal() + "元");
						}
					}
				});
		llBuji
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == false) {
							childDatas.get(12).isSelected=0;
							totalPrice.setText(getTotal() + "元");
						} else {
							childDatas.get(12).isSelected=1;
							totalPrice.setText(getTotal() + "元");
						}
					}
				});

		// Positions 13–16 through the cheshen labels with dialog id 5 and flag tag4.
		llSiji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (tag4 == 0) {
					if (isChecked == true) {
						getDialog(cheshen, tvSiji, priceSiji, llSiji, 5);
					} else {
						tvSiji.setText("");
						llSiji.setChecked(false);
						childDatas.get(13).isSelected=0;
						childDatas.get(14).isSelected=0;
						childDatas.get(15).isSelected=0;
						childDatas.get(16).isSelected=0;
						totalPrice.setText(getTotal() + "元");
					}
				} else {
					tag4 = 0;
					if (isChecked == false) {
						tvSiji.setText("");
						childDatas.get(13).isSelected=0;
						childDatas.get(14).isSelected=0;
						childDatas.get(15).isSelected=0;
						childDatas.get(16).isSelected=0;
						totalPrice.setText(getTotal() + "元");
					}
				}

			}
		});
		// Positions 17–20, also with the cheshen labels, dialog id 6 and flag tag5.
		llChengke
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (tag5 == 0) {
							if (isChecked == true) {
								getDialog(cheshen, tvChengke, priceChengke,
										llChengke, 6);
							} else {
								tvChengke.setText("");
								llChengke.setChecked(false);
								childDatas.get(17).isSelected=0;
								childDatas.get(18).isSelected=0;
								childDatas.get(19).isSelected=0;
								childDatas.get(20).isSelected=0;
								totalPrice.setText(getTotal() + "元");
							}
						} else {
							tag5 = 0;
							if (isChecked == false) {
								tvChengke.setText("");
								childDatas.get(17).isSelected=0;
								childDatas.get(18).isSelected=0;
								childDatas.get(19).isSelected=0;
								childDatas.get(20).isSelected=0;
								totalPrice.setText(getTotal() + "元");
							}
						}

					}
				});

		// Positions 9–10 through the boli dialog, id 3, flag tag2.
		llBoli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (tag2 == 0) {
					if (isChecked == true) {
						getDialog(boli, tvBoli, priceBoli, llBoli, 3);
					} else {
						tvBoli.setText("");
						llBoli.setChecked(false);
						childDatas.get(9).isSelected=0;
						childDatas.get(10).isSelected=0;
						totalPrice.setText(getTotal() + "元");
					}
				} else {
					tag2 = 0;
					if (isChecked == false) {
						tvBoli.setText("");
						childDatas.get(9).isSelected=0;
						childDatas.get(10).isSelected=0;
						totalPrice.setText(getTotal() + "元");
					}
				}

			}
		});

		// Positions 21–24 through the cheshen dialog with id 4 and flag tag3.
		llCheShen
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (tag3 == 0) {
							if (isChecked == true) {
								getDialog(cheshen, tvCheShen, priceCheshen,
										llCheShen, 4);
							} else {
								tvCheShen.setText("");
								llCheShen.setChecked(false);
								childDatas.get(21).isSelected=0;
								childDatas.get(22).isSelected=0;
								childDatas.get(23).isSelected=0;
								childDatas.get(24).isSelected=0;
								totalPrice.setText(getTotal() + "元");
							}
						} else {
							tag3 = 0;
							if (isChecked == false) {
								tvCheShen.setText("");
								childDatas.get(21).isSelected=0;
								childDatas.get(22).isSelected=0;
								childDatas.get(23).isSelected=0;
								childDatas.get(24).isSelected=0;
								totalPrice.setText(getTotal() + "元");
							}
						}

					}
				});

	}

	/**
	 * Shows entry i's price and adds it to the running total; an empty price still shows "(元)" but
	 * adds nothing.
	 */
	private void setChange(TextView price,int i) {
		price.setText("(" + childDatas.get(i).price + "元)");
		if (MLStrUtil.isEmpty(childDatas.get(i).price)) {

		} else {
			total += Double.parseDouble(childDatas.get(i).price);
		}
		totalPrice.setText(total + "元");
	}

	/**
	 * The reverse of the overload above: it subtracts entry i's price from the running total, so
	 * it must be paired with the add for that same entry or the total drifts.
	 */
	private void setChange(int i) {
		if (MLStrUtil.isEmpty(childDatas.get(i).price)) {

		} else {
			total -= Double.parseDouble(childDatas.get(i).price);
		}
		totalPrice.setText(total + "元");
	}
	/**
	 * Fills the screen from mlInsuranceRecordData: button visibility, the four images, ID-card
	 * handling, and restored option choices with their total.
	 */
	private void  initView()
	{
		tag = 0;
		tag1 = 0;
		tag2 = 0;
		tag3 = 0;
		// Only a record whose state is "0" gets a visible submit button.
		if (mlInsuranceRecordData.state.equals("0")) {
			fukuan.setVisibility(View.VISIBLE);
		} else {
			fukuan.setVisibility(View.GONE);
		}
	String s;	
	// The relative path is appended to the image base address. The full address is stored as the
	// view's tag before the cache lookup, and only the second branch falls back to defaulticon
	// when the cache call returns false.
	if(mlInsuranceRecordData.driver_pic!=null){		
	    s = "http://images.example:81/" + mlInsuranceRecordData.driver_pic;
		xingche.setTag(s);
		llxingche.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
		if (!APP.IMAGE_CACHE.get(s, xingche)) {
		}
		
		}else{
			s = "http://images.example:81/" + mlInsuranceRecordData.driver_pic;
			xingche.setTag(s);
			llxingche.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
			if (!APP.IMAGE_CACHE.get(s, xingche)) {
				xingche.setImageResource(R.mipmap.defaulticon);
			}
		
			}
	
// Same loading steps for driver_license_copy into the fan view and its row.
if(mlInsuranceRecordData.driver_license_copy!=null){		
	    s = "http://images.example:81/" +mlInsuranceRecordData.driver_license_copy;
		fan.setTag(s);
		llxingchefan.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
		if (!APP.IMAGE_CACHE.get(s, fan)) {
		}
		}else{
			s = "http://images.example:81/" +mlInsuranceRecordData.driver_license_copy;
			fan.setTag(s);
			llxingchefan.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
			if (!APP.IMAGE_CACHE.get(s, fan)) {
				fan.setImageResource(R.mipmap.defaulticon);
			}
		}
     // The two licence rows never take clicks here. ID-card rows are set below, after
     // ViewUtils.inject has attached their click handlers, so this setting is the one that holds.
     llxingche.setClickable(false);
     llxingchefan.setClickable(false);
	// When the record already has both ID-card paths, they fill photo as the front and back
	// entries, which lets submit pass its size checks without new photos, and both rows are
	// locked.
	if((!MLStrUtil.isEmpty(mlInsuranceRecordData.id_card))&&(!MLStrUtil.isEmpty(mlInsuranceRecordData.id_card_back))){
		photo.add(mlInsuranceRecordData.id_card);
		photo.add(mlInsuranceRecordData.id_card_back);
		llshenfen.setClickable(false);
		llshenfenfan.setClickable(false);
		if(mlInsuranceRecordData.id_card!=null){		
			s = "http://images.example:81/" + mlInsuranceRecordData.id_card;
			llshenfen.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
			shenfen.setTag(s);	
			if (!APP.IMAGE_CACHE.get(s, shenfen)) {
			}
			
			}else{
				s = "http://images.example:81/" + mlInsuranceRecordData.id_card;
				shenfen.setTag(s);	
				llshenfen.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
				if (!APP.IMAGE_CACHE.get(s, shenfen)) {
					shenfen.setImageResource(R.mipmap.defaulticon);
				}
				}
					
	if(mlInsuranceRecordData.id_card_back!=null){		
		s = "http://images.example:81/" +mlInsuranceRecordData.id_card_back;
		fan2.setTag(s);
		llshenfenfan.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
		if (!APP.IMAGE_CACHE.get(s, fan2)) {
		}
		}else{
			s = "http://images.example:81/" +mlInsuranceRecordData.id_card_back;
			fan2.setTag(s);
			llshenfenfan.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
			if (!APP.IMAGE_CACHE.get(s, fan2)) {
				xingche.setImageResource(R.mipmap.defaulticon);
			}
		}
		
		
	}else{
		// Without both saved paths the user must pick photos, so the rows are opened for clicks.
		llshenfen.setClickable(true);
		llshenfenfan.setClickable(true);
	}
	
		try {
			if (!MLStrUtil.isEmpty(mlInsuranceRecordData.options)) {
				// The parsed list replaces the initial empty one, so every later index lookup
				// works on the record's own options.
				childDatas = MLJsonParser.jsonToList(
						MLInsuranceRecordChildData.class,
						mlInsuranceRecordData.options);
				// An empty list returns before the total line at the end, leaving totalPrice as
				// the layout set it.
				if (childDatas.isEmpty()) {
					return;
				} else {
					for (MLInsuranceRecordChildData m : childDatas) {
						if (!MLStrUtil.isEmpty(m.id)) {
							// Ids 1–25 map to the groups above, and an id outside that range
							// matches no case and is skipped. Example: an entry with id 5 and
							// isSelected 1 checks lldisanzhe, shows its name and price, and adds
							// its price to total.
							switch (Integer.parseInt(m.id)) {
							// When more than one entry of a group is selected, the last one in
							// list order sets the label and price, while total adds all of them.
							case 1:// 交强险
							case 2:
								if (m.isSelected == 1) {
									llJiaoQiang.setChecked(true);
									tvJiaoQiang.setText(m.name);
									priceJioaqiang.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}
								}
								break;
							case 3:
							case 4:
							case 5:
							case 6:
							case 7:
								if (m.isSelected == 1) {
									lldisanzhe.setChecked(true);
									tvdisanzhe.setText(m.name);
									priceDisanzhe.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}
								}
								break;
							case 8:
								if (m.isSelected == 1) {
									llSunshixian.setChecked(true);
									priceSunshixian.setText("(" + m.price
											+ "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}

								}
								break;
							case 9:
								if (m.isSelected == 1) {
									llQuanche.setChecked(true);
									priceQuanche.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}
								}
								break;
							case 10:
							case 11:
								if (m.isSelected == 1) {
									llBoli.setChecked(true);
									tvBoli.setText(m.name);
									priceBoli.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}
								}
								break;
							case 12:
								if (m.isSelected == 1) {
									llziran.setChecked(true);
									priceZiran.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}

								}
								break;
							case 13:
								if (m.isSelected == 1) {
									llBuji.setChecked(true);
									priceBuji.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}

								}
								break;
							case 14:
							case 15:
							case 16:
							case 17:
								if (m.isSelected == 1) {
									llSiji.setChecked(true);
									tvSiji.setText(m.name);
									priceSiji.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}

								}
								break;
							case 18:
							case 19:
							case 20:
							case 21:
								if (m.isSelected == 1) {
									llChengke.setChecked(true);
									tvChengke.setText(m.name);
									priceChengke.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}

								}
								break;
							case 22:
							case 23:
							case 24:
							case 25:
								if (m.isSelected == 1) {
									llCheShen.setChecked(true);
									tvCheShen.setText(m.name);
									priceCheshen.setText("(" + m.price + "元)");
									if (MLStrUtil.isEmpty(m.price)) {

									} else {
										total += Double.parseDouble(m.price);
									}

								}
								break;

							}
						}
					}
				}
			}
		} catch (MLParserException e) {
			// A parse failure is printed and the method goes on to show a total of 0.0.
			e.printStackTrace();
		} catch (Exception e) {
			// Any other exception, such as a non-numeric id or price from parseInt or parseDouble,
			// ends the method with the total line never written.
			return;
		}
		// A double prints with a decimal part, so a sum of 1070.5 shows as "1070.5元" and a whole
		// 1200 as "1200.0元".
		totalPrice.setText(total + "元");  
		
		
	}
	 
	 /**
	  * Recomputes from scratch over every entry with isSelected 1, skipping empty prices. Example:
	  * selected prices "950" and "120.5" give 1070.5. A price that is not a number makes
	  * parseDouble throw NumberFormatException.
	  */
	 private double getTotal() {
			double toatl = 0;
			for(MLInsuranceRecordChildData m : childDatas){
				if (m.isSelected == 1) {
					if (MLStrUtil.isEmpty(m.price)) {
                         
					} else {
						toatl += Double.parseDouble(m.price);
					}
				}
			}
			return toatl;
		}
	

	  /**
	   * Opens a list dialog of strings. The picked label goes into textView and the box is
	   * checked; id chooses which childDatas group is set so exactly one of its entries is
	   * selected; the matching price is shown and the total redrawn.
	   */
	  public void getDialog(final String[] strings, final TextView textView,
				final TextView pricetextView, final CheckBox checkBox,
				final int id) {

			MLDialogUtils.getDialogItem(this, "选择",
					strings,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The label is written before the box is checked, so the dismiss
							// listener that runs afterwards finds text and leaves the box checked.
							textView.setText("" + strings[which]);
							// This fires the box's listener only when the box was unchecked, which
							// is the row-click case the tag flags cover.
							checkBox.setChecked(true);
							switch (id) {
							case 1:
								// Example: "家用6座以下" selects position 0; any other label selects
								// position 1.
								if (MLStrUtil.compare(strings[which], "家用6座以下")) {
									pricetextView.setText("("
											+ childDatas.get(0).price + "元)");
									childDatas.get(0).isSelected = 1;
									childDatas.get(1).isSelected = 0;
								} else {
									pricetextView.setText("("
											+ childDatas.get(1).price + "元)");
									childDatas.get(0).isSelected = 0;
									childDatas.get(1).isSelected = 1;
								}
								totalPrice.setText(getTotal() + "元");
								break;
							case 2:
								// The mapping does not follow the dian array order: "30万" selects
								// 2, "10万" 3, "20万" 4, "50万" 5, and anything else, such as "100万",
								// selects 6.
								if (MLStrUtil.compare(strings[which], "30万")) {
									pricetextView.setText("("
											+ childDatas.get(2).price + "元)");
									childDatas.get(2).isSelected = 1;
									childDatas.get(3).isSelected = 0;
									childDatas.get(4).isSelected = 0;
									childDatas.get(5).isSelected = 0;
									childDatas.get(6).isSelected = 0;

								} else if (MLStrUtil.compare(strings[which], "10万")) {
									pricetextView.setText("("
											+ childDatas.get(3).price + "元)");
									childDatas.get(2).isSelected = 0;
									childDatas.get(3).isSelected = 1;
									childDatas.get(4).isSelected = 0;
									childDatas.get(5).isSelected = 0;
									childDatas.get(6).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "20万")) {
									pricetextView.setText("("
											+ childDatas.get(4).price + "元)");
									childDatas.get(2).isSelected = 0;
									childDatas.get(3).isSelected = 0;
									childDatas.get(4).isSelected = 1;
									childDatas.get(5).isSelected = 0;
									childDatas.get(6).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "50万")) {
									pricetextView.setText("("
											+ childDatas.get(5).price + "元)");
									childDatas.get(2).isSelected = 0;
									childDatas.get(3).isSelected = 0;
									childDatas.get(4).isSelected = 0;
									childDatas.get(5).isSelected = 1;
									childDatas.get(6).isSelected = 0;

								} else {
									pricetextView.setText("("
											+ childDatas.get(6).price + "元)");
									childDatas.get(2).isSelected = 0;
									childDatas.get(3).isSelected = 0;
									childDatas.get(4).isSelected = 0;
									childDatas.get(5).isSelected = 0;
									childDatas.get(6).isSelected = 1;

								}
								totalPrice.setText(getTotal() + "元");
								break;
							case 3:
								// "进口" selects position 9; any other label, such as "国产", selects
								// 10.
								if (MLStrUtil.compare(strings[which], "进口")) {
									pricetextView.setText("("
											+ childDatas.get(9).price + "元)");
									childDatas.get(9).isSelected = 1;
									childDatas.get(10).isSelected = 0;
								} else {
									pricetextView.setText("("
											+ childDatas.get(10).price + "元)");
									childDatas.get(9).isSelected = 0;
									childDatas.get(10).isSelected = 1;

								}
								totalPrice.setText(getTotal() + "元");
								break;
							case 4:
								// For id 4, "2千" selects 21, "5千" 22, "1万" 23, and anything else,
								// such as "2万", selects 24. Ids 5 and 6 below map the same labels
								// onto 13–16 and 17–20.
								if (MLStrUtil.compare(strings[which], "2千")) {
									pricetextView.setText("("
											+ childDatas.get(21).price + "元)");
									childDatas.get(21).isSelected = 1;
									childDatas.get(22).isSelected = 0;
									childDatas.get(23).isSelected = 0;
									childDatas.get(24).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "5千")) {
									pricetextView.setText("("
											+ childDatas.get(22).price + "元)");
									childDatas.get(21).isSelected = 0;
									childDatas.get(22).isSelected = 1;
									childDatas.get(23).isSelected = 0;
									childDatas.get(24).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "1万")) {
									pricetextView.setText("("
											+ childDatas.get(23).price + "元)");
									childDatas.get(21).isSelected = 0;
									childDatas.get(22).isSelected = 0;
									childDatas.get(23).isSelected = 1;
									childDatas.get(24).isSelected = 0;

								} else {
									pricetextView.setText("("
											+ childDatas.get(24).price + "元)");
									childDatas.get(21).isSelected = 0;
									childDatas.get(22).isSelected = 0;
									childDatas.get(23).isSelected = 0;
									childDatas.get(24).isSelected = 1;

								}
								totalPrice.setText(getTotal() + "元");
								break;
							case 5:
								if (MLStrUtil.compare(strings[which], "2千")) {
									pricetextView.setText("("
											+ childDatas.get(13).price + "元)");
									childDatas.get(13).isSelected = 1;
									childDatas.get(14).isSelected = 0;
									childDatas.get(15).isSelected = 0;
									childDatas.get(16).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "5千")) {
									pricetextView.setText("("
											+ childDatas.get(14).price + "元)");
									childDatas.get(13).isSelected = 0;
									childDatas.get(14).isSelected = 1;
									childDatas.get(15).isSelected = 0;
									childDatas.get(16).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "1万")) {
									pricetextView.setText("("
											+ childDatas.get(15).price + "元)");
									childDatas.get(13).isSelected = 0;
									childDatas.get(14).isSelected = 0;
									childDatas.get(15).isSelected = 1;
									childDatas.get(16).isSelected = 0;

								} else {
									pricetextView.setText("("
											+ childDatas.get(16).price + "元)");
									childDatas.get(13).isSelected = 0;
									childDatas.get(14).isSelected = 0;
									childDatas.get(15).isSelected = 0;
									childDatas.get(16).isSelected = 1;
								}
								totalPrice.setText(getTotal() + "元");
								break;
							case 6:
								if (MLStrUtil.compare(strings[which], "2千")) {
									pricetextView.setText("("
											+ childDatas.get(17).price + "元)");
									childDatas.get(17).isSelected = 1;
									childDatas.get(18).isSelected = 0;
									childDatas.get(19).isSelected = 0;
									childDatas.get(20).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "5千")) {
									pricetextView.setText("("
											+ childDatas.get(18).price + "元)");
									childDatas.get(17).isSelected = 0;
									childDatas.get(18).isSelected = 1;
									childDatas.get(19).isSelected = 0;
									childDatas.get(20).isSelected = 0;
								} else if (MLStrUtil.compare(strings[which], "1万")) {
									pricetextView.setText("("
											+ childDatas.get(19).price + "元)");
									childDatas.get(17).isSelected = 0;
									childDatas.get(18).isSelected = 0;
									childDatas.get(19).isSelected = 1;
									childDatas.get(20).isSelected = 0;

								} else {
									pricetextView.setText("("
											+ childDatas.get(20).price + "元)");
									childDatas.get(17).isSelected = 0;
									childDatas.get(18).isSelected = 0;
									childDatas.get(19).isSelected = 0;
									childDatas.get(20).isSelected = 1;

								}
								totalPrice.setText(getTotal() + "元");
								break;
							default:
								break;
							}
						}
					}, new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// When the dialog closes with no label ever chosen, the box is
							// unchecked. In the direct-check case this fires the listener's
							// uncheck branch and clears the group.
							if (textView.getText().toString() == null
									|| textView.getText().toString().equals("")) {
								checkBox.setChecked(false);
							}
						}
					});
		}
	
	 /**
	  * One handler serves every annotated view. Dialog rows set their flag before opening
	  * getDialog; single-entry rows force their option on; the ID-card rows start photo picking;
	  * and the button submits.
	  */
	 @OnClick(value = { R.id.titlebar_tv_left,R.id.ll_jiaoqiang, R.id.ll_disanzhe, R.id.ll_sunshixian,
				R.id.ll_quanche,  R.id.ll_ziransunshi, R.id.ll_boli, R.id.ll_siji,
				R.id.ll_buji, R.id.ll_cheshen, R.id.ll_chengke ,R.id.ll_shenfenzheng,R.id.ll_shenfenzheng_fan,R.id.btn_fukuan})
		private void allOnClick(View view) {
			switch (view.getId()) {
			case R.id.titlebar_tv_left:
				finish();
				break;
				
			case R.id.ll_shenfenzheng:
			{
				// A front pick is starting, so the next cropped photo goes to index 0 of photo.
				tag = 0;
				final String[] s2 = new String[] { "相册", "拍照" };
				AlertDialog builder2 = MLDialogUtils.getAlertDialog(this)
						.setItems(s2, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The index of the tapped item, 0 or 1, is passed straight to
								// MLPhotoZiYouUtil.choose, and the result comes back in
								// onActivityResult.
								MLPhotoZiYouUtil.choose(AutoInsuanAtyDetailAty.this, which);
							}
						}).create();
				builder2.show();
		}
			
			  break;
			case R.id.ll_shenfenzheng_fan:
			{
				// The back row waits for a front photo picked on this screen. The break inside the
				// braces leaves the switch, so no dialog opens.
				if(tu1==-1){
					Toast.makeText(getApplicationContext(), "请先上传身份证(正面)", Toast.LENGTH_LONG).show();
					break;
				}
				
				tag = 1;
				final String[] s3 = new String[] { "相册", "拍照" };
				AlertDialog builder3 = MLDialogUtils.getAlertDialog(this)
						.setItems(s3, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								MLPhotoZiYouUtil.choose(AutoInsuanAtyDetailAty.this, which);

							}

						}).create();
				builder3.show();
		}
			
		  	break;
			// The flag is set before the dialog opens so that the setChecked(true) inside
			// getDialog is taken up by the listener instead of opening a second dialog.
			case R.id.ll_jiaoqiang:
				tag6=1;
				getDialog(jiao, tvJiaoQiang, priceJioaqiang, llJiaoQiang, 1);
				break;

			case R.id.ll_disanzhe:
				tag1=1;
				getDialog(dian, tvdisanzhe, priceDisanzhe, lldisanzhe, 2);
				break;

			case R.id.ll_sunshixian:
				// Checking an unchecked box also runs its listener, which sets the same entry; the
				// explicit assignment covers an already checked box, where no change event fires.
				// A row click never unchecks.
				llSunshixian.setChecked(true);
				childDatas.get(7).isSelected=1;
				priceSunshixian
				.setText("(" + childDatas.get(7).price+ "元)");
                totalPrice.setText(getTotal() + "元");
				break;

			case R.id.ll_quanche:
				llQuanche.setChecked(true);
				childDatas.get(8).isSelected=1;
				priceQuanche.setText("(" + childDatas.get(8).price + "元)");
                totalPrice.setText(getTotal() + "元");
				break;

		
			case R.id.ll_boli:
				
				tag2 = 1;
				getDialog(boli, tvBoli, priceBoli, llBoli, 3);
				break;

			case R.id.ll_ziransunshi:
				llziran.setChecked(true);
                childDatas.get(11).isSelected=1;
				priceZiran.setText("(" + childDatas.get(11).price + "元)");
				totalPrice.setText(getTotal() + "元");
				break;

			case R.id.ll_buji:
				llBuji.setChecked(true);
				childDatas.get(12).isSelected=1;
				priceBuji.setText("(" + childDatas.get(12).price + "元)");
				totalPrice.setText(getTotal() + "元");
				break;

			case R.id.ll_siji:
				
				tag4 = 1;
				getDialog(cheshen, tvSiji, priceSiji, llSiji, 5);
				break;

			case R.id.ll_chengke:
				tag5 = 1;
		
				getDialog(cheshen, tvChengke, priceChengke, llChengke, 6);
				break;

			case R.id.ll_cheshen:
				tag3 = 1;
				
				getDialog(cheshen, tvCheShen, priceCheshen, llCheShen, 4);
				break;

			case R.id.btn_fukuan:
				
				// Two entries are needed, front and back, whether they came from the record in
				// initView or from picks in this screen.
				if(photo.isEmpty()){
					Toast.makeText(getApplicationContext(), "身份证不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if(photo.size()==1){
					Toast.makeText(getApplicationContext(), "身份证(反面)不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				 
				final JSONArray array = new JSONArray(childDatas);
				Gson gson = new Gson();
				// Gson writes the whole childDatas list, selected or not, with each entry's
				// isSelected, so the server gets the full option state.
				String options = gson.toJson(childDatas);
				
				// The price is the fresh getTotal value as text, for example "1070.5", not the
				// running total field.
				updateInquiryRecord("" + mlInsuranceRecordData.id,
						"" + options,"" + getTotal());
				break;
			default:
				break;
			}
		}
		
		/**
		 * Handles the photo steps started through MLPhotoZiYouUtil.choose: codes 100 and 101 are
		 * passed to photoZoom, and the 102 branch reads the final bitmap and path.
		 */
		@Override
	    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {


	        // A cancel shows the message only for codes other than 100; for 100 the code goes on
	        // to the else branch, where the data null check decides.
	        if (MLPhotoZiYouUtil.IsCancel() && requestCode != 100) {
	            showMessage(this, "操作已取消!");

	        } else {


	            MLPhotoZiYouUtil.gePhotoBitmap();

	            if (requestCode == 100 && data != null) {
	                // Code 100 hands the Uri from the result Intent to photoZoom.
	                final Uri uri = data.getData();
	                MLPhotoZiYouUtil.photoZoom(uri);

	            } else if (requestCode == 101) {
	                // Code 101 has no Intent data to read, so photoZoom is called with null.
	                MLPhotoZiYouUtil.photoZoom(null);

	            } else if (requestCode == 102 && resultCode != RESULT_CANCELED) {
					// A cancelled 102 step is ignored.
					// A photo picked from the front row becomes the front at photo index 0
					// and unlocks the back row. One picked from the back row fills or replaces
					// index 1 as the back and is uploaded with the record id.
					if(tag==0){
	                shenfen.setImageBitmap(MLPhotoZiYouUtil.gePhotoBitmap());
					llshenfen.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
					tu1=0;
					if (photo.isEmpty()) {
						photo.add(MLPhotoZiYouUtil.getPhotoPath());
					} else {
						photo.set(0, MLPhotoZiYouUtil.getPhotoPath());
					}
					tag=1;	
					}else{
					fan2.setImageBitmap(MLPhotoZiYouUtil.gePhotoBitmap());
					llshenfenfan.setBackground(getResources().getDrawable(R.drawable.xunjia_bg_2));
					tu2=0;
					if (photo.size() > 1) {
						photo.set(1, MLPhotoZiYouUtil.getPhotoPath());
					} else {
						photo.add(MLPhotoZiYouUtil.getPhotoPath());
					}
	                updateInquiryRecordIdCard("" + mlInsuranceRecordData.id);				
	               }
				}
	            }
		}
		
	    /**
	     * Sends the record id with the whole photo list attached as an extra parameter. The reply
	     * is ignored, so a failed upload leaves the screen unchanged.
	     */
	    private void updateInquiryRecordIdCard(String id) {
	        Map<String, String> map = new HashMap<String, String>();
	        map.put("id", id);	
	        final MLHttpRequestMessage message = new MLHttpRequestMessage(
	        		MLHttpType.RequestType.UPDATE_INQUIRY_RECORD_IDCARD, map, String.class,
	                MLBizSaleService.getInstance());
	        Map<String, Object> otherParam = new HashMap<String, Object>();
			// The list is passed as it stands, so the front path at index 0 and the back path at
			// index 1 are both included.
			otherParam.put("COMMENT_SHENFENZHENG_TWO", photo);
			message.setOtherParmas(otherParam);
	        loadData(getBaseContext(), message, new IHttpResultSuccess() {
				
				@Override
				public void success(MLHttpType.RequestType type, Object obj) {
					
				}
			});

	    }
	    
	    /**
	     * Posts id, options JSON and price with a progress dialog showing. It moves on only when
	     * the reply text parses as true.
	     */
	    private void updateInquiryRecord(final String id,String options,final String price) {
		    Map<String, String> map = new HashMap<String, String>();
		    map.put("id", id);
		    map.put("options", options);
		    map.put("price", price);
		    final MLHttpRequestMessage message = new MLHttpRequestMessage(
		    		MLHttpType.RequestType.UPDATE_INQUIRY_RECORD, map, String.class,
		            MLBizSaleService.getInstance());
		    showProgressDialog(this, "正在提交");
		    loadData(getBaseContext(), message, new IHttpResultSuccess() {

		        @Override
		        public void success(MLHttpType.RequestType type, Object obj) {

		            // Boolean.parseBoolean gives true only for "true" in any letter case; any
		            // other reply, null included, leaves the user on this screen.
		            boolean result = Boolean.parseBoolean((String) obj);
		            if (result) {
		                // The id and the submitted price text are handed to MLAutoPayAty through
		                // startAct.
		                AutoToData autoToData = new AutoToData();
		                autoToData.id = id;
		                autoToData.total=""+price;
		                startAct(AutoInsuanAtyDetailAty.this, MLAutoPayAty.class,
		                        autoToData);
		                // This screen closes after starting the next one, so going back does not
		                // return to it.
		                finish();
		            }
		        }
		    });
		}

}
