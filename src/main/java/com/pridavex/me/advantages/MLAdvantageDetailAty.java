/*
 * Shows the detail page of one advantage or second-hand part. onCreate takes the item id from the
 * intent data and the car state from the disk cache, derives the second-hand flag, sets up the
 * image slider and requests the detail. The detail callback fills the text views, sets the
 * favourite icon and adds one slider page per image, keeping each full URL in list for the gallery
 * popup. The title-bar right button sends a favourite request with the same id and flag and
 * toggles iscollect and its icon; the call button asks for confirmation and then dials the
 * publisher's phone.
 */
package com.pridavex.me.advantages;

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

import com.pridavex.model.MLAdvantageDetailData;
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

/**
 * 优势件/二手件详情
 */
public class MLAdvantageDetailAty extends BaseAct {

    @ViewInject(R.id.secondcar_tv_mile)
    public TextView mile;
    @ViewInject(R.id.secondcar_tv_price)
    public TextView price;
    @ViewInject(R.id.secondcar_tv_luoprice)
    public TextView luoprice;
    @ViewInject(R.id.secondcar_tv_date)
    public TextView date;
    @ViewInject(R.id.second_tv_cartype)
    public TextView secondcartype;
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
    @ViewInject(R.id.titlebar_tv)
    public TextView mtitle;
    @ViewInject(R.id.secondcar_iv_images)
    public ImageView images;
    @ViewInject(R.id.titlebar_tv_right)
    public TextView mright;
    /**
     * Path of the image most recently read from jsonArray; it is overwritten on every loop pass in
     * the detail callback.
     */
    String picpath;

    JSONArray jsonArray;

    private String isSecondFlag = "0"; //是否是二手车 是1 不是0
    private String id = "";
    private String cartype = "1"; //车辆类型 二手车2 优势件是1
    private String carstate = "1";

    @ViewInject(R.id.biz_shop_sider)
    public AbSlidingPlayView mSlider;
    /**
     * Page-indicator bitmaps for the slider, passed as the selected and unselected images in init.
     */
    private Bitmap mSliderShow;
    private Bitmap mSliderHide;

    /**
     * Favourite icons: shoucang_pre marks a collected item and shoucang an uncollected one; both
     * get bounds in onCreate.
     */
    private Drawable shoucang_pre;
    private Drawable shoucang;

    MLAdvantageDetailData mlSecondCarDetailData;
    /**
     * Tracks whether the item is collected; it is set from the detail response and toggled after
     * each successful favourite request.
     */
    public boolean iscollect = false;

