/*
 * Lets the user publish a vehicle listing: a grid of six photo slots, free-text fields, a city
 * popup and a date picker. Tapping an empty slot opens an album or camera chooser. The slot index
 * is kept in mPosition so that onActivityResult can store the cropped bitmap and path in that
 * slot. An EventBus "del" event empties a slot again. Publishing checks that at least one photo is
 * set, validates the fields in order, and then posts them with the photo paths in a single
 * request.
 */
package com.pridavex.me.car;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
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

import com.pridavex.adapter.MLAccidentAddPhotoAdapter;
import com.pridavex.service.MLSecondService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLAccidentAddAty extends BaseAct
{

	@ViewInject(R.id.accident_grid_image)
	private MLScrollGridView mGridView;

	private MLAccidentAddPhotoAdapter mAdapter;

	@ViewInject(R.id.add_tv_city)
	private TextView city; // 城市名称

	@ViewInject(R.id.add_ed_cartype)
	private EditText cartype; // 车型名称

	@ViewInject(R.id.add_tv_time)
	private TextView time;// 上牌时间

	@ViewInject(R.id.add_ed_milie)
	private EditText mileage; // 行驶里程

	@ViewInject(R.id.add_ed_part)
	private EditText part; // 受损部位

	@ViewInject(R.id.add_ed_buyprice)
	private EditText mbuyprice; // 裸车价格

	@ViewInject(R.id.add_ed_buyprice)
	private EditText buyprice; // 裸车价格

	@ViewInject(R.id.add_ed_output)
	private EditText output; // 排量

	@ViewInject(R.id.add_ed_saleprice)
	private EditText saleprice; // 预售价格

	@ViewInject(R.id.add_ed_description)
	private EditText description; // 车型描述

	@ViewInject(R.id.add_ed_personname)
	private EditText personname; // 姓名

	@ViewInject(R.id.add_ed_personphone)
	private EditText personphone; // 电话

	@ViewInject(R.id.titlebar_tv)
	private TextView titlebar_tv;

	/**
	 * Overwritten in onCreate from the disk cache; only "1" and "2" are acted on there.
	 */
	private String carstate = "1"; // 1 事故车 2二手车

	private String id = "";

	private String isSecondFlag = "0";// 二手车传1事故车传0

	/**
	 * Index of the grid slot last tapped, read back when the crop result (request 102) arrives.
	 */
	private int mPosition;

	/**
	 * Replaced in onCreate by six empty models, so the grid always shows six slots. Filled slots
	 * have a non-null mBitMap.
	 */
	private List<MLPhotoModel> mDataImage = new ArrayList<MLPhotoModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_accident_add);
		ViewUtils.inject(this);
		// Routes MLEventBusModel events to the method named "del"; the matching unregister is in
		// onDestroy.
		EventBus.getDefault().register(this, "del",
				MLEventBusModel.class);
		mDataImage = getImageData();

		carstate = MLAppDiskCache.getCarState();
		// Any state other than "1" or "2" keeps isSecondFlag at "0" and keeps the title from the
		// layout.
		if (MLStrUtil.compare(carstate, "2"))
		{
			isSecondFlag = "1";
		}
		if (MLStrUtil.compare(carstate, "1"))
		{
			titlebar_tv.setText("发布事故车");
			isSecondFlag = "0";
		}

		mAdapter = new MLAccidentAddPhotoAdapter(this, R.layout.item_accident_image);

		mGridView.setAdapter(mAdapter);

		mAdapter.setData(mDataImage);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
			{
				mPosition = position;
				// Only empty slots open the chooser; tapping a filled slot does nothing here.
				if (mDataImage.get(position).mBitMap == null)
				{
					String[] items = new String[] { "相册", "拍照" };
					final AlertDialog mAlertDialog = MLDialogUtils.getAlertDialog(
							MLAccidentAddAty.this).setItems(items,
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface arg0, int arg1)
								{
									// arg1 is the tapped item's index, 0 for the album and 1 for
									// the camera, in the order of items.
									MLPhotoUtil.choose(MLAccidentAddAty.this, arg1);
								}
							}).create();
					mAlertDialog.show();
				}

			}
		});

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@SuppressWarnings(
	{ "unchecked" })
	private List getUpLoadImage()
	{
		// Only slots that hold a path are kept, in slot order; empty slots are skipped instead of
		// sent as blanks.
		List<String> mDatas = new ArrayList<String>();

		for (MLPhotoModel mModel : mDataImage)
		{
			if (!MLStrUtil.isEmpty(mModel.path))
				mDatas.add(mModel.path);
		}

		return mDatas;
	}

	public void del(MLEventBusModel mLogo)
	{
		// Type 1 carries the slot index in obj[0]. A fresh model clears both the bitmap and the
		// path, so the slot becomes tappable again and is left out of the upload.
		if (mLogo.type == 1)
		{// 删除评论图
			int position = (Integer) mLogo.obj[0];
			mDataImage.set(position, new MLPhotoModel());
			mAdapter.setData(mDataImage);
		}
	}

	@OnClick(
	{ R.id.accident_city_rl })
	public void CityOnClick(View v)
	{
		MLCityPop menuWindow = new MLCityPop(MLAccidentAddAty.this, new IEvent<String>()
		{
			@Override
			public void onEvent(Object source, String eventArg)
			{
				city.setText(eventArg);
			}
		});
		// Anchors the popup on the root child of the content frame, centred with no offset.
		menuWindow.showAtLocation(
				((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER,
				0, 0);
	}

	@OnClick(
	{ R.id.accident_time_rl })
	public void timeOnClick(View v)
	{
		choiceTime();
	}

	@OnClick(
	{ R.id.accident_fabu_tv })
	public void fabuOnClick(View v)
	{

		// Finds the first filled slot. Validation runs once from there and returns, so the "choose
		// a photo" message is reached only when all six slots are empty.
		for (int i = 0; i < mDataImage.size(); i++)
		{
			if (mDataImage.get(i).mBitMap == null)
			{
				continue;
			} else
			{

				// Checks stop at the first empty field, so each tap shows at most one message.
				if (MLStrUtil.isEmpty(cartype.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请输入车型名称");
				} else if (MLStrUtil.isEmpty(time.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请输入上牌日期");
				} else if (MLStrUtil.isEmpty(city.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请选择城市");
				} else if (MLStrUtil.isEmpty(mileage.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请输入行驶里程");
				} else if (MLStrUtil.isEmpty(part.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请输入受损部位");
				} else if (MLStrUtil.isEmpty(mbuyprice.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请输入裸车价格");
				} else if (MLStrUtil.isEmpty(output.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请输入排量");
				} else if (MLStrUtil.isEmpty(saleprice.getText().toString()))
				{
					showMessage(MLAccidentAddAty.this, "请输入预售价格");
				} else
				{

					// Counts the characters after the first dot. For "12.345" the index is 3 and
					// the length is 6, so the count is 3 and the entry is rejected; "12.34" gives
					// 2 and passes.
					if (saleprice.getText().toString().indexOf(".") != -1)
					{
						int index = (saleprice.getText().toString().indexOf(".") + 1);
						int count = (saleprice.getText().toString().length()) - index;
						if (count > 2)
						{
							showMessage(MLAccidentAddAty.this, "预售价格请输入2位小数!");
							return;
						}
					}
					// mbuyprice and buyprice are injected from the same view, so this check
					// applies to the value sent as "nakedcar".
					if (mbuyprice.getText().toString().indexOf(".") != -1)
					{
						int index = (mbuyprice.getText().toString().indexOf(".") + 1);
						int count = (mbuyprice.getText().toString().length()) - index;
						if (count > 2)
						{
							showMessage(MLAccidentAddAty.this, "裸车价格请输入2位小数!");
							return;
						}
					}

					if (MLStrUtil.isEmpty(description.getText().toString()))
					{
						showMessage(MLAccidentAddAty.this, "请描述车型描述");
					} else if (MLStrUtil.isEmpty(personname.getText().toString()))
					{
						showMessage(MLAccidentAddAty.this, "请输入姓名");
					} else if (MLStrUtil.isEmpty(personphone.getText().toString()))
					{
						showMessage(MLAccidentAddAty.this, "请输入联系电话");
					} else if (!MLStrUtil.isMobileNo(personphone.getText().toString()))
					{
						showMessage(MLAccidentAddAty.this, "手机号格式不正确");
					} else
					{
						fabuAccentCar();
					}
				}
				return;
			}
		}
		showMessage(MLAccidentAddAty.this, "请选择照片");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only 102 skips a cancelled result.
		// Request 100 carries a content Uri in data; 101 zooms with none.
		if (!MLPhotoUtil.IsCancel() || requestCode == 100)
		{
			// Called before the request-code branches. For request 102 the bitmap is fetched again
			// below and stored in the slot.
			MLPhotoUtil.gePhotoBitmap();
			if (requestCode == 100 && data != null)
			{
				MLPhotoUtil.photoZoom(data.getData());
			} else if (requestCode == 101)
			{
				MLPhotoUtil.photoZoom(null);
			} else if (requestCode == 102 && resultCode != RESULT_CANCELED)
			{
				// The adapter item at mPosition is updated in place, filling the slot that opened
				// the chooser.
				MLPhotoModel mModel = (MLPhotoModel) mAdapter.getItem(mPosition);
				mModel.mBitMap = MLPhotoUtil.gePhotoBitmap();
				mModel.path = MLPhotoUtil.getPhotoPath();
				mDataImage.set(mPosition, mModel);
				mAdapter.setData(mDataImage);
			}
		} else
		{
			showMessage(MLAccidentAddAty.this, "操作已取消!");
		}

	}

	private List getImageData()
	{
		// Assigns the field as well as returning it, so onCreate and this method refer to the same
		// list.
		mDataImage = new ArrayList<MLPhotoModel>();

		for (int i = 0; i < 6; i++)
		{
			MLPhotoModel mModel = new MLPhotoModel();
			mDataImage.add(mModel);
		}

		return mDataImage;
	}

	@OnClick(
	{ R.id.titlebar_iv_left })
	private void leftOnclick(View view)
	{
		finish();
	}

	private void choiceTime()
	{

		// The current text is passed so the picker can start from the date already chosen.
		MLDialogUtils.choiceTime(this, time.getText().toString(),
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
					{
						String str_month = "";
						String str_day = "";
						// monthOfYear is zero-based, so it is shifted by one before padding. Month
						// index 2 with day 5 gives "year-03-05".
						if ((monthOfYear + 1) < 10)
						{
							str_month = "0" + (monthOfYear + 1);
						} else
						{
							str_month = "" + (monthOfYear + 1);
						}
						if (dayOfMonth < 10)
						{
							str_day = "0" + dayOfMonth;
						} else
						{
							str_day = "" + dayOfMonth;
						}

						time.setText(year + "-" + str_month + "-" + str_day);
					}
				});
	}

	// 发布事故车
	public void fabuAccentCar()
	{
		Map<String, String> mParams = new HashMap<String, String>();

		mParams.put("cartype", cartype.getText().toString());
		mParams.put("licenseplateTime", time.getText().toString());
		mParams.put("cityName", city.getText().toString());
		mParams.put("mileage", mileage.getText().toString());
		mParams.put("damagedparts", part.getText().toString());
		mParams.put("nakedcar", buyprice.getText().toString());
		mParams.put("displacement", output.getText().toString());
		mParams.put("presalePrice", saleprice.getText().toString());
		mParams.put("carIntroduce", description.getText().toString());
		mParams.put("publisherPhone", personphone.getText().toString());
		mParams.put("publisherName", personname.getText().toString());

		// The city id comes from the cached city object, not from the name picked in the popup, so
		// the two values can differ.
		mParams.put("cityId", MLAppDiskCache.getCityObj().id);
		mParams.put("isSecondFlag", isSecondFlag);
		mParams.put("majorId", MLAppDiskCache.getUser().majorId);

		int imageSize = this.mDataImage.size();
		MLHttpRequestMessage mRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.ADDSECONDCAR,
				mParams, String.class, MLSecondService.getInstance());

		Map<String, Object> mOtherParmas = new HashMap<String, Object>();

		// With six slots this is true in every case, so the list of non-empty paths is always
		// attached.
		if (imageSize > 1)
			mOtherParmas.put("COMMENT_IMAGE", this.getUpLoadImage());

		mRequestMessage.setOtherParmas(mOtherParmas);

		loadData(this, "正在加载，请稍等...", mRequestMessage, new IHttpResultSuccess()
		{
			@Override
			public void success(MLHttpType.RequestType requestType, Object result)
			{
				String str = (String) result;
				// The screen closes only on the exact string "true"; any other result leaves the
				// form open with no message from this callback.
				if (MLStrUtil.compare(str, "true"))
				{
					showMessage(MLAccidentAddAty.this, "发布成功");
					finish();
				}

			}
		});
	}

}
