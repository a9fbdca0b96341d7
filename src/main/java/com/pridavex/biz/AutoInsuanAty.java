/*
 * An Android screen that lets the user pick car insurance options and attach four document photos,
 * then submits them as one order. onCreate binds the views, reads the company id from the intent
 * data and hooks a listener to each checkbox that has a choice list. Row clicks in allOnClick
 * either open getDialog, which writes the chosen label into a TextView and checks the box, or
 * launch the photo picker after setting tag. onActivityResult stores each cropped photo in
 * mDataImage at index tag. The submit button turns the checked boxes into a code string, validates
 * it, and calls insurancecompany to post the order.
 */
package com.pridavex.biz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.photo.MLPhotoModel;
import cn.ml.base.utils.photo.MLPhotoZiYouUtil;

import com.pridavex.service.MLBizSaleService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车险
 */

public class AutoInsuanAty extends BaseAct {
	/**
	 * Each checkbox with a choice list is paired with a TextView that holds the label picked in
	 * getDialog; on submit that label decides the numeric code that is sent.
	 */
	@ViewInject(R.id.cb_jiaoqiang)
	private CheckBox llJiaoQiang;

	@ViewInject(R.id.cb_boli)
	private CheckBox llBoli;
	@ViewInject(R.id.iv_xingchezheng)
	private ImageView xingche;
	@ViewInject(R.id.iv_xingshizheng_fan)
	private ImageView fan;
	@ViewInject(R.id.iv_shenfenzheng)
	private ImageView shenfen;
	@ViewInject(R.id.iv_shengfenzheng_fan)
	private ImageView fan2;
	@ViewInject(R.id.ll_xingchezheng)
	private LinearLayout llxingche;

	@ViewInject(R.id.ll_shenfenzheng)
	private LinearLayout llshenfen;
	@ViewInject(R.id.ll_shenfenzheng_fan)
	private LinearLayout llshenfenfan;
	@ViewInject(R.id.ll_xingshizheng_fan)
	private LinearLayout llxingchefan;
	@ViewInject(R.id.cb_sunshixian)
	private CheckBox llSunshixian;

	@ViewInject(R.id.cb_ziransunshi)
	private CheckBox llziran;

	@ViewInject(R.id.cb_quanche)
	private CheckBox llQuanche;

	@ViewInject(R.id.cb_disanzhe)
	private CheckBox lldisanzhe;

	@ViewInject(R.id.cb_buji)
	private CheckBox llBuji;

	@ViewInject(R.id.cb_siji)
	private CheckBox llSiji;

	@ViewInject(R.id.cb_chengke)
	private CheckBox llChengke;

	@ViewInject(R.id.cb_cheshen)
	private CheckBox llCheShen;

	@ViewInject(R.id.tv_boli)
	private TextView tvBoli;

	@ViewInject(R.id.tv_quanche)
	private TextView tvQuanche;
	@ViewInject(R.id.tv_ziransunshi)
	private TextView tvziran;
	@ViewInject(R.id.tv_sunshixian)
	private TextView tvSunshixian;

	@ViewInject(R.id.tv_disanzhe)
	private TextView tvdisanzhe;

	@ViewInject(R.id.tv_buji)
	private TextView tvBuji;

	@ViewInject(R.id.tv_siji)
	private TextView tvSiji;

	@ViewInject(R.id.tv_chengke)
	private TextView tvChengke;

	@ViewInject(R.id.tv_cheshen)
	private TextView tvCheShen;

	@ViewInject(R.id.tv_jiaoqiang)
	private TextView tvJiaoQiang;

	@ViewInject(R.id.et_phone)
	private EditText phone;

	/**
	 * Submit sends code 1 when the label equals the first entry and code 2 for anything else.
	 */
	private final String jiao[] = { "家用6座以下", "家用6座及以上" };

	/**
	 * Submit maps 30万 to 3, 10万 to 4, 20万 to 5 and 50万 to 6; the remaining entry, 100万, falls
	 * through to 7.
	 */
	private final String dian[] = { "10万", "20万", "30万", "50万", "100万" };
	/**
	 * The second entry gives code 10 on submit, and any other label gives 11.
	 */
	private final String boli[] = { "国产", "进口" };
	/**
	 * The body, passenger and driver lists share these four labels; on submit the first three
	 * labels each get their own code, and the fourth falls to the last code of its group.
	 */
	private final String cheshen[] = { "2千", "5千", "1万", "2万" };
	private final String cheke[] = { "2千", "5千", "1万", "2万" };
	private final String siji[] = { "2千", "5千", "1万", "2万" };

