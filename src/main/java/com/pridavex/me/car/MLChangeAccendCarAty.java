/*
 * Publishes an accident car or a second-hand car. The kind comes from
 * MLAppDiskCache.getCarState(), which the list screen sets, and is sent as isSecondFlag. Six empty
 * photo models back the grid. Tapping an empty slot opens MLPhotoUtil's album or camera picker.
 * onActivityResult passes request codes 100 and 101 to MLPhotoUtil.photoZoom, and code 102 stores
 * the resulting bitmap and path in the slot tapped last. An EventBus "del" event of type 1 clears
 * a slot. fabuAccentCar posts the text fields plus the non-empty photo paths, and closes the
 * screen when the server answers "true".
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

public class MLChangeAccendCarAty extends BaseAct{
	@ViewInject(R.id.add_ed_cartype)private EditText cartype;						//车型
	@ViewInject(R.id.add_ed_buyprice)private EditText buyprice;						//购买价格
	@ViewInject(R.id.add_ed_part)private EditText part;									//损坏部位
	@ViewInject(R.id.add_ed_personname)private EditText personname;		//联系人
	@ViewInject(R.id.add_ed_description)private EditText description;		//车况介绍
	@ViewInject(R.id.add_ed_personphone)private EditText personphone;		//电话
	@ViewInject(R.id.add_tv_time)private TextView time;									//上牌时间
	@ViewInject(R.id.add_ed_milie)private EditText mileage;							//里程
	@ViewInject(R.id.add_ed_output)private EditText output;							//排气量
	@ViewInject(R.id.add_tv_city)private TextView city;									//城市
	@ViewInject(R.id.accident_grid_image)private MLScrollGridView mGridView;	//图片
	private MLAccidentAddPhotoAdapter mAdapter;
	/**
	 * Slot index of the last grid tap. The result for request 102 is written into this slot, so it
	 * must be set before the picker opens.
	 */
	private int mPosition;
	/**
	 * "1" or "2" as stored by the list screen. It decides the title and isSecondFlag.
	 */
	private String carstate = "1";					//得到车的类型显示再标题栏
	private String id = "";
	/**
	 * Sent unchanged as the isSecondFlag request parameter.
	 */
	private String isSecondFlag = "0";			//是否是二手车（1.二手车，0.事故车）
	private List<MLPhotoModel> mDataImage = new ArrayList<MLPhotoModel>();
	@ViewInject(R.id.titlebar_tv)private TextView titlebar_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_accident_add);
		ViewUtils.inject(this);
		// Subscribes the del method for MLEventBusModel events. The subscription is removed in
		// onDestroy.
		EventBus.getDefault().register(this, "del", MLEventBusModel.class);
		mDataImage = getImageData();					//将图片控件初始化
		carstate = MLAppDiskCache.getCarState();
		// State "2" gives flag "1". State "1" sets the title and flag "0". Any other value keeps
		// the default "0" and the layout's title.
		if (MLStrUtil.compare(carstate, "2")) 
		{
			isSecondFlag = "1";
		}
		if (MLStrUtil.compare(carstate, "1")) 
		{
			titlebar_tv.setText("发布事故车");
			isSecondFlag = "0";
		}
		mAdapter = new MLAccidentAddPhotoAdapter(MLChangeAccendCarAty.this, R.layout.item_accident_image);
		mGridView.setAdapter(mAdapter);
		mAdapter.setData(mDataImage);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				mPosition = position;
				// Only empty slots open the chooser, so tapping a slot that already holds a photo
				// does nothing here.
				if (mDataImage.get(position).mBitMap == null) {
					String[] items = {"相册", "拍照" };
					AlertDialog alertDialog = MLDialogUtils.getAlertDialog(MLChangeAccendCarAty.this).setItems(items,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									// which is the index in items: 0 for the album, 1 for the
									// camera.
									MLPhotoUtil.choose(MLChangeAccendCarAty.this, which);
								}
							}).create();
					alertDialog.show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 得到需要上传的图片数据
	 */
	@SuppressWarnings("rawtypes")
	private List getUpLoadImage() {
		// Keeps only slots with a path. For example, with two of the six slots filled, this
		// returns a list of two paths.
		List<String> mList = new ArrayList<String>();
		for (MLPhotoModel mlImageModel : mDataImage) {
			if (!MLStrUtil.isEmpty(mlImageModel.path)) {
				mList.add(mlImageModel.path);
			}
		}
		return mList;
	}

	@SuppressWarnings("unused")
	public void del(MLEventBusModel data) 
	{

		// Only type 1 events clear a slot. obj[0] holds the slot index, and that slot is replaced
		// with a fresh empty model so the grid shows it as empty.
		if (data.type == 1) {
			mDataImage.set((Integer) data.obj[0], new MLPhotoModel());
			mAdapter.setData(mDataImage);
		}
	}
	@OnClick(R.id.add_tv_city)public void CityOnClick(View view)
	{
		MLCityPop menuWindow = new MLCityPop(MLChangeAccendCarAty.this, new IEvent<String>() {

			@Override
			public void onEvent(Object source, String eventArg) 
			{
				city.setText(eventArg);
			}
		});
		menuWindow.showAtLocation(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
	}
	@OnClick(R.id.add_tv_time)public void timeOnClick(View view)
	{
		choiceTime();
	}
	@OnClick(R.id.accident_btn_fabu)public void fabuOnClick(View view)
	{
		fabuAccentCar();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Request 100 skips the cancel check and goes on to the data != null test below.
		if (MLPhotoUtil.IsCancel() && requestCode != 100) {
			showMessage(MLChangeAccendCarAty.this, "操作已取消!");
			return;
		}
		MLPhotoUtil.gePhotoBitmap();
		if (requestCode == 100 && data != null) {
			MLPhotoUtil.photoZoom(data.getData());
			return;
		}

		if (requestCode == 101) {
			MLPhotoUtil.photoZoom(null);
			return;
		}

		// Saves the photo into the tapped slot, taking the model from the adapter at mPosition.
		if (requestCode == 102 && resultCode != RESULT_CANCELED) {
			MLPhotoModel model = (MLPhotoModel) mAdapter.getItem(mPosition);
			model.mBitMap = MLPhotoUtil.gePhotoBitmap();
			model.path = MLPhotoUtil.getPhotoPath();
			mDataImage.set(mPosition, model);
			mAdapter.setData(mDataImage);
		}
	}

	/**
	 * 将图片控件初始化
	 */
	private List getImageData() {
		// Assigns the field and also returns it, so the caller's assignment stores the same
		// six-slot list.
		mDataImage = new ArrayList<MLPhotoModel>();
		for (int i = 0; i < 6; i++) {
			MLPhotoModel model = new MLPhotoModel();
			mDataImage.add(model);
		}
		return mDataImage;
	}
	/**
	 * 选择日期
	 */
	private void choiceTime() {

		// The current text of the time field is passed as the dialog's starting value.
		MLDialogUtils.choiceTime(this, time.getText().toString(),new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

						// DatePicker months are zero-based. For example, monthOfYear 2 and
						// dayOfMonth 5 give "03" and "05", which are shown as year + "-03-05".
						String month = monthOfYear + 1 < 10 ? "0"+ (monthOfYear + 1) : "" + (monthOfYear + 1);
						String day = dayOfMonth < 10 ? "0" + dayOfMonth: "" + dayOfMonth;

						time.setText(year + "-" + month + "-" + day);
					}
		});
	}
	/**
	 * 发布车况
	 */
	public void fabuAccentCar() 
	{
		Map<String, String> map = new HashMap<String, String>();
		// Field text is sent as typed, without trimming or checks.
		map.put("cartype", cartype.getText().toString());												//车型
		map.put("licenseplateTime", time.getText().toString());									//上牌时间
		map.put("cityName", city.getText().toString());										//城市名称
		map.put("mileage",mileage.getText().toString());												//里程
		map.put("damagedparts", part.getText().toString());												//损坏部位
		map.put("nakedcar", buyprice.getText().toString());												//购买价格
		map.put("displacement",output.getText().toString());											//排气量
		map.put("carIntroduce", description.getText().toString());									//车况介绍	
		map.put("publisherPhone", personphone.getText().toString());								//电话
		map.put("publisherName", personname.getText().toString());									//联系人
		map.put("cityId", MLAppDiskCache.getCityObj().id);												//cityID
		map.put("isSecondFlag", isSecondFlag);								//是否是二手车（1.二手车，0.事故车）
		// mDataImage is built with six slots, and the updates use set rather than add, so the
		// count stays six.
		int imageCount = mDataImage.size();
		MLHttpRequestMessage requoestMessage = new MLHttpRequestMessage(
				MLHttpType.RequestType.ADDSECONDCAR, map, String.class,
				MLSecondService.getInstance());
		Map<String, Object> mMap = new HashMap<String, Object>();
		
		if (imageCount > 1) {
			mMap.put("COMMENT_IMAGE", getUpLoadImage());
		}
		// Photo paths travel as extra parameters, separate from the form map.
		requoestMessage.setOtherParmas(mMap);
		loadData(MLChangeAccendCarAty.this, "正在加载，请稍等...", requoestMessage,
				new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType type, Object obj) {

						// Only the exact string "true" counts as success. Any other answer leaves
						// the form open without a message.
						if (MLStrUtil.compare((String) obj, "true"))
						{
							showMessage(MLChangeAccendCarAty.this, "发布成功");
							finish();
						}
					}
				});

	}
	@OnClick(R.id.left_op_iv)
	private void leftOnclick(View view)
	{
		// Closes the form from the title bar's left icon without posting anything.
		finish();
	}
}
