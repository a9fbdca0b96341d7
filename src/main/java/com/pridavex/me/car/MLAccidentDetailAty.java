/*
 * Shows the detail page of one car listing in one of two modes read from
 * MLAppDiskCache.getCarState(): "1" for an accident car, "2" for a second-hand car. onCreate reads
 * the car id from the intent, prepares the image slider and sends one detail request. Its success
 * callback casts the reply to the model for the current mode, fills the text views, the favourite
 * icon and the slider, and keeps the model. That stored model then gates the call dialog, while
 * the title-bar button posts a favourite toggle and flips its icon. The mode string cartype picks
 * the request type, the callback branch and the call method alike.
 */
package com.pridavex.me.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.model.MLAccendCarDetailData;
import com.pridavex.model.MLSecondCarDetailData;
import com.pridavex.service.MLResgiterService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

//事故车,二手车详情
public class MLAccidentDetailAty extends BaseAct {

	/**
	 * Title bar text; onCreate only replaces the layout's text in accident mode "1".
	 */
	@ViewInject(R.id.titlebar_tv)
	public TextView title;
	/**
	 * Right-hand title bar button used as the favourite toggle; its top compound drawable shows
	 * shoucang or shoucang_pre according to iscollect.
	 */
	@ViewInject(R.id.titlebar_tv_right)
	public TextView collect;
	/**
	 * Image carousel, rebuilt from the detail reply's images array; tapping a page opens the
	 * gallery pop at that position.
	 */
	@ViewInject(R.id.secondcar_iv_images)
	public AbSlidingPlayView mSlider;
	
	
	@ViewInject(R.id.second_tv_cartype)
	public TextView secondcartype;
	@ViewInject(R.id.secondcar_tv_price)
	public TextView price;
	@ViewInject(R.id.secondcar_tv_luoprice)
	public TextView luoprice;
	@ViewInject(R.id.secondcar_tv_date)
	public TextView date;
	@ViewInject(R.id.secondcar_tv_mile)
	public TextView mile;
	@ViewInject(R.id.secondcar_tv_part)
	public TextView part;
	
	
	
	@ViewInject(R.id.secondcar_tv_display)
	public TextView display;
	
	@ViewInject(R.id.secondcar_tv_time)
	public TextView time;
	@ViewInject(R.id.secondcar_tv_miaoshu)
	public TextView miaoshu;
	@ViewInject(R.id.secondcar_tv_name)
	public TextView name;
	@ViewInject(R.id.secondcar_tv_address)
	public TextView maddress;
	
	/**
	 * Assigned only by the detail callback in mode "1", so it stays null until that reply arrives,
	 * and Accidentcall returns early until then.
	 */
	MLAccendCarDetailData mlAccendCarDetailData;
	/**
	 * Assigned only by the detail callback in mode "2"; Secondcall does nothing while it is null.
	 */
	MLSecondCarDetailData mlSecondCarDetailData;
	
	//车id
	private String id = "";
	//判断车的类型，"1"事故车，"2"二手车
	private String cartype = "1";
	//判断收藏的类型
	private String issecond = "1";
	//是否收藏，默认是未收藏
	public boolean iscollect = false;
	
	/**
	 * Holds the images array parsed from the latest detail reply.
	 */
	JSONArray jsonArray;
	
	//滑动控件
    private Bitmap mSliderShow;
    /**
     * Both bitmaps are decoded once in init and passed to setPageLineImage as the shown and hidden
     * page indicator images.
     */
    private Bitmap mSliderHide;
    
	//获取图片的链接地址
	String picpath;
	
