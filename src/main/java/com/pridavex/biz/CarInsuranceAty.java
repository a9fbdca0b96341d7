/*
 * Shows the car-insurance home screen: an image slider on top and a list of insurance companies
 * below, both filled from server requests through loadData. onCreate wires the views and fetches a
 * name that is stored in the disk cache. onResume reloads the slider and the list each time the
 * screen comes back. Tapping a company opens AutoInsuanAty with its id, and long-pressing one
 * sends a delete request for that id. The title bar buttons either open InsuranceRecordAty or
 * close the screen.
 */
package com.pridavex.biz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.widget.sample.MLNoScrollListView;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.adapter.CarInsuranceAdapter;
import com.pridavex.model.CarInsuranceNameData;
import com.pridavex.model.MLBizSliderData;
import com.pridavex.model.MLCarInsurance;
import com.pridavex.service.MLBizSaleService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车险首页
 */
public class CarInsuranceAty extends BaseAct{

	//获取布局标签
	@ViewInject(R.id.biz_slider)
	private AbSlidingPlayView mSlider;
	@ViewInject(R.id.biz_list)
	private MLNoScrollListView bizList;

	/**
	 * Created once in onCreate; insurancecompany replaces its data on every resume.
	 */
	private CarInsuranceAdapter carInsuranceAdapter;
	private Bitmap mSliderShow;
	private Bitmap mSliderHide;
	/**
	 * Holds the last slider response; a successful load replaces it whole.
	 */
	private List<MLBizSliderData> mDataSlider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_car_insurance);
		ViewUtils.inject(this);//使注释生效的代码

		// Requested only once per creation, unlike the slider and the company list, which onResume
		// reloads.
		getName();

		//获取适配器,第一参数该类，第二参数标签
		carInsuranceAdapter=new CarInsuranceAdapter(this, R.layout.item_car_insurance);
		bizList.setAdapter(carInsuranceAdapter);
		//点击item事件
		bizList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MLCarInsurance mlCarInsurance = (MLCarInsurance)parent.getAdapter().getItem(position);
				// The numeric id becomes a String by concatenation before it is passed to the next
				// screen.
				startAct(CarInsuranceAty.this, AutoInsuanAty.class, ""+mlCarInsurance.id);
			}
		});
		//长按事件
		bizList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MLCarInsurance mlCarInsurance = (MLCarInsurance)parent.getAdapter().getItem(position);
				deleteInquiryRecord(""+mlCarInsurance.id);
				// Returning true consumes the long press, so Android does not also deliver the
				// item click and open AutoInsuanAty for the same row.
				return true;
			}
		});
		mSliderShow = BitmapFactory.decodeResource(getResources(),
				R.mipmap.fanye2);
		mSliderHide = BitmapFactory.decodeResource(getResources(),
				R.mipmap.fanye1);
		mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {
				// Stops parent views from intercepting the gesture, so horizontal swipes stay with
				// the slider instead of scrolling the page.
				mSlider.requestDisallowInterceptTouchEvent(true);
				
			}
		});
		mSlider.setNavHorizontalGravity(Gravity.RIGHT);
		mSlider.setPageLineImage(mSliderShow, mSliderHide);
	}

	@Override
	public void onResume() {
		// Loading here rather than in onCreate refreshes both the slider and the company list
		// every time the user returns to this screen.
		super.onResume();

		//初始化轮播
		initSlider();
		//获取保险公司列表
		insurancecompany();

	}

	private void getName() {
		Map<String, String> map = new HashMap<String, String>();

		MLHttpRequestMessage req = new MLHttpRequestMessage(
				MLHttpType.RequestType.GET_NAME, map,
				CarInsuranceNameData.class, MLBizSaleService.getInstance());
		loadData(this, req, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				CarInsuranceNameData carInsuranceNameData = (CarInsuranceNameData) obj;
				// Concatenating with an empty string turns a null name into the text "null", so
				// the cache never receives a null value.
				MLAppDiskCache.setCar(carInsuranceNameData.name + "");
			}
		});
	}

	private void initSlider() {
		Map<String, String> map = new HashMap<String, String>();

		MLHttpRequestMessage req = new MLHttpRequestMessage(
				MLHttpType.RequestType.FIND_INSURANCE_IMAGES, map,
				MLBizSliderData.class, MLBizSaleService.getInstance());
		// Marks the response as a list, which is why success casts obj to List.
		req.setResList(true);
		loadData(getBaseContext(), req, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				mDataSlider = (List<MLBizSliderData>) obj;

				// Clearing first keeps repeated onResume calls from stacking duplicate pages onto
				// the slider.
				mSlider.removeAllViews();
				for (int i = 0; i < mDataSlider.size(); i++) {

					ImageView img = getImageView();
					mSlider.addView(img);

					String imgUrl = "http://img.example:81/"
							+ mDataSlider.get(i).picture;
					img.setTag(imgUrl);
					// When the cache reports no image for this URL, resource 0 is set, so the page
					// shows no picture for now.
					if (!APP.IMAGE_CACHE.get(imgUrl, img))
						img.setImageResource(0);

				}
				// Stopping before starting restarts playback over the freshly added pages.
				mSlider.stopPlay();
				mSlider.startPlay();
			}
		});
	}

	//获取保险公司列表
		private void insurancecompany(){

			Map<String, String> map=new HashMap<String, String>();
			//创建请求message对象，参数分别为请求类型，参数集合，声明的model类，service实例
			MLHttpRequestMessage req=new MLHttpRequestMessage(MLHttpType.RequestType.FIND_ALL_INSURANCE_COMPANY, map, MLCarInsurance.class
					, MLBizSaleService.getInstance());
			req.setResList(true);
			loadData(getBaseContext(), req, new IHttpResultSuccess() {
				@Override
				public void success(MLHttpType.RequestType type, Object obj) {
					//读取接口数据，声明为相应的list
					 List<MLCarInsurance> mlCarInsurances=(List<MLCarInsurance>) obj;
					//赋值给适配器
					 carInsuranceAdapter.setData(mlCarInsurances);
				}
			});
		}
	private void deleteInquiryRecord(String id) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);

		MLHttpRequestMessage req = new MLHttpRequestMessage(
				MLHttpType.RequestType.DELETE_INQUIRY_RECORD, map,
				String.class, MLBizSaleService.getInstance());
		loadData(getBaseContext(), req, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				// parseBoolean yields true only for the text "true" in any letter case; null or
				// any other reply counts as failure, and no message is shown.
				Boolean isSucc = Boolean.parseBoolean((String)obj);


				if(isSucc) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"删除成功", Toast.LENGTH_SHORT);
					toast.show();
				}

			}
		});
	}
	/**
	 * The left title button closes the screen; the right one opens the purchase record list.
	 */
	@OnClick({R.id.titlebar_tv_left,
		R.id.titlebar_tv_right
			})
	private void allOnClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_tv_right:
				startAct(CarInsuranceAty.this,  InsuranceRecordAty.class);
				break;
		case R.id.titlebar_tv_left:
			finish();
			break;
		}
	}
	/**
	 * Builds one full-size, center-cropped slider page; initSlider calls it once per slider item.
	 */
	public ImageView getImageView() {
		ImageView img = new ImageView(getBaseContext());
		img.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return img;
	}

}