    /**
     * Full image URLs in slider order, so a click on slider page n opens the gallery at the same
     * URL index n.
     */
    public List<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_advantage_detail);
        ViewUtils.inject(this);
        if (getIntentData() != null) {
            id = (String) getIntentData();
            // Both cartype and carstate are read from the same cached car state, so they always
            // hold the same value here.
            cartype = MLAppDiskCache.getCarState();
            carstate = MLAppDiskCache.getCarState();
        }
        // Maps the car state to the request flag: "2" gives isSecondFlag "1", and "1" gives "0".
        // Any other value keeps the default "0".
        if (MLStrUtil.compare(carstate, "2")){
            isSecondFlag = "1";
        }
        if (MLStrUtil.compare(carstate, "1")) {
            isSecondFlag = "0";
        }
        init();
        initDetail();
        shoucang_pre = this.getResources().getDrawable(R.mipmap.shoucang_pre);
        shoucang = this.getResources().getDrawable(R.mipmap.shoucang);
        // setCompoundDrawables draws a drawable inside its own bounds, so without these calls the
        // icons would have zero size.
        shoucang_pre.setBounds(0, 0, shoucang_pre.getMinimumWidth(), shoucang_pre.getMinimumHeight());
        shoucang.setBounds(0, 0, shoucang.getMinimumWidth(), shoucang.getMinimumHeight());

    }


    private void init() {

        //设置自定义底部条
        mSliderShow = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fanye2);
        mSliderHide = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fanye1);
        mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {

            @Override
            public void onTouch(MotionEvent event) {
                // Stops ancestor views from taking over the touch stream, so horizontal swipes
                // stay with the slider.
                mSlider.requestDisallowInterceptTouchEvent(true);
            }
        });

        //监听item
        mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {

                MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(MLAdvantageDetailAty.this, MLAdvantageDetailAty.this.list, position);
                // Anchors the popup at the first child of the content frame, which is the
                // activity's root layout, centred on screen.
                _pop.showAtLocation(((ViewGroup) MLAdvantageDetailAty.this.findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);

            }
        });
        mSlider.setNavHorizontalGravity(Gravity.RIGHT);

        mSlider.setPageLineImage(mSliderShow, mSliderHide);
    }


    @OnClick(R.id.titlebar_tv_right)
    public void collectOnClick(View view) {
        collect();
    }


    /**
     * Sends the id and second-hand flag to the favourite endpoint, which answers with a plain
     * string.
     */
    private void collect() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("isSecondHandFlag", isSecondFlag);
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.ADVANTAGECOLLECT,
                map, String.class,
                MLResgiterService.getInstance());
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                String res = (String) result;
                // Only the exact reply "true" counts as success. It flips the state: if the item
                // was collected it shows shoucang and clears iscollect, otherwise it sets
                // iscollect and shows shoucang_pre.
                if (MLStrUtil.compare("true", res)) {
                    showMessage(MLAdvantageDetailAty.this, "收藏成功");
                    if (iscollect == true) {
                        // Keeps the existing left drawable and puts the icon in the top slot,
                        // clearing right and bottom.
                        mright.setCompoundDrawables(mright.getCompoundDrawables()[0], shoucang, null, null);
                        iscollect = false;
                    } else {
                        iscollect = true;
                        mright.setCompoundDrawables(mright.getCompoundDrawables()[0], shoucang_pre, null, null);
                    }
                } else {
                    showMessage(MLAdvantageDetailAty.this, "收藏失败");
                    // On any other reply the uncollected icon is shown, but iscollect is left
                    // unchanged.
                    mright.setCompoundDrawables(mright.getCompoundDrawables()[0], shoucang, null, null);
                }
            }
        });

    }

    public void initDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("isSecondHandFlag", isSecondFlag); //是否是二手车 是1 不是0
        MLHttpRequestMessage message = null;
        // The two branches differ only in the title text. If cartype is neither "1" nor "2",
        // message stays null when it is passed to loadData.
        if (MLStrUtil.compare(cartype, "2")) {
            message = new MLHttpRequestMessage(
                    MLHttpType.RequestType.ADVANTAGEDETAIL,
                    map, MLAdvantageDetailData.class,
                    MLResgiterService.getInstance());
            mtitle.setText("二手件详情");
        }
        if (MLStrUtil.compare(cartype, "1")) {
            message = new MLHttpRequestMessage(
                    MLHttpType.RequestType.ADVANTAGEDETAIL,
                    map, MLAdvantageDetailData.class,
                    MLResgiterService.getInstance());
            mtitle.setText("优势件详情");
        }
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object obj) {
                mlSecondCarDetailData = (MLAdvantageDetailData) obj;
                mile.setText(mlSecondCarDetailData.carSubtyps);
                // The price gets a yuan sign prefix, and below the displacement gets an "L"
                // suffix, so "1.6" is shown as "1.6L".
                price.setText("￥" + mlSecondCarDetailData.presentPrice);
                luoprice.setText(mlSecondCarDetailData.originalPrice);
                date.setText(mlSecondCarDetailData.releaseTime);
                part.setText(mlSecondCarDetailData.quality);
                display.setText(mlSecondCarDetailData.cityName);
                time.setText(mlSecondCarDetailData.displacement + "L");
                miaoshu.setText(mlSecondCarDetailData.introduce);
                name.setText(mlSecondCarDetailData.publisherName + " " + mlSecondCarDetailData.publisherPhone);
                secondcartype.setText(mlSecondCarDetailData.productName);

                // Only "1" marks the item as collected; any other value leaves iscollect and the
                // icon as they were.
                if (MLStrUtil.compare(mlSecondCarDetailData.isCollection, "1")) {
                    iscollect = true;
                    mright.setCompoundDrawables(mright.getCompoundDrawables()[0], shoucang_pre, null, null);
                }

                // Clears old pages so the slider holds exactly one view per image in the new
                // response.
                mSlider.removeAllViews();
                try {
                    // images is a JSON array string of relative paths. For ["a.jpg","b.jpg"] the
                    // loop adds two pages and two full URLs to list.
                    jsonArray = new JSONArray(mlSecondCarDetailData.images);
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        picpath = jsonArray.getString(i);
                        ImageView itemView = getImageView();
                        mSlider.addView(itemView);
                        //下载图片
                        String imageUrl = "http://files.example:81/" + picpath;
                        list.add(imageUrl);
                        // The URL is stored as the view's tag before the cache lookup, which
                        // either fills the view or returns false, and the false branch does
                        // nothing.
                        itemView.setTag(imageUrl);
                        if (!APP.IMAGE_CACHE.get(imageUrl, itemView)) {
                            //图片未下载,显示空白图片
                        }
                        mSlider.stopPlay();
                        mSlider.startPlay();
                    }
                } catch (JSONException e) {
                    // A malformed images string is only logged, so pages added before the bad
                    // entry stay in the slider.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a slider page that fills its parent and crops the image to cover it.
     */
    public ImageView getImageView() {
        ImageView mImageView = new ImageView(this);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(mParams);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @OnClick(R.id.advantages_bt_call)
    public void callOnClick(View view) {
        // 详情尚未加载完成时忽略点击
        if (mlSecondCarDetailData == null) {
            return;
        }
        call(mlSecondCarDetailData.publisherPhone);
    }


    private void call(final String phone) {
        // An empty number shows no dialog; otherwise confirming dials the number through
        // MLToolUtil.call and cancelling just closes the dialog.
        if (!MLStrUtil.isEmpty(phone)) {
            AlertDialog builder = MLDialogUtils.getAlertDialog(this).setTitle("提示").setMessage("联系车主" + phone).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MLToolUtil.call(MLAdvantageDetailAty.this, phone);

                }
            }).setNegativeButton("取消", null).show();
            // The title colour is applied to the dialog already returned by show().
            MLDialogUtils.setDialogTitleColor(builder, MLAdvantageDetailAty.this.getResources().getColor(R.color.biz_font_blue));
        }
    }


    @OnClick(R.id.titlebar_iv_back)
    public void backOnClick(View view){
        finish();
    }
}