	/**
	 * Full image URLs in slider order; the gallery pop receives this list with the tapped
	 * position, so entry i must match the i-th slider view.
	 */
	public List<String> list = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_accident_detail);
		ViewUtils.inject(this);
		// Intent data is expected to be the car id as a String; without it id stays empty and is
		// still sent in the detail request.
		if(getIntentData()!=null){
			id = (String) getIntentData();
		}
		// The mode comes from the disk cache rather than the intent, so it reflects whatever value
		// was last stored there.
		cartype = MLAppDiskCache.getCarState();
		if(MLStrUtil.compare(cartype, "1")){
			title.setText("事故车详情");
			// Accident mode sends isSecondHandCarFlag "0" with the favourite request; any other
			// mode keeps the default "1".
			issecond = "0";
		}
		init();
		initDetail();
		// The favourite icons are loaded here, after initDetail has sent its request; collect and
		// the detail callback both place them in the button's top drawable slot.
		shoucang_pre = getResources().getDrawable(R.mipmap.shoucang_pre);
		shoucang = getResources().getDrawable(R.mipmap.shoucang);
		// setCompoundDrawables draws each drawable inside the bounds it already has, so the icons
		// are sized to their minimum dimensions here; with empty bounds they would not show.
		shoucang_pre.setBounds(0, 0, shoucang_pre.getMinimumWidth(),
        		shoucang_pre.getMinimumHeight());
        shoucang.setBounds(0, 0, shoucang.getMinimumWidth(),
        		shoucang.getMinimumHeight());
	}
	
	private void init() {
		
		mSliderShow = BitmapFactory.decodeResource(getResources(), R.mipmap.fanye2);
		mSliderHide = BitmapFactory.decodeResource(getResources(), R.mipmap.fanye1);
		
		// Stopping the parent from intercepting lets the slider keep horizontal swipes instead of
		// a scrolling parent taking them.
		mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
			 @Override
			public void onTouch(MotionEvent event) {
				// 改为viewpage处理滑动事件
				mSlider.requestDisallowInterceptTouchEvent(true);
			}
		 });
		mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
			 @Override
			public void onClick(int position) {
				 //弹出图片浏览
				 MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(
						 MLAccidentDetailAty.this, list, position);
				 // Anchors the pop, centred, on the first child of the content frame, which is the
				 // root view of aty_accident_detail.
				 _pop.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
							Gravity.CENTER, 0, 0);
			}
	     });
		mSlider.setNavHorizontalGravity(Gravity.RIGHT);
		 //设置页面切换时下方小圆点的效果
		mSlider.setPageLineImage(mSliderShow,mSliderHide);
		
	}
	
	@OnClick(R.id.titlebar_tv_right)
	public void collectOnClick(View view){
		collect();
	}
	
	//点击打电话
    @OnClick(R.id.secondcar_tv_phone)
    public void callOnClick(View view){
    	// Two separate checks, so a mode other than "1" or "2" makes the tap do nothing.
    	if(MLStrUtil.compare(cartype,"1")){
    		Accidentcall();
    	}
    	if(MLStrUtil.compare(cartype,"2")){
    		Secondcall();
    	}
    		
    }
	
	
	
    //收藏图标
    private Drawable shoucang_pre;
    private Drawable shoucang;
    //点击收藏
    private void collect() {
        // The request sends carId and the flag from issecond; the reply is parsed as a plain
        // String, and only the exact text "true" counts as success.
        Map<String, String> map = new HashMap<>();
        map.put("carId", id);
        map.put("isSecondHandCarFlag",issecond);
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.SECONDCARCOLLECT, map, String.class,
                MLResgiterService.getInstance());
        super.loadData(this, "正在加载，请稍等...", message,
                new IHttpResultSuccess() {
                    @Override
                    public void success(MLHttpType.RequestType type, Object data) {
                        String result = (String) data;
                        if (MLStrUtil.compare("true", result)) {
                        	showMessage(MLAccidentDetailAty.this,"操作成功");
                            // iscollect flips only on success, so the icon follows the server: for
                            // example, iscollect false with a "true" reply becomes true and shows
                            // shoucang_pre.
                            if (iscollect) {
                                iscollect = false;
                                collect.setCompoundDrawables(collect
                                		.getCompoundDrawables()[0], shoucang, null, null);
                            } else {
                                iscollect = true;
                                collect.setCompoundDrawables(collect
                                		.getCompoundDrawables()[0], shoucang_pre, null, null);
                            }
                        } else {
                            showMessage(MLAccidentDetailAty.this,"操作失败");
                            // Any other reply shows the unfavoured icon but leaves iscollect as it
                            // was.
                            collect.setCompoundDrawables(collect
                            		.getCompoundDrawables()[0], shoucang, null, null);
                        }
                    }
                });

    }
    
    //打电话联系车主
    public void Accidentcall(){
    	// Returns silently until the mode "1" detail reply has been stored, so a tap on call
    	// before loading ends has no effect.
    	if (mlAccendCarDetailData == null) {
    		return;
    	}
    	AlertDialog alertDialog = MLDialogUtils.getAlertDialog(this)
                .setTitle("提示").setMessage("联系车主"+mlAccendCarDetailData.publisherPhone)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// Dials only after the user confirms, using the same number shown in the
                    	// dialog message.
                    	MLToolUtil.call(MLAccidentDetailAty.this,mlAccendCarDetailData.publisherPhone);
                    }
                }).setNegativeButton("取消", null).show();
        MLDialogUtils.setDialogTitleColor(alertDialog, getResources().getColor(R.color.biz_font_blue));
    }
    
    public void Secondcall(){
    	// Same guard and dialog as Accidentcall, reading the mode "2" model instead.
    	if (mlSecondCarDetailData == null) {
    		return;
    	}
    	AlertDialog alertDialog = MLDialogUtils.getAlertDialog(this)
                .setTitle("提示").setMessage("联系车主"+mlSecondCarDetailData.publisherPhone)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	MLToolUtil.call(MLAccidentDetailAty.this,mlSecondCarDetailData.publisherPhone);
                    }
                }).setNegativeButton("取消", null).show();
        MLDialogUtils.setDialogTitleColor(alertDialog, getResources().getColor(R.color.biz_font_blue));
    }
    
    //请求详情界面
    public void initDetail(){
    	Map<String, String> map = new HashMap<>();
		// Both detail request types send the car id under the key "id".
		map.put("id",id);
    	MLHttpRequestMessage message = null;
    	// Mode decides both request type and reply class: "2" uses SECONDCARDETAIL with
    	// MLSecondCarDetailData, "1" uses ACCENDCARDETAIL with MLAccendCarDetailData.
    	if(MLStrUtil.compare(cartype,"2")){
    		message = new MLHttpRequestMessage(
                    MLHttpType.RequestType.SECONDCARDETAIL, map,
                    MLSecondCarDetailData.class, MLResgiterService.getInstance());
    	}
    	if(MLStrUtil.compare(cartype,"1")){
    		message = new MLHttpRequestMessage(
                    MLHttpType.RequestType.ACCENDCARDETAIL, map,
                    MLAccendCarDetailData.class, MLResgiterService.getInstance());
    	}
		loadData(this, Integer.valueOf(R.string.cm_load_message), message,
				new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType type,
							Object data) {
						// The cast matches the class chosen in initDetail because both checks read
						// the same cartype.
						if (MLStrUtil.compare(cartype,"2")) {
							mlSecondCarDetailData = (MLSecondCarDetailData) data;
							secondcartype.setText(mlSecondCarDetailData.cartype);
							price.setText("￥"+mlSecondCarDetailData.presalePrice);
							luoprice.setText(mlSecondCarDetailData.nakedcar);
							date.setText(mlSecondCarDetailData.releaseTime);
							// Mileage gets the 万公里 unit, so 3.5 is shown as "3.5万公里"; displacement
							// below gets "L" the same way.
							mile.setText(mlSecondCarDetailData.mileage+"万公里");
							part.setText(mlSecondCarDetailData.damagedparts);
							maddress.setText(mlSecondCarDetailData.cityName);
							display.setText(mlSecondCarDetailData.displacement+"L");
							
							time.setText(mlSecondCarDetailData.licenseplateTime);
							miaoshu.setText(mlSecondCarDetailData.carIntroduce);
							// Only "1" marks the car as already favoured; any other value leaves
							// iscollect and the icon unchanged.
							if(MLStrUtil.compare(mlSecondCarDetailData.isCollectionFlag, "1")){
								iscollect = true;
								collect.setCompoundDrawables(collect
			                     .getCompoundDrawables()[0], shoucang_pre, null, null);
							}
							name.setText(mlSecondCarDetailData.publisherName+" "+mlSecondCarDetailData.publisherPhone);
							//滑动控件
							//移除全部view
							mSlider.removeAllViews();
							
							try {
								// images is a JSON array string of relative paths; each path is
								// joined to the fixed image host prefix to form the URL used as
								// view tag and gallery entry. A malformed string is only logged,
								// leaving the slider with the pages added so far.
								jsonArray = new JSONArray(mlSecondCarDetailData.images);
								int k = jsonArray.length();
								 for (int i = 0; i < k; i++) {
									 picpath = jsonArray.getString(i);
									 ImageView image = getImageView();
									 mSlider.addView(image);
			                		 String mImagePath = "http://images.example:81/"+picpath;
			                		 list.add(mImagePath);
			                          image.setTag(mImagePath);
			                          if (!APP.IMAGE_CACHE.get(mImagePath, image)) {
			                          }
			                          //开始滚动
			                          mSlider.stopPlay();
			                          // Play is restarted after each added page, so it is running
			                          // once the last one is added; with an empty array it is
			                          // never started.
			                          mSlider.startPlay();
					                }
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						// Mode "1" branch fills the same views from MLAccendCarDetailData, and
						// also sets the favourite button pressed when the car is already favoured.
						if (MLStrUtil.compare(cartype,"1")) {
							mlAccendCarDetailData = (MLAccendCarDetailData) data;
							secondcartype.setText(mlAccendCarDetailData.cartype);
							price.setText("￥"+mlAccendCarDetailData.presalePrice);
							luoprice.setText(mlAccendCarDetailData.nakedcar);
							date.setText(mlAccendCarDetailData.releaseTime);
							mile.setText(mlAccendCarDetailData.mileage+"万公里");
							part.setText(mlAccendCarDetailData.damagedparts);
							display.setText(mlAccendCarDetailData.displacement+"L");
							time.setText(mlAccendCarDetailData.licenseplateTime);
							miaoshu.setText(mlAccendCarDetailData.carIntroduce);
							maddress.setText(mlAccendCarDetailData.cityName);
							if(MLStrUtil.compare(mlAccendCarDetailData.isCollectionFlag, "1")){
								iscollect = true;
								collect.setPressed(true);
								collect.setCompoundDrawables(collect
			                     .getCompoundDrawables()[0], shoucang_pre, null, null);
							}
							name.setText(mlAccendCarDetailData.publisherName+" "+mlAccendCarDetailData.publisherPhone);
							// Pages from an earlier fill are removed before one view per image
							// entry is added back.
							mSlider.removeAllViews();
							try {
								jsonArray = new JSONArray(mlAccendCarDetailData.images);
								int k = jsonArray.length();
								 for (int i = 0; i < k; i++) {
									 picpath = jsonArray.getString(i);
									 ImageView image = getImageView();
									 mSlider.addView(image);
			                		 String mImagePath = "http://images.example:81/"+picpath;
			                		 list.add(mImagePath);
			                          image.setTag(mImagePath);
			                          if (!APP.IMAGE_CACHE.get(mImagePath, image)) {
			                          }
			                          //开始滚动
			                          mSlider.stopPlay();
			                          mSlider.startPlay();
					                }
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						

					}
				});
    }
    
    
    //生成轮播用的图片控件
    public ImageView getImageView(){
    	// Each page fills its parent and is centre-cropped, so images of any aspect ratio cover
    	// the slider area.
    	ImageView image = new ImageView(this);
		image.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		return image;
    }
    
    /**
     * Back button in the title bar closes the activity.
     */
    @OnClick(R.id.titlebar_iv_left)
	private void leftOnclick(View v) {
		finish();
	}
	

}
