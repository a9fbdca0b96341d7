/*
 * Collects a listing for a part (product, car type, quality, city, displacement, prices,
 * description and contact) with up to six photos, checks the input, and posts it as an
 * ADDADVANTAGE request. The car state read from the disk cache at creation sets the title and the
 * isSecondHandFlag that is sent. The photo slots live in mDataImage, which is shared by the grid
 * adapter, the grid click handler, onActivityResult and the "del" event handler. mPosition carries
 * the tapped slot from the click through to the photo result. A "true" response closes the
 * activity.
 */
package com.pridavex.me.advantages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.IEvent;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.photo.MLPhotoModel;
import cn.ml.base.utils.photo.MLPhotoUtil;
import cn.ml.base.widget.citypop.MLCityPop;
import cn.ml.base.widget.sample.MLScrollGridView;

import com.pridavex.adapter.MLAdvantageAddPhotoAdapter;
import com.pridavex.service.MLAdvantageService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLAdvantagesAddAty extends BaseAct {
	@ViewInject(R.id.add_ed_buyprice)
	private EditText buyprice;
	@ViewInject(R.id.add_ed_carname)
	private EditText mcarname;
	@ViewInject(R.id.add_ed_description)
	private EditText description;
	@ViewInject(R.id.add_ed_personname)
	private EditText personname;
	@ViewInject(R.id.add_ed_personphone)
	private EditText personphone;
	@ViewInject(R.id.add_ed_producename)
	private TextView mproducename;
	@ViewInject(R.id.add_ed_output)
	private EditText output;
	@ViewInject(R.id.add_ed_part)
	private EditText part;
	@ViewInject(R.id.add_tv_type)
	private TextView mtype;
	@ViewInject(R.id.add_tv_city)
	private TextView city;
	@ViewInject(R.id.advantage_grid_image)
	private MLScrollGridView mGridView;
	@ViewInject(R.id.titlebar_tv)
	private TextView mtitle;
	/**
	 * Index of the grid slot last tapped. onActivityResult writes the finished photo into this
	 * slot, so it is set before the chooser opens.
	 */
	private int mPosition;
	@ViewInject(R.id.titlebar_tv_right)
	private TextView titlebar_tv;
	private MLAdvantageAddPhotoAdapter mAdapter;
	/**
	 * Holds 0, 1 or 2, the index picked in the quality dialog, and stays 0 until a pick is made.
	 */
	private int quality;
	/**
	 * Overwritten in onCreate with the cached car state.
	 */
	private String carstate = "1";
	private String type = "1";
	private String id = "";
	/**
	 * Set to "1" for car state "2" and to "0" for car state "1". Any other state keeps this "0"
	 * default, and the title bar text stays as the layout set it.
	 */
	private String IsSecondFlag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_advantages_add);
		ViewUtils.inject(this);
		// Only the method named "del" is registered for MLEventBusModel events. onDestroy
		// unregisters it.
		EventBus.getDefault().register(this, "del", MLEventBusModel.class);
		// The six empty slots must exist before the adapter and the click handler read them.
		mDataImage = getImageData();

		carstate = MLAppDiskCache.getCarState();

		if (MLStrUtil.compare(carstate, "2")) {
			IsSecondFlag = "1";
			titlebar_tv.setText("保存");
			mtitle.setText("发布二手件");
		}
		if (MLStrUtil.compare(carstate, "1")) {
			IsSecondFlag = "0";
			titlebar_tv.setText("保存");
			mtitle.setText("发布优势件");
		}
		mAdapter = new MLAdvantageAddPhotoAdapter(this, R.layout.item_accident_image);
		mGridView.setAdapter(mAdapter);
		mAdapter.setData(mDataImage);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				mPosition = position;
				final MLPhotoModel currentItem = mDataImage.get(position);
				// Only an empty slot (one with no bitmap) opens the chooser. Tapping a filled slot
				// does nothing here.
				if (currentItem.mBitMap == null) {
					String[] s = new String[] { "相册", "拍照" };
					AlertDialog builder = MLDialogUtils.getAlertDialog(MLAdvantagesAddAty.this).setItems(s, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The index of the tapped dialog item is passed straight through: 0
							// for the first entry and 1 for the second.
							MLPhotoUtil.choose(MLAdvantagesAddAty.this, which);

						}
					}).create();
					builder.show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private List<MLPhotoModel> mDataImage = new ArrayList<MLPhotoModel>();

	/**
	 * Collects the paths of the filled slots in slot order and skips the empty ones, so the list
	 * can be empty.
	 */
	private List getUpLoadImage() {
		List<String> list = new ArrayList<String>();
		for (MLPhotoModel model : mDataImage) {
			if (!MLStrUtil.isEmpty(model.path)) {
				list.add(model.path);
			}
		}
		return list;
	}

	/**
	 * Event type 1 replaces the slot at obj[0] with a fresh model, which makes it empty and
	 * tappable again. Other types are ignored.
	 */
	public void del(MLEventBusModel data) {
		switch (data.type) {
		case 1:
			int position = (Integer) data.obj[0];
			mDataImage.set(position, new MLPhotoModel());
			mAdapter.setData(mDataImage);
			break;
		}
	}

	@OnClick(R.id.header_back)
	public void backOnClick(View view) {
		this.finish();
	}

	@OnClick(R.id.item_city)
	public void CityOnClick(View view) {
		// The chosen city name only fills the text view. The cityId sent on submit comes from the
		// disk cache instead.
		MLCityPop menuWindow = new MLCityPop(this, new IEvent<String>() {
			@Override
			public void onEvent(Object source, String eventArg) {
				city.setText(eventArg);
			}
		});
		// 显示窗口
		menuWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	@OnClick(R.id.item_time)
	public void timeOnClick(View view) {
		choiceTime();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request code 100 skips the cancel check. It is guarded by its own null check on data
		// below.
		if (MLPhotoUtil.IsCancel() && requestCode != 100) {
			showMessage(this, "操作已取消!");
			return;
		} else {
			MLPhotoUtil.gePhotoBitmap();
			// Code 100 passes the returned URI to photoZoom and 101 calls it with null. Code 102,
			// unless cancelled, stores the bitmap and path into slot mPosition.
			if (requestCode == 100 && data != null) {
				MLPhotoUtil.photoZoom(data.getData());
			} else if (requestCode == 101) {
				MLPhotoUtil.photoZoom(null);
			} else if (requestCode == 102 && resultCode != RESULT_CANCELED) {
				MLPhotoModel mlInfoModel = (MLPhotoModel) mAdapter.getItem(mPosition);
				mlInfoModel.mBitMap = MLPhotoUtil.gePhotoBitmap();
				mlInfoModel.path = MLPhotoUtil.getPhotoPath();
				mDataImage.set(mPosition, mlInfoModel);
				mAdapter.setData(mDataImage);
			}
		}

	}

	/**
	 * Reassigns the field as well, so the returned list and mDataImage are the same six-slot list.
	 */
	private List getImageData() {
		mDataImage = new ArrayList<MLPhotoModel>();
		for (int i = 0; i < 6; i++) {
			MLPhotoModel data = new MLPhotoModel();
			mDataImage.add(data);
		}
		return mDataImage;
	}

	/**
	 * The tapped index becomes the quality value. For example, the third entry shows its label and
	 * sets quality to 2.
	 */
	private void choiceTime() {
		AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(this);

		String[] s = new String[] { "正品", "副品", "高仿" };
		builder.setItems(s, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (i == 0) {
					mtype.setText(s[i]);
					quality = 0;
				}
				if (i == 1) {
					mtype.setText(s[i]);
					quality = 1;
				}
				if (i == 2) {
					mtype.setText(s[i]);
					quality = 2;
				}
			}

		});
		builder.show();
	}

	@OnClick(R.id.titlebar_tv_right)
	public void fabuOnClick(View view) {
		String ProjectName = mproducename.getText().toString().trim();
		String Car = mcarname.getText().toString().trim();
		String Type = mtype.getText().toString().trim();
		String City1 = city.getText().toString().trim();
		String Part = part.getText().toString().trim();
		String BuyPrice = buyprice.getText().toString().trim();
		String Now = output.getText().toString().trim();
		String Description = description.getText().toString().trim();
		String Personname = personname.getText().toString().trim();
		String Personphone = personphone.getText().toString().trim();

		// The first empty required field shows its message and stops the submit, checked in this
		// order: product name, car type, quality, city, displacement, original price, present
		// price.
		if (MLStrUtil.isEmpty(ProjectName)) {
			showMessage(this, "请输入产品名称");
		} else if (MLStrUtil.isEmpty(ProjectName)) {
			showMessage(this, "请输入产品名称");
		} else if (MLStrUtil.isEmpty(Car)) {
			showMessage(this, "请输入车型名称");
		} else if (MLStrUtil.isEmpty(Type)) {
			showMessage(this, "请选择品质");
		} else if (MLStrUtil.isEmpty(City1)) {
			showMessage(this, "请选择城市");
		} else if (MLStrUtil.isEmpty(Part)) {
			showMessage(this, "请输入排量");
		} else if (MLStrUtil.isEmpty(BuyPrice)) {
			showMessage(this, "请输入原价");
		} else if (MLStrUtil.isEmpty(Now)) {
			showMessage(this, "请输入现价");
		} else {
			// Counts the characters after the first '.' as length minus (index + 1). For "12.345"
			// that is 6 - 3 = 3, which is rejected; "12.5" gives 1, which is accepted. The
			// untrimmed text is measured here.
			if (output.getText().toString().indexOf(".") != -1) {
				int position = output.getText().toString().length() - (output.getText().toString().indexOf(".") + 1);
				if (position > 2) {
					showMessage(this, "现价请输入2位小数!");
					return;
				}
			}
			if (buyprice.getText().toString().indexOf(".") != -1) {
				int position = buyprice.getText().toString().length() - (buyprice.getText().toString().indexOf(".") + 1);
				if (position > 2) {
					showMessage(this, "原价请输入2位小数!");
					return;
				}
			}

			// Runs only after both price checks pass. The phone must also pass isMobileNo.
			if (MLStrUtil.isEmpty(Description)) {
				showMessage(this, "请描述产品");
			} else if (MLStrUtil.isEmpty(Personname)) {
				showMessage(this, "请输入姓名");
			} else if (MLStrUtil.isEmpty(Personphone)) {
				showMessage(this, "请输入联系电话");
			} else if (!MLStrUtil.isMobileNo(Personphone)) {
				showMessage(this, "手机号格式不正确");
			} else {
				Map<String, String> map = new HashMap<String, String>();
				// The city id comes from the cached city object and the city name from the picker,
				// so the two can differ.
				map.put("cityId", MLAppDiskCache.getCityObj().id);
				map.put("isSecondHandFlag", IsSecondFlag);
				map.put("productName", ProjectName);
				map.put("quality", quality + "");
				map.put("carType", Car);
				map.put("cityName", City1);
				map.put("displacement", Part);
				map.put("originalPrice", BuyPrice);
				map.put("presentPrice", Now);
				map.put("publisherName", Personname);
				map.put("publisherPhone", Personphone);
				map.put("introduce", Description);
				map.put("majorId", MLAppDiskCache.getUser().majorId);

				int imageSize = mDataImage.size();

				// String.class means the response arrives as a plain string, which success()
				// compares with "true".
				MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.ADDADVANTAGE, map, String.class, MLAdvantageService.getInstance());
				Map<String, Object> otherParam = new HashMap<String, Object>();
				if (imageSize > 1) {
					// The image paths go in otherParam under COMMENT_IMAGE, separate from the text
					// fields in map.
					otherParam.put("COMMENT_IMAGE", getUpLoadImage());
				}
				message.setOtherParmas(otherParam);
				// Only a result equal to "true" shows the success message and finishes. Any other
				// result leaves the form open with no message from this callback.
				loadData(MLAdvantagesAddAty.this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType requestType, Object json) {
						String result = (String) json;
						if (MLStrUtil.compare(result, "true")) {
							MLAdvantagesAddAty.this.showMessage(MLAdvantagesAddAty.this, "发布成功");
							finish();
						}
					}
				});

			}
		}

	}
}
