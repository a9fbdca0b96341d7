/*
 * Shows one points-mall product. onCreate reads the product id passed in the intent, fires the
 * detail request, then sets up the WebView and the picture slider. When the request succeeds, the
 * callback fills the price, contact and name fields and compares the product's point price with
 * the user's points cached on disk. It then loads the detail page into the WebView and rebuilds
 * the slider pages from the productPictures JSON array. Tapping a slider page opens a gallery
 * built from the same JSON, the call icon offers to dial the merchant, and the redeem button
 * checks for a saved address before moving to the balance screen.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import cn.ml.base.widget.sample.MLScrollWebView;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.me.MLSiteAddAty;
import com.pridavex.model.MLIntegralData;
import com.pridavex.model.MLLoginaddressData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLSettingService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MLIntegralDetailAty extends BaseAct {
    /**
     * Stays empty when the intent carries no data; it is sent as-is in the detail request and
     * passed on unchanged to the balance screen.
     */
    private String IntegralProductId="";

    @ViewInject(R.id.house_info_banner_img)
    public AbSlidingPlayView houseimg;

    /**
     * Holds the raw picture paths from the last getImageData call, before the file host prefix is
     * added.
     */
    public List<String> list;
    /**
     * Injected from the same view id as mlScrollWebView below, so both fields refer to one widget.
     */
    @ViewInject(R.id.productdetail_vb)
    public MLScrollWebView webView;

    @ViewInject(R.id.integral_tv_price)
    public TextView price;

    @ViewInject(R.id.integral_tv_phone)
    public TextView phone;

    @ViewInject(R.id.integral_tv_pointnum)
    public TextView pointnum;

    private Bitmap mSliderHide;

    private Bitmap mSliderShow;

    @ViewInject(R.id.second_tv_cartype)
    public TextView mcartype;

    String picpath;

    /**
     * Null until the detail request succeeds. The call handler checks for null, but getImageData
     * dereferences it directly, so it must only run after that request has returned.
     */
    private MLIntegralData datas;

    @ViewInject(R.id.biz_btn_product)
    public TextView mproduct;

    List<MLLoginaddressData> mlLoginaddressData;

    JSONArray jsonArray;

    WebSettings webset;

    @ViewInject(R.id.productdetail_vb)
    public MLScrollWebView mlScrollWebView;

    @ViewInject(R.id.bizdetail_iv_call)
    public ImageView mcall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_biz_productdatail);
        ViewUtils.inject(this);

        // A null result from getIntentData leaves the id as the empty string.
        if (getIntentData() != null) {
            IntegralProductId = (String) getIntentData();
        }

        // The request is sent before initView and init configure the views; its callback writes to
        // fields that ViewUtils.inject has already filled.
        initMLIntegralDetail();

        initView();

        init();
    }

    private void initView() {
        webset = webView.getSettings();
        webset.setUseWideViewPort(true);
        webset.setLoadWithOverviewMode(true);
        // Two clients are set in a row, and only the one set last stays attached to the WebView.
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                }
        );
        // Returning false lets the WebView load tapped links itself instead of handing them to
        // another app, so the pages build up the history that onKeyDown walks back through.
        webView.setWebViewClient(new WebViewClient() {// 不调用手机自带的浏览器作为内核
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;

            }
        });
    }


    /**
     * Back first steps through the WebView's own history; only when there is no earlier page does
     * the key fall through to the default handling, which closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets up slider behaviour and indicator images only; the pages themselves are added later by
     * the detail callback.
     */
    private void init() {
        /**
         * 初始化滑动指示条的图片
         */
        mSliderShow = BitmapFactory.decodeResource(getResources(),
                R.mipmap.fanye2);
        mSliderHide = BitmapFactory.decodeResource(getResources(),
                R.mipmap.fanye1);
        houseimg.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                //触摸到滑动控件，拦截父控件的事件
                houseimg.requestDisallowInterceptTouchEvent(true);
            }
        });
        // The gallery list is rebuilt from datas on every tap, and position lines up with it
        // because the slider pages were added in the same productPictures order.
        houseimg.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {

            @Override
            public void onClick(int position) {
                MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(MLIntegralDetailAty.this,
                        getImageData(), position);
                // Anchored to the root view of this activity's layout, the first child of the
                // content frame, centred with no offset.
                _pop.showAtLocation(
                        ((ViewGroup) MLIntegralDetailAty.this.findViewById(android.R.id.content))
                                .getChildAt(0), Gravity.CENTER, 0, 0);
            }
        });

        /**
         * 设置页码图片位置
         */
        houseimg.setNavHorizontalGravity(Gravity.RIGHT);
        /**
         * 自定义导航页点
         */
        houseimg.setPageLineImage(mSliderShow, mSliderHide);
    }



    /**
     * Parses productPictures into path strings and prefixes each with the file host. A JSON error
     * is only logged and keeps the paths read so far; for example, if the third entry lacks
     * "path", the gallery shows the first two pictures.
     */
    private List<String> getImageData() {
        List<String> listimage = new ArrayList<String>();
        List<String> paths = new ArrayList<String>();
        try {

            // Reassigns the shared jsonArray and picpath fields, which the detail callback also
            // writes.
            jsonArray = new JSONArray(datas.productPictures);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                picpath = jsonArray.getJSONObject(i).getString("path");
                paths.add(picpath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list = paths;
        for (int i = 0; i < list.size(); i++) {
            listimage.add("http://files.example:81/" + list.get(i));
        }
        return listimage;


    }

    private void initMLIntegralDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("IntegralProductId", IntegralProductId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MLINTEGRALDETAIL, map, MLIntegralData.class, MLBizService.getInstance());
        loadData(MLIntegralDetailAty.this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType t, Object obj) {
                datas = (MLIntegralData) obj;
                price.setText(" 市场价：￥"+datas.marketPrice);
                // ORs in the strike-through flag so the paint's existing flags stay set, and the
                // market price is drawn crossed out.
                price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                phone.setText(datas.mobile);
                pointnum.setText(datas.price);
                mcartype.setText(datas.name);

                //读取缓存的用户积分（保存在 phone 字段中）
                String integral= MLAppDiskCache.getPhone();

                //判断当前积分是否充足
                if(Integer.valueOf(integral)<Integer.valueOf(datas.price)){
                    // Reached when the cached points are below the product price, e.g. 150 against
                    // 200. Both strings must parse as integers, or Integer.valueOf throws
                    // NumberFormatException inside the callback. A disabled button gets no click,
                    // so bizproductOnclick cannot start the exchange.
                    mproduct.setEnabled(false);
                    mproduct.setBackgroundDrawable(getResources().getDrawable(R.drawable.cm_btn_gray));
                    mproduct.setTextColor(Color.WHITE);
                    mproduct.setEnabled(false);
                    mproduct.setText("积分不足");
                }

                //加载图文详情
                webView.loadUrl(cn.bc.http.APIConstants.at("http://web.example:8080/lollipop/webview/getIntegralProductDetail?integralProductId=" + datas.id));

                // Clears earlier pages so a repeated success does not append duplicates, then adds
                // one full-size ImageView per picture in JSON order.
                houseimg.removeAllViews();
                try {

                    jsonArray = new JSONArray(datas.productPictures);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        picpath = jsonArray.getJSONObject(i).getString("path");
                        ImageView image = getImageView();
                        houseimg.addView(image);
                        String imgUrl = "http://files.example:81/" + picpath;
                        // The tag carries the URL alongside the view passed to
                        // APP.IMAGE_CACHE.get; a false return leads to no further action here.
                        image.setTag(imgUrl);
                        if (!APP.IMAGE_CACHE.get(imgUrl, image)) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                houseimg.stopPlay();
                houseimg.startPlay();
            }
        });
    }



    /**
     * Does nothing until the detail request has filled datas.
     */
    @OnClick(R.id.bizdetail_iv_call)
    private void calltOnclick(View view) {

        if (datas != null) {
            call( datas.mobile);
        }
    }

    /**
     * An empty or missing number shows no dialog. The number is only dialled after the positive
     * button is pressed; the negative button just dismisses.
     */
    private void call(final String phone) {
        if(!MLStrUtil.isEmpty(phone)) {
            AlertDialog builder = MLDialogUtils.getAlertDialog(this)
                    .setTitle("提示")
                    .setMessage("联系商家"+phone)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MLToolUtil.call(MLIntegralDetailAty.this, phone);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            MLDialogUtils.setDialogTitleColor(builder, getResources().getColor(R.color.biz_font_blue));
        }

    }

    //积分兑换
    @OnClick(R.id.biz_btn_product)
    private void bizproductOnclick(View view) {
        //判断地址是否存在
        Map<String, String> map = new HashMap<>();
        // Requests the user's address list with an empty parameter map under the USERLOGIN request
        // type, and setResList asks for a list result.
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.USERLOGIN, map,
                MLLoginaddressData.class, MLSettingService.getInstance());
        message.setResList(true);
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType t, Object obj) {
                mlLoginaddressData = (List<MLLoginaddressData>) obj;
                // An empty list prompts for a default address, and the positive button opens
                // MLSiteAddAty. Any non-empty list goes straight to MLIntegraBalanceAty, carrying
                // the same product id this screen received.
                if (mlLoginaddressData.size() == 0) {
                    AlertDialog builder = MLDialogUtils.getAlertDialog(MLIntegralDetailAty.this)
                            .setTitle("提示")
                            .setMessage("请添加默认地址")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startAct(MLIntegralDetailAty.this, MLSiteAddAty.class);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    MLDialogUtils.setDialogTitleColor(builder, getResources().getColor(R.color.biz_font_blue));
                } else {
                    startAct(MLIntegralDetailAty.this, MLIntegraBalanceAty.class, IntegralProductId);
                }

            }
        });

    }

    /**
     * Each slider page fills its parent and is centre-cropped, so pictures of any aspect ratio
     * cover the whole banner.
     */
    public ImageView getImageView() {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /**
     * The title-bar back arrow closes the screen directly, without the WebView-history step used
     * for the hardware back key.
     */
    @OnClick(R.id.left)
    private void leftOnclick(View view) {
        finish();
    }


}