	// 照片点击标示
	private int tu1 = -1;
	/**
	 * tu1 to tu4 stay -1 until onActivityResult fills the matching photo and sets them to 0;
	 * allOnClick reads them to block a later photo until the earlier ones exist.
	 */
	private int tu2 = -1;
	private int tu3 = -1;
	private int tu4 = -1;

	/**
	 * A row click sets its flag to 1 before opening getDialog, so the checkbox listener knows the
	 * change came from the dialog; the listener resets the flag to 0 and only reopens the dialog
	 * if no label was chosen.
	 */
	private int tag1 = 0;
	private int tag2 = 0;
	private int tag3 = 0;
	private int tag4 = 0;
	private int tag5 = 0;
	private int tag6 = 0;

	/**
	 * The index the user taps is passed unchanged to MLPhotoZiYouUtil.choose as the picker mode.
	 */
	String photoOptions[] = new String[] { "相册", "拍照" };
	// 用于判断何时点击哪个相册了
	private int tag = 0;
	// 传递给后台的照片集合
	private List<MLPhotoModel> mDataImage = new ArrayList<>();

	/**
	 * Stays empty unless the starting intent carries data; it is sent unchanged as
	 * insuranceCompanyId.
	 */
	private String insuranceCompanyId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_auto_insuan);
		// Must run after setContentView so the @ViewInject fields are bound before the listeners
		// below are attached to them.
		ViewUtils.inject(this);
		if (getIntentData() != null) {
			insuranceCompanyId = (String) getIntentData();
		}

		/**
		 * 交强险选择事件
		 */
		llJiaoQiang
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Trace: row click with the box unchecked sets tag6 to 1 and opens the
						// dialog; picking an item sets the label, then checks the box, and this
						// listener lands in the else branch, resets tag6 and sees a non-empty
						// label, so no second dialog opens. A direct tap on the box arrives with
						// tag6 at 0 and opens the dialog itself.
						if (tag6 == 0) {
							if (isChecked) {
								getDialog(jiao, tvJiaoQiang, llJiaoQiang);

							} else {
								tvJiaoQiang.setText("");
								llJiaoQiang.setChecked(false);
							}

						} else {
							tag6 = 0;
							if (!isChecked) {
								tvJiaoQiang.setText("");
							} else if (tvJiaoQiang.getText().toString().equals("")) {
								getDialog(jiao, tvJiaoQiang, llJiaoQiang);
							}

						}
					}
				});
		/**
		 * 第三者责任险选择事件
		 */
		lldisanzhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Uses the same flag scheme, with tag1 and the dian amounts.
				if (tag1 == 0) {
					if (isChecked) {
						getDialog(dian, tvdisanzhe, lldisanzhe);

					} else {
						tvdisanzhe.setText("");
						lldisanzhe.setChecked(false);
					}

				} else {
					tag1 = 0;
					if (!isChecked) {
						tvdisanzhe.setText("");
					} else if (tvdisanzhe.getText().toString().equals("")) {
						getDialog(dian, tvdisanzhe, lldisanzhe);
					}

				}
			}
		});

		/**
		 * 国产进口
		 */
		llBoli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Uses the same flag scheme, with tag2 and the boli choices.
				if (tag2 == 0) {
					if (isChecked) {
						getDialog(boli, tvBoli, llBoli);

					} else {
						tvBoli.setText("");
						llBoli.setChecked(false);
					}

				} else {
					tag2 = 0;
					if (!isChecked) {
						tvBoli.setText("");
					} else if (tvBoli.getText().toString().equals("")) {
						getDialog(boli, tvBoli, llBoli);
					}

				}
			}
		});
		/**
		 * 司机责任险
		 */
		llSiji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Uses the same flag scheme, with tag4 and the siji amounts.
				if (tag4 == 0) {
					if (isChecked) {
						getDialog(siji, tvSiji, llSiji);

					} else {
						tvSiji.setText("");
						llSiji.setChecked(false);
					}

				} else {
					tag4 = 0;
					if (!isChecked) {
						tvSiji.setText("");
					} else if (tvSiji.getText().toString().equals("")) {
						getDialog(siji, tvSiji, llSiji);
					}

				}
			}
		});
		/**
		 * 乘客险
		 */
		llChengke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Uses the same flag scheme, with tag5 and the cheke amounts.
				if (tag5 == 0) {
					if (isChecked) {
						getDialog(cheke, tvChengke, llChengke);

					} else {
						tvChengke.setText("");
						llChengke.setChecked(false);
					}

				} else {
					tag5 = 0;
					if (!isChecked) {
						tvChengke.setText("");
					} else if (tvChengke.getText().toString().equals("")) {
						getDialog(cheke, tvChengke, llChengke);
					}

				}
			}
		});
		/**
		 * 车身险
		 */
		llCheShen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Uses the same flag scheme, with tag3 and the cheshen amounts.
				if (tag3 == 0) {
					if (isChecked) {
						getDialog(cheshen, tvCheShen, llCheShen);

					} else {
						tvCheShen.setText("");
						llCheShen.setChecked(false);
					}

				} else {
					tag3 = 0;
					if (!isChecked) {
						tvCheShen.setText("");
					} else if (tvCheShen.getText().toString().equals("")) {
						getDialog(cheshen, tvCheShen, llCheShen);
					}

				}
			}
		});

	}

	/**
	 * 从AlertDialog选择信息，未选择时取消勾选
	 */

	public void getDialog(final String[] strings, final TextView textView,
			final CheckBox checkBox) {
		MLDialogUtils.getDialogItem(this, "选择", strings,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The label is set before the box is checked so that the checkbox listener
						// already sees a non-empty label and does not open the dialog again.
						textView.setText("" + strings[which]);
						checkBox.setChecked(true);
					}
				}, new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// A dismiss that leaves the label empty unchecks the box, so a checked box
						// always carries a label on submit.
						if (textView.getText().toString() == null
								|| textView.getText().toString().equals("")) {
							checkBox.setChecked(false);

						}

					}
				});

	}

	/**
	 * xUtils routes clicks on every listed view id into this one method.
	 */
	@OnClick({ R.id.ll_xingchezheng, R.id.ll_xingshizheng_fan,
			R.id.ll_shenfenzheng, R.id.ll_shenfenzheng_fan, R.id.ll_jiaoqiang,
			R.id.ll_disanzhe, R.id.ll_sunshixian, R.id.ll_quanche,
			R.id.ll_boli, R.id.ll_ziransunshi, R.id.ll_buji, R.id.ll_siji,
			R.id.ll_chengke, R.id.ll_cheshen, R.id.titlebar_tv_left,
			R.id.btn_submit })
	private void allOnClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_tv_left:
			finish();
			break;
		// The front registration photo has no precondition. onActivityResult files each result by
		// the tag counter, which this row sets to 0.
		case R.id.ll_xingchezheng:
			// The front photo resets tag to 0, so the result replaces or creates index 0 in
			// mDataImage.
			AlertDialog builder1 = MLDialogUtils.getAlertDialog(this)
					.setItems(photoOptions, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							tag = 0;
							MLPhotoZiYouUtil.choose(AutoInsuanAty.this, which);
						}
					}).create();
			builder1.show();

			break;
		case R.id.ll_xingshizheng_fan:
			// The back of the registration needs the front first, so tu1 must already be 0.
			if (tu1 == -1) {
				Toast.makeText(getApplicationContext(), "请先上传行车证(正面)", Toast.LENGTH_LONG)
						.show();
				break;
			}
			AlertDialog builder2 = MLDialogUtils.getAlertDialog(this)
					.setItems(photoOptions, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After only the front is stored, the size is 1, so tag becomes 1 and
							// the result fills the registration-back slot.
							tag = Math.min(mDataImage.size(), 3);
							MLPhotoZiYouUtil.choose(AutoInsuanAty.this, which);
						}
					}).create();
			builder2.show();

			break;
		case R.id.ll_shenfenzheng:
			// The ID front needs both registration photos.
			if (tu1 == -1 || tu2 == -1) {
				Toast.makeText(getApplicationContext(), "请先上传行车证", Toast.LENGTH_LONG).show();
				break;
			}
			AlertDialog builder3 = MLDialogUtils.getAlertDialog(this)
					.setItems(photoOptions, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With the two registration photos stored, the size is 2, so the
							// result goes to slot 2.
							tag = Math.min(mDataImage.size(), 3);
							MLPhotoZiYouUtil.choose(AutoInsuanAty.this, which);
						}
					}).create();
			builder3.show();

			break;
		case R.id.ll_shenfenzheng_fan:
			if (tu1 == -1 || tu2 == -1) {
				Toast.makeText(getApplicationContext(), "请先上传行车证", Toast.LENGTH_LONG).show();
				break;
			}
			// The ID back additionally needs the ID front.
			if (tu3 == -1) {
				Toast.makeText(getApplicationContext(), "请先上传身份证（正面）", Toast.LENGTH_LONG).show();
				break;
			}
			AlertDialog builder4 = MLDialogUtils.getAlertDialog(this)
					.setItems(photoOptions, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With three photos stored, the size is 3, so the result goes to slot
							// 3, the last slot.
							tag = Math.min(mDataImage.size(), 3);
							MLPhotoZiYouUtil.choose(AutoInsuanAty.this, which);
						}
					}).create();
			builder4.show();

			break;
		case R.id.ll_jiaoqiang:
			// Set the flag before the dialog so the resulting checkbox change does not open a
			// second dialog.
			tag6 = 1;
			getDialog(jiao, tvJiaoQiang, llJiaoQiang);
			break;
		case R.id.ll_disanzhe:
			tag1 = 1;
			getDialog(dian, tvdisanzhe, lldisanzhe);
			break;
		case R.id.ll_sunshixian:
			// These options have no choice list; a row click only checks the box and never
			// unchecks it.
			llSunshixian.setChecked(true);
			break;
		case R.id.ll_quanche:
			llQuanche.setChecked(true);
			break;
		case R.id.ll_boli:
			tag2 = 1;
			getDialog(boli, tvBoli, llBoli);
			break;
		case R.id.ll_ziransunshi:
			llziran.setChecked(true);
			break;

		case R.id.ll_buji:
			llBuji.setChecked(true);
			break;

		case R.id.ll_siji:
			tag4 = 1;
			getDialog(siji, tvSiji, llSiji);
			break;

		case R.id.ll_chengke:
			tag5 = 1;
			getDialog(cheke, tvChengke, llChengke);
			break;

		case R.id.ll_cheshen:
			tag3 = 1;
			getDialog(cheshen, tvCheShen, llCheShen);
			break;
		case R.id.btn_submit:
			// Each checked box appends its code plus a comma, so the string ends with a comma; for
			// example, the first jiao label, 30万 third-party and the loss box give "1,3,8,".
			String option = "";
			// 1表示家用6座以下，2表示家用6座及以上
			if (llJiaoQiang.isChecked()) {
				if (MLStrUtil.compare(tvJiaoQiang.getText().toString(), "家用6座以下")) {
					option = option + "1" + ",";
				} else {
					option = option + "2" + ",";
				}

			}

			// The local named jiaoqiang here holds the third-party amount label, not the
			// compulsory one.
			if (lldisanzhe.isChecked()) {
				String jiaoqiang = tvdisanzhe.getText().toString();
				if (MLStrUtil.compare(jiaoqiang, "30万")) {
					option = option + "3" + ",";
				} else if (MLStrUtil.compare(jiaoqiang, "10万")) {
					option = option + "4" + ",";
				} else if (MLStrUtil.compare(jiaoqiang, "20万")) {
					option = option + "5" + ",";
				} else if (MLStrUtil.compare(jiaoqiang, "50万")) {
					option = option + "6" + ",";
				} else {
					option = option + "7" + ",";
				}
			}

			if (llSunshixian.isChecked()) {
				option = option + "8" + ",";

			}
			if (llQuanche.isChecked()) {
				option = option + "9" + ",";

			}
			if (llBoli.isChecked()) {
				if (MLStrUtil.compare(tvBoli.getText().toString(), "进口")) {
					option = option + "10" + ",";
				} else {
					option = option + "11" + ",";
				}

			}
			if (llziran.isChecked()) {
				option = option + "12" + ",";

			}
			if (llBuji.isChecked()) {
				option = option + "13" + ",";

			}
			if (llSiji.isChecked()) {
				String jiaoqiang = tvSiji.getText().toString();
				if (MLStrUtil.compare(jiaoqiang, "2千")) {
					option = option + "14" + ",";
				} else if (MLStrUtil.compare(jiaoqiang, "5千")) {
					option = option + "15" + ",";
				} else if (MLStrUtil.compare(jiaoqiang, "1万")) {
					option = option + "16" + ",";
				} else {
					option = option + "17" + ",";
				}
			}

			if (llChengke.isChecked()) {
				String chengke = tvChengke.getText().toString();
				if (MLStrUtil.compare(chengke, "2千")) {
					option = option + "18" + ",";
				} else if (MLStrUtil.compare(chengke, "5千")) {
					option = option + "19" + ",";
				} else if (MLStrUtil.compare(chengke, "1万")) {
					option = option + "20" + ",";
				} else {
					option = option + "21" + ",";
				}
			}

			if (llCheShen.isChecked()) {
				String jiaoqiang = tvCheShen.getText().toString();
				if (MLStrUtil.compare(jiaoqiang, "2千")) {
					option = option + "22" + ",";
				} else if (MLStrUtil.compare(jiaoqiang, "5千")) {
					option = option + "23" + ",";
				} else if (MLStrUtil.compare(jiaoqiang, "1万")) {
					option = option + "24" + ",";
				} else {
					option = option + "25" + ",";
				}
			}
			// Every checked box appends a code, so the string is empty only when no box is
			// checked.
			if (option.equals("")) {
				Toast.makeText(getApplicationContext(), "车险选择不能为空", Toast.LENGTH_LONG).show();
				break;
			}

			// Photos fill in order, so the size shows how far the user got: 1 lacks the
			// registration back and 3 lacks the ID back, while 2 (registration only) or 4 passes.
			if (mDataImage.isEmpty()) {
				Toast.makeText(getApplicationContext(), "图片不能为空", Toast.LENGTH_LONG).show();
				break;
			} else if (mDataImage.size() == 1) {
				Toast.makeText(getApplicationContext(), "行车证反面不能为空", Toast.LENGTH_LONG).show();
				break;
			} else if (mDataImage.size() == 3) {
				Toast.makeText(getApplicationContext(), "身份证反面不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			if (MLStrUtil.isEmpty(phone.getText().toString())) {
				Toast.makeText(getApplicationContext(), "电话不能为空", Toast.LENGTH_LONG).show();
				break;
			}

			// The company id is turned into a String by concatenating it with an empty string, and
			// money is always sent empty.
			insurancecompany(option, phone.getText().toString(), ""
					+ insuranceCompanyId, "");

			break;
		default:
			break;
		}

	}

	/**
	 * 提交车险订单及证件照片
	 */
	private void insurancecompany(String options, String replyPhone,
			String insuranceCompanyId, String money) {
		// These four keys form the text part of the SAVE_INSURANCE_ORDER request; the server reply
		// is expected as a String.
		Map<String, String> map = new HashMap<String, String>();
		map.put("options", options);
		map.put("replyPhone", replyPhone);
		map.put("insuranceCompanyId", insuranceCompanyId);
		map.put("money", money);
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.SAVE_INSURANCE_ORDER, map, String.class,
				MLBizSaleService.getInstance());
		// Submit lets only sizes 2 and 4 reach here, so the else branch reads four paths.
		if (mDataImage.size() == 2) {
			paths1.add(mDataImage.get(0).path);
			paths1.add(mDataImage.get(1).path);
		} else {
			paths1.add(mDataImage.get(0).path);
			paths1.add(mDataImage.get(1).path);
			paths1.add(mDataImage.get(2).path);
			paths1.add(mDataImage.get(3).path);
		}

		// The photo paths travel in the other parameters under the COMMENT_SHENFENZHENG key, apart
		// from the text map.
		Map<String, Object> otherParam = new HashMap<>();
		otherParam.put("COMMENT_SHENFENZHENG", paths1);
		message.setOtherParmas(otherParam);
		// The progress dialog is shown before loadData starts the request.
		showProgressDialog(this, "正在提交");
		loadData(getBaseContext(), message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				// The reply text becomes true only for "true" ignoring case; either outcome shows
				// a toast and closes the screen.
				boolean b1 = Boolean.parseBoolean((String) obj);
				if (b1) {
					Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
					AutoInsuanAty.this.finish();
				} else {
					Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
					AutoInsuanAty.this.finish();
				}
			}
		});
	}

	/**
	 * Collects the photo paths that insurancecompany attaches to the request.
	 */
	List<String> paths1 = new ArrayList<>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断是否选择了图片或是拍照
		if (!MLPhotoZiYouUtil.IsCancel() || requestCode == 100) {
			// 用于截取照片
			MLPhotoZiYouUtil.gePhotoBitmap();
			if (requestCode == 100 && data != null) {
				MLPhotoZiYouUtil.photoZoom(data.getData());
			} else if (requestCode == 101) {
				MLPhotoZiYouUtil.photoZoom(null);
			} else if (requestCode == 102 && resultCode != RESULT_CANCELED) {
				// tag selects the slot. 0 is the registration front, 1 the registration back, 2
				// the ID front and 3 the ID back. When a slot is first filled, tag equals the list
				// size, so add(tag, ...) appends, and the list index matches the slot.
				if (tag == 0) {
					MLPhotoModel model = new MLPhotoModel();
					xingche.setImageBitmap(MLPhotoZiYouUtil.gePhotoBitmap());
					llxingche.setBackground(getResources().getDrawable(
							R.drawable.xunjia_bg_2));
					model.mBitMap = MLPhotoZiYouUtil.gePhotoBitmap();
					model.path = MLPhotoZiYouUtil.getPhotoPath();
					// When the front already exists, set replaces index 0 in place; add would
					// insert and shift the later photos, so a redo with four photos stays at size
					// 4.
					if (tu1 == 0) {
						mDataImage.set(tag, model);
					} else {
						mDataImage.add(tag, model);
					}
					tu1 = 0;
					// The first front photo leaves size 1, so tag becomes 1, the registration-back
					// slot.
					tag = Math.min(mDataImage.size(), 3);
				} else if (tag == 1) {
					MLPhotoModel model = new MLPhotoModel();
					fan.setImageBitmap(MLPhotoZiYouUtil.gePhotoBitmap());
					llxingchefan.setBackground(getResources().getDrawable(
							R.drawable.xunjia_bg_2));
					model.mBitMap = MLPhotoZiYouUtil.gePhotoBitmap();
					model.path = MLPhotoZiYouUtil.getPhotoPath();
					tu2 = 0;
					// The back is inserted at index 1, after the front.
					mDataImage.add(tag, model);
					tag = 2;
				} else if (tag == 2) {
					MLPhotoModel model = new MLPhotoModel();
					shenfen.setImageBitmap(MLPhotoZiYouUtil.gePhotoBitmap());
					llshenfen.setBackground(getResources().getDrawable(
							R.drawable.xunjia_bg_2));
					model.mBitMap = MLPhotoZiYouUtil.gePhotoBitmap();
					model.path = MLPhotoZiYouUtil.getPhotoPath();
					tu3 = 0;
					mDataImage.add(tag, model);
					// The next result would fill the ID-back slot, index 3.
					tag = 3;

				} else {
					MLPhotoModel model = new MLPhotoModel();
					fan2.setImageBitmap(MLPhotoZiYouUtil.gePhotoBitmap());
					llshenfenfan.setBackground(getResources().getDrawable(
							R.drawable.xunjia_bg_2));
					model.mBitMap = MLPhotoZiYouUtil.gePhotoBitmap();
					model.path = MLPhotoZiYouUtil.getPhotoPath();
					tu4 = 0;
					// The ID back is inserted at index 3, completing the four photos that submit
					// expects.
					mDataImage.add(tag, model);

				}
			}
		} else {
			// Reached when the helper reports a cancel and the request code is not 100.
			showMessage(this, "操作已取消!");

		}

	}
}
