/*
 * Runs the points mall home screen. onCreate wires pull-to-refresh paging, the product grid and
 * the banner slider, then fires three requests: one product page, the banner entries and the
 * user's point balance. Products come 20 per page, and nowPage and mIsRefresh, set by the pull
 * listeners before each call, decide whether a result replaces the grid or is appended to it. The
 * balance request displays the points and caches them on disk, where MLIntegralDetailAty reads
 * them to decide whether an exchange is allowed. The remaining buttons open the lottery, sign-in,
 * exchange-process and rule screens.
 */
package com.pridavex.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;
import cn.ml.base.widget.sample.MLScrollGridView;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.adapter.MLBizShopAdapter;
import com.pridavex.biz.MLBizDetailAty;
import com.pridavex.biz.MLPointLuckAty;
import com.pridavex.biz.MLSignAty;
import com.pridavex.model.MLPointShopData;
import com.pridavex.model.MLShopInterData;
import com.pridavex.model.MLSiderAdData;
import com.pridavex.model.MLSignData;
import com.pridavex.service.MLBizSaleService;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLLoginService;
import com.pridavex.service.MLPointShopServie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 积分商城
 */
public class MLIntegralListAty extends BaseAct {

    /**
     * Holds the last page returned by initPointShop; a grid tap overwrites it with the adapter's
     * list.
     */
    List<MLPointShopData> datas;

    @ViewInject(R.id.biz_sv)
    private ScrollView mScrollView;

    @ViewInject(R.id.refresh_layout)
    private AbPullToRefreshView mlpulliview;


    /**
     * 1-based page number sent with each product request. Pull-down resets it to 1 and pull-up
     * raises it before the request goes out.
     */
    private int nowPage = 1;

    @ViewInject(R.id.shop_tv_jfnum)
    private TextView mshopifnum;//积分

    /**
     * 滑动指示条两种图片
     */
    private Bitmap mSliderHide;

    private Bitmap mSliderShow;

    /**
     * Indicator bitmaps decoded in onStart for initSliderView, separate from the pair decoded in
     * initView.
     */
    Bitmap mHide;
    Bitmap mShow;

    @ViewInject(R.id.biz_shop_sider)
    private AbSlidingPlayView mSlider;

    JSONArray jsonArray;

    /**
     * Banner entries from initSlider; slider tap positions index this list, which must already be
     * filled when a banner is tapped.
     */
    List<MLShopInterData> mlShopIntegerdatas;

    /**
     * Written only by initSider and read only by initSliderView.
     */
    List<MLSiderAdData> mlSiderAdDatas;

    @ViewInject(R.id.itemconvert_tv_icom)
    private ImageView mIvicom;

    @ViewInject(R.id.itemshop_tv_jf)
    private TextView mTvjf;

    @ViewInject(R.id.biz_shop_grid)
    public MLScrollGridView mlScrollGridView;

    /**
     * Set by the pull listeners before each request. The product callback uses it to choose
     * between setData and addData and to pick which pull indicator to finish.
     */
    private boolean mIsRefresh = false;

    private MLBizShopAdapter mlBizShopAdapter;

    String picpath;

    @ViewInject(R.id.itemshop_tv_jfnum)
    private TextView mTvjfnum;

    @ViewInject(R.id.itemshop_tv_name)
    private TextView mTvname;

    @ViewInject(R.id.biz_ll)
    private LinearLayout mbizll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_biz_shop);
        ViewUtils.inject(this);

        // Pull-down starts again from page 1 and marks the request as a refresh, so the result
        // replaces the grid contents.
        mlpulliview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                initPointShop();
            }
        });

        // Pull-up asks for the next page; with mIsRefresh false the callback appends it to the
        // grid.
        mlpulliview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                mIsRefresh = false;
                nowPage++;
                initPointShop();

            }
        });

        // initList creates the adapter that the product callback writes to, so it runs before the
        // first product request.
        initView();

        initList();

        initPointShop();

        initSlider();
        initperson();


    }

    //人员信息

    public void initperson() {
        // MLAppDiskCache.getUser() is dereferenced directly, so a user must already be cached when
        // this screen opens.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MECHANIC, map, MLSignData.class, MLBizService.getInstance());
        loadData(MLIntegralListAty.this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType t, Object obj) {
                MLSignData datas = (MLSignData) obj;
                // MLIntegralDetailAty later parses this same integral string with Integer.valueOf
                // to compare it with a product's price.
                mshopifnum.setText(datas.integral);

                //保存用户积分信息（保存在 phone 字段中）
                MLAppDiskCache.setPhone(datas.integral);
            }
        });
    }

    private void initView() {
        /**
         * 初始化滑动指示条的图片
         */
        mSliderShow = BitmapFactory.decodeResource(getResources(),
                R.mipmap.fanye2);
        mSliderHide = BitmapFactory.decodeResource(getResources(),
                R.mipmap.fanye1);
        mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                //触摸到滑动控件，拦截父控件的事件
                mSlider.requestDisallowInterceptTouchEvent(true);
            }
        });
        mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {

            @Override
            public void onClick(int position) {
                // Opens the business detail screen with the id of the banner entry at the tapped
                // position.
                startAct(MLIntegralListAty.this, MLBizDetailAty.class, mlShopIntegerdatas.get(position).id);
            }
        });

        mSlider.setNavHorizontalGravity(Gravity.RIGHT);
        mSlider.setPageLineImage(mSliderShow, mSliderHide);


    }

    private void initList() {
        mlBizShopAdapter = new MLBizShopAdapter(this, R.layout.item_biz_pointshop);
        mlScrollGridView.setAdapter(mlBizShopAdapter);
        mlScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id passed on comes from the adapter's list at the tapped grid position, not
                // from the single page last stored by initPointShop.
                datas = mlBizShopAdapter.getList();
                startAct(MLIntegralListAty.this, MLIntegralDetailAty.class, datas.get(position).id);
            }
        });
    }


    /**
     * Decodes the second indicator pair each time the activity starts; initSliderView uses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        mShow = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.shop_an_pre);
        mHide = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.shop_an);
    }

    /**
     * Rebuilds the slider from mlSiderAdDatas with the onStart indicator images. It iterates that
     * list directly, so initSider must have returned first.
     */
    private void initSliderView() {
        mSlider.removeAllViews();
        mSlider.setNavHorizontalGravity(Gravity.RIGHT);
        /**
         * 自定义导航页点
         */
        mSlider.setPageLineImage(mShow, mHide);

        for (MLSiderAdData data : mlSiderAdDatas) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imgUrl = "http://files.example:81/" + data.picture;
            image.setTag(imgUrl);
            if (!APP.IMAGE_CACHE.get(imgUrl, image)) {
            }
            mSlider.addView(image);
        }
        // Replaces the item listener set in initView with one that does nothing, so banner taps
        // open no screen after this runs.
        mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {

            @Override
            public void onClick(int position) {
            }
        });
    }

    public void initSider() {
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.POINTSHOPAD, MLSiderAdData.class, MLLoginService.getInstance());
        message.setResList(true);
        loadData(MLIntegralListAty.this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType t, Object obj) {
                mlSiderAdDatas = (List<MLSiderAdData>) obj;
            }
        });
    }

    /**
     * Sends nowPage and a fixed page size of 20. Only the first non-refresh load passes a loading
     * message; later pages and pull-down refreshes pass null instead.
     */
    private void initPointShop() {
        Map<String, String> map = new HashMap<>();
        map.put("nowPage", "" + nowPage);
        map.put("pageSize", "20");
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.POINTSHOP, map,
                MLPointShopData.class, MLPointShopServie.getInstance());
        message.setResList(true);
        String load = null;
        // On the first call from onCreate, mIsRefresh is false and nowPage is 1, so the message is
        // used; a pull-up to page 2 or any pull-down skips it.
        if (!mIsRefresh && nowPage == 1) {
            load = MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        loadData(MLIntegralListAty.this, load, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType t, Object obj) {
                datas = (List<MLPointShopData>) obj;
                // A refresh finishes the header animation and replaces the grid. Every other load,
                // including the first, finishes the footer and appends the page to what the
                // adapter already holds.
                if (mIsRefresh) {
                    mlpulliview.onHeaderRefreshFinish();
                    mlBizShopAdapter.setData(datas);
                } else {
                    mlpulliview.onFooterLoadFinish();
                    mlBizShopAdapter.addData(datas);
                }
            }
        });
    }


    @OnClick(R.id.shop_btn_lottery)
    public void lotteryOnClick(View view) {
        startAct(this, MLPointLuckAty.class);
    }

    //签到
    @OnClick(R.id.sign)
    public void signOnClick(View view) {
        startAct(this, MLSignAty.class);
    }


    /**
     * Fetches banner entries for the cached city, dereferencing MLAppDiskCache.getCityObj()
     * directly, and rebuilds the slider pages in response order.
     */
    private void initSlider() {
        Map<String, String> map = new HashMap<>();
        map.put("cityId", MLAppDiskCache.getCityObj().id);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.POINTSHOPAD, map, MLShopInterData.class, MLBizSaleService.getInstance());
        message.setResList(true);
        loadData(MLIntegralListAty.this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType t, Object obj) {
                mlShopIntegerdatas = (List<MLShopInterData>) obj;
                // Clearing first keeps a repeated success from stacking duplicate pages.
                mSlider.removeAllViews();
                for (int i = 0; i < mlShopIntegerdatas.size(); i++) {

                    ImageView image = getImageView();
                    mSlider.addView(image);
                    String imgUrl = "http://files.example:81/" + mlShopIntegerdatas.get(i).companyPicture;
                    image.setTag(imgUrl);
                    // When the cache lookup returns false, resource 0 clears the view's drawable
                    // so no earlier picture stays shown.
                    if (!APP.IMAGE_CACHE.get(imgUrl, image)) {
                        image.setImageResource(0);
                    }
                }
                mSlider.stopPlay();
                mSlider.startPlay();
            }
        });

    }

    //兑换流程
    @OnClick(R.id.sh_ll_idg_ex)
    public void convertOnClick(View view) {
        startAct(MLIntegralListAty.this, MLIntegralConvertAty.class);
    }

    //积分兑换规则
    @OnClick(R.id.btn_integralr)
    public void convertrighr(View view) {
        startAct(MLIntegralListAty.this, MLIntegralRuleAty.class);
    }

    /**
     * Builds each banner page to fill the slider and centre-crop its picture, the same way
     * MLIntegralDetailAty builds its pages.
     */
    public ImageView getImageView() {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /**
     * The title-bar back arrow simply finishes the activity.
     */
    @OnClick(R.id.left)
    private void leftOnclick(View view) {
        finish();
    }
}
