/*
 * Shows one product's detail screen, driven by a product id taken from the launching intent.
 * onCreate injects the views, then requests the product detail and, when a cached flag is set, the
 * list of other buyers. The detail response fills the prices, stock, parameter list and image
 * slider, and sets the favourite icon. Three web views share one spot and are switched by a radio
 * group. The quantity field feeds both the add-to-cart request and the buy flow, and the call and
 * chat buttons do nothing until the detail response has been stored in mlProductDetailData.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.sample.MLNoScrollListView;
import cn.ml.base.widget.sample.MLScrollGridView;
import cn.ml.base.widget.sample.MLScrollWebView;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.adapter.MLShopDetailTypeAdapter;
import com.pridavex.adapter.MLShopWhoBuyAdapter;
import com.pridavex.me.MLSiteAddAty;
import com.pridavex.model.MLBuyOtherData;
import com.pridavex.model.MLLoginaddressData;
import com.pridavex.model.MLProductDetailData;
import com.pridavex.model.MLSingProductData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLSettingService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import huanxin.chat.ChatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request and web page URL here carries productId, so it must be set from the intent before
 * any of them run.
 */
public class MLShopDetailAty extends BaseAct {

    @ViewInject(R.id.productdetail_abs)
    public AbSlidingPlayView mSlider;

    @ViewInject(R.id.productdetail_lv)
    public MLNoScrollListView mplv;

    @ViewInject(R.id.part_rg)
    public RadioGroup mGroup;

    @ViewInject(R.id.webview1)
    public MLScrollWebView webview1;

    @ViewInject(R.id.webview2)
    public MLScrollWebView webview2;

    @ViewInject(R.id.webview3)
    public MLScrollWebView webview3;

    @ViewInject(R.id.whobuy_rel)
    public RelativeLayout whobuyrel;

    /**
     * Holds the purchase quantity as raw text. The plus and minus handlers, addShopCar and
     * buyOnClick all read it back from this field.
     */
    @ViewInject(R.id.productdetail_item_ed)
    public EditText mEtCount;
   @ViewInject(R.id.productdetail_tv_noone)
    public TextView noone;
    @ViewInject(R.id.buyperson_gv)
    public MLScrollGridView mlScrollGridView;
    @ViewInject(R.id.productdetail_tv_jian)
    public TextView mjian;

    /**
     * onCreate ORs the strike-through flag into this view's paint, so whatever price text is put
     * here is drawn crossed out.
     */
    @ViewInject(R.id.productdetail_tv_oldprice)
    public TextView oldprice;


    @ViewInject(R.id.productdetail_tv_name)
    public TextView name;

    @ViewInject(R.id.productdetail_tv_store)
    public TextView store;
    @ViewInject(R.id.productdetail_tv_sales)
    public TextView shuliang;
    @ViewInject(R.id.productdetail_tv_price)
    public TextView price;

    /**
     * Only the top compound drawable is swapped between shoucang and shoucang_pre, and the current
     * left drawable is passed back unchanged.
     */
    @ViewInject(R.id.titlebar_tv_cillect)
    public TextView collect;

    /**
     * Decoded in initList and handed to the slider as its page indicator images: mSliderShow
     * first, then mSliderHide.
     */
    private Bitmap mSliderShow;
    private Bitmap mSliderHide;

    MLShopDetailTypeAdapter mlShopDetailTypeAdapter;
    MLShopWhoBuyAdapter mlShopWhoBuyAdapter;

    /**
     * Set to "1", "2" or "3" by the tab listener, matching the tab that was last checked.
     */
    private String type = "1";

    /**
     * Empty until onCreate copies the intent data into it, and never changed after that.
     */
    private String productId = "";

    /**
     * Null until the detail request succeeds. callOnClick and sixin return early while it is null.
     */
    MLProductDetailData mlProductDetailData;

    private String id;

    List<MLBuyOtherData> mlBuyOtherDatas;
    /**
     * Filled by the address request in buyOnClick. Only its size is used to choose the next step.
     */
    List<MLLoginaddressData> mlLoginaddressData;
    /**
     * Both drawables get explicit bounds in onCreate because setCompoundDrawables draws a drawable
     * at its own bounds, and a fresh drawable's bounds are empty.
     */
    private Drawable shoucang_pre;

    private Drawable shoucang;

    /**
     * Tracks the favourite state on the client. The detail response sets it to true when
     * isCollection is "1", and each tap on the collect view flips it.
     */
    boolean iscollect=false;

    private String productNum = "1";

    public String tebuy = "";

    /**
     * Order matters here: views are injected first, then the drawables are built and given bounds
     * before initProductetai is called, because its success callback hands shoucang_pre to the
     * collect view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_product_detail);
        ViewUtils.inject(this);

        // getIntentData is cast to String, so the launching screen must pass the product id as a
        // String.
        if (getIntentData() != null) {
            productId = (String) getIntentData();
        }

        oldprice.getPaint().setFlags(oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The buyers section is shown only when the cached flag equals "tebuy". The flag is
        // cleared right away, so the next visit hides the section unless the flag has been set
        // again.
        if (MLStrUtil.compare(MLAppDiskCache.getTeBuy(),"tebuy")){
            whobuyrel.setVisibility(View.VISIBLE);
            initwhoBuy();
            MLAppDiskCache.setTeBuy("");
        }

        shoucang_pre=getResources().getDrawable(R.mipmap.shoucang_pre);
        shoucang=getResources().getDrawable(R.mipmap.shoucang);

        shoucang_pre.setBounds(0, 0,shoucang_pre.getMinimumWidth(),shoucang_pre.getMinimumHeight());
        shoucang.setBounds(0, 0,shoucang.getMinimumWidth(),shoucang.getMinimumHeight());
        initProductetai();
        initList();
        initView();
        // The first view starts with the same page that tab 2 loads, even though it is the view
        // tab 1 loads into.
        webview1.loadUrl(cn.bc.http.APIConstants.at("http://web.shop.example:8080/lollipop/webview/findProductInfo?productId="+productId));
        webview1.setVisibility(View.VISIBLE);
        webview2.setVisibility(View.GONE);
        webview3.setVisibility(View.GONE);
        // A second setWebViewClient call replaces the first client, so only the client below is in
        // effect. Because it returns false, links open inside the same web view.
        webview1.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webview1.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String url) {
                return false;
            }
        });

    }
    /**
     * Only registers the tab listener. Each check reloads that tab's page, even if it was loaded
     * before, and leaves exactly one of the three web views visible.
     */
    private void initView() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.part_rb_tab1) {
                    type = "1";
                    webview1.loadUrl(cn.bc.http.APIConstants.at("http://web.shop.example:8080/lollipop/webview/findProductSuitCarType?productId="+productId));
                    webview1.setVisibility(View.VISIBLE);
                    webview2.setVisibility(View.GONE);
                    webview3.setVisibility(View.GONE);
                    // As in onCreate, the second client set on each web view replaces the first,
                    // and links are loaded in place.
                    webview1.setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                    });

                    webview1.setWebViewClient(new WebViewClient(){

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, String url) {
                            return false;
                        }
                    });

                }
                if (checkedId == R.id.part_rb_tab2) {
                    type = "2";
                    webview2.loadUrl(cn.bc.http.APIConstants.at("http://web.shop.example:8080/lollipop/webview/findProductInfo?productId="+productId));
                    webview1.setVisibility(View.GONE);
                    webview2.setVisibility(View.VISIBLE);
                    webview3.setVisibility(View.GONE);
                    webview2.setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                    });

                    webview2.setWebViewClient(new WebViewClient(){

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, String url) {
                            return false;
                        }
                    });
                }

                if (checkedId == R.id.partr_rb_tab3) {
                    type = "3";
                    webview3.loadUrl(cn.bc.http.APIConstants.at("http://web.shop.example:8080/lollipop/webview/findProductAfterService?productId="+productId));
                    webview1.setVisibility(View.GONE);
                    webview2.setVisibility(View.GONE);
                    webview3.setVisibility(View.VISIBLE);

                    webview3.setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                    });

                    webview3.setWebViewClient(new WebViewClient(){

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, String url) {
                            return false;
                        }
                    });

                }
            }
        });
    }

    /**
     * Creates both adapters and sets up the slider. A tap on any buyer cell, whatever its
     * position, opens MLWhoBuyMoreAty with the product id.
     */
    private void initList() {
        mlShopDetailTypeAdapter = new MLShopDetailTypeAdapter(this, R.layout.item_shopdetail_type);
        mplv.setAdapter(mlShopDetailTypeAdapter);
        mlShopWhoBuyAdapter = new MLShopWhoBuyAdapter(this, R.layout.item_biz_whobuy);
        mlScrollGridView.setAdapter(mlShopWhoBuyAdapter);
        mlScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startAct(MLShopDetailAty.this, MLWhoBuyMoreAty.class,productId);
            }
        });

        mSliderShow = BitmapFactory.decodeResource(getResources(), R.mipmap.fanye2);
        mSliderHide = BitmapFactory.decodeResource(getResources(), R.mipmap.fanye1);
        mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                // Tells the parent views not to intercept this gesture, so horizontal swipes stay
                // with the slider and are not taken by an enclosing scroll container.
                mSlider.requestDisallowInterceptTouchEvent(true);
            }
        });
        mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                // list holds the image URLs in the order the slides were added, so the tapped
                // slide's position opens the same image in the gallery.
                MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(MLShopDetailAty.this, list, position);
                _pop.showAtLocation(((ViewGroup) MLShopDetailAty.this.findViewById(android.R.id.content)).getChildAt(0),
                        Gravity.CENTER, 0, 0);
            }
        });

        mSlider.setNavHorizontalGravity(Gravity.RIGHT);
        mSlider.setPageLineImage(mSliderShow, mSliderHide);
    }

    /**
     * Asks for page 1 of at most 20 other buyers. setResList(true) makes the success callback
     * receive a List of MLBuyOtherData rather than a single object.
     */
    private void initwhoBuy(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", "20");
        map.put("productId", productId);
        map.put("nowPage", "1");

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                RequestType.SHOPOTHER, map, MLBuyOtherData.class,
                MLBizService.getInstance());
        message.setResList(true);
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(RequestType type, Object obj) {
                mlBuyOtherDatas = (List<MLBuyOtherData>) obj;
                // An empty result shows only the noone view. The grid is made visible only when at
                // least one buyer comes back.
                if ( mlBuyOtherDatas.size() == 0) {
                    noone.setVisibility(View.VISIBLE);
                } else {
                    mlScrollGridView.setVisibility(View.VISIBLE);
                    // With exactly 8 buyers all eight are shown. With 20, the first 7 plus the
                    // extra entry are shown, which also keeps the grid at 8 cells.
                    if ( mlBuyOtherDatas.size()>8){
                        // show the first seven buyers followed by a "more" entry
                        MLBuyOtherData abc=new MLBuyOtherData();
                        abc.userName="更多";
                        List<MLBuyOtherData> mlBuyOtherDatasa= mlBuyOtherDatas.subList(0,7);
                        mlBuyOtherDatasa.add(abc);
                        mlShopWhoBuyAdapter.setData(mlBuyOtherDatasa);
                    }
                    else {
                        mlShopWhoBuyAdapter.setData(mlBuyOtherDatas);
                    }
                }
            }
        });
    }

    /**
     * Sends the product id and the cached user's id. The response drives every text and image on
     * the upper part of the screen.
     */
    public void initProductetai() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", productId);
        map.put("userId", MLAppDiskCache.getUser().userId);

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                RequestType.SHOPPRODUCTDETAIL, map, MLProductDetailData.class,
                MLBizService.getInstance());
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(RequestType type, Object obj) {
                mlProductDetailData = (MLProductDetailData) obj;
                // Only the exact string "1" marks the product as already collected. Any other
                // value leaves iscollect false and the icon unchanged.
                if (MLStrUtil.compare(mlProductDetailData.product.isCollection,"1")){
                    iscollect=true;
                    collect.setCompoundDrawables(collect.getCompoundDrawables()[0], shoucang_pre, null, null);
                }
                // Each price string is parsed with Double.valueOf and formatted to two decimals:
                // "12.5" becomes "12.50" and "8" becomes "8.00". A null or non-numeric string
                // makes Double.valueOf throw.
                DecimalFormat df=new DecimalFormat("0.00");
                // The main price is set only when product.price is non-null, but the text shown
                // comes from memberPrice or groupPrice. A VIP sees memberPrice, or groupPrice when
                // memberPrice is empty. Others always see groupPrice.
                if (mlProductDetailData.product.price!=null) {
                    if (MLAppDiskCache.getVip()){
                        if (MLStrUtil.isEmpty(mlProductDetailData.product.memberPrice)){
                            price.setText("原价￥"+df.format(Double.valueOf(mlProductDetailData.product.groupPrice)).toString());

                        }
                        else {
                            price.setText("会员价￥"+df.format(Double.valueOf(mlProductDetailData.product.memberPrice)).toString());
                        }
                    }else {
                        price.setText("市场价￥"+df.format(Double.valueOf(mlProductDetailData.product.groupPrice)).toString());
                    }
                }

                // The struck-through price follows the reverse rule. A VIP sees groupPrice. Others
                // see memberPrice, or oldGroupPrice when memberPrice is empty.
                if (MLAppDiskCache.getVip()){
                    oldprice.setText("市场价￥" + df.format(Double.valueOf(mlProductDetailData.product.groupPrice)).toString());
                }
                else {
                    if (MLStrUtil.isEmpty(mlProductDetailData.product.memberPrice)){
                        oldprice.setText("原价￥" + df.format(Double.valueOf(mlProductDetailData.product.oldGroupPrice)).toString());
                    }
                    else {
                        oldprice.setText("会员价￥" + df.format(Double.valueOf(mlProductDetailData.product.memberPrice)).toString());
                    }
                }
                // A null sales value is shown as "0". Otherwise the string is shown as received.
                if (mlProductDetailData.product.sales==null){
                    shuliang.setText("0");
                }
                else {
                    shuliang.setText(mlProductDetailData.product.sales);
                }

                store.setText("库存:" + String.valueOf(mlProductDetailData.product.count));
                // Two fields are joined without a separator: a group_number of "2" and a unit of
                // "x" give "2x".
                mjian.setText(mlProductDetailData.product.group_number + mlProductDetailData.product.unit);
                List<String> parm = new ArrayList<String>();
                try {
                    // params_info must be a JSON array of objects, each with name and value. Each
                    // entry becomes one row of name and value joined directly, e.g. name "A" and
                    // value "B" give "AB".
                    JSONArray jsonArray = new JSONArray(mlProductDetailData.product.params_info);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String str = jsonObject.getString("name") + jsonObject.getString("value");
                        parm.add(str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mlShopDetailTypeAdapter.setData(parm);

                name.setText(mlProductDetailData.product.name);
                // Old slides are removed before new ones are added, but list is only ever appended
                // to in this class.
                mSlider.removeAllViews();
                try {
                    // Backslashes are stripped first so that a JSON array sent with escaped quotes
                    // can be parsed. Each element must be an object with a path field.
                    JSONArray jsonArray = new JSONArray(mlProductDetailData.product.images.replace("\\", ""));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String str = jsonArray.getJSONObject(i).getString("path");
                        ImageView image = getImageView();
                        mSlider.addView(image);

                        // Each path is added to a fixed file host prefix. The full URL is stored
                        // in list for the gallery and set as the image view's tag.
                        String imgUrl = "http://files.shop.example:81/" + str;
                        list.add(imgUrl);

                        image.setTag(imgUrl);
                        // When the cache lookup returns false, the image is cleared with resource
                        // 0 rather than left with stale content.
                        if (!APP.IMAGE_CACHE.get(imgUrl, image))
                            image.setImageResource(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stopping before starting restarts automatic paging over the slides that were
                // just added.
                mSlider.stopPlay();
                mSlider.startPlay();
            }
        });
    }

  /**
   * Called by collectOnClick after that handler has already shown the filled icon. A "true" reply
   * sets the same icon again, and any other reply leaves both the icon and iscollect as they are.
   */
  public void  initCollect(){
      Map<String, String> map = new HashMap<String, String>();
      map.put("userId", MLAppDiskCache.getUser().userId);
      map.put("productId", productId);
      MLHttpRequestMessage message = new MLHttpRequestMessage(
              RequestType.COLLECT, map, String.class,
              MLBizService.getInstance());
      loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
          @Override
          public void success(RequestType type, Object obj) {
            if (MLStrUtil.compare((String) obj,"true")){
                collect.setCompoundDrawables(collect.getCompoundDrawables()[0], shoucang_pre, null, null);

            }
          }
      });
  }

    /**
     * The counterpart of initCollect. It restores the empty icon only on a "true" reply, which the
     * caller has already done optimistically.
     */
    public void  initdeletCollect(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("productId", productId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                RequestType.DELCOLLECT, map, String.class,
                MLBizService.getInstance());
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(RequestType type, Object obj) {
                if (MLStrUtil.compare((String) obj,"true")){
                    collect.setCompoundDrawables(collect.getCompoundDrawables()[0], shoucang, null, null);
                }
            }
        });
    }

    /**
     * The quantity is sent as the trimmed text of mEtCount, without the numeric check the plus and
     * minus buttons use.
     */
    public void addShopCar(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("productId", productId);
        map.put("productNum", mEtCount.getText().toString().trim());

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                RequestType.ADDSHOPCAR, map, String.class,
                MLBizService.getInstance());
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(RequestType type, Object obj) {
                // Success is reported only for the exact reply "true". Anything else, including a
                // null reply, shows the failure message.
                if (MLStrUtil.compare((String)obj,"true")){
                    showMessage(MLShopDetailAty.this, "添加购物车成功");
                }
                else {
                    showMessage(MLShopDetailAty.this, "添加购物车失败");
                }
            }
        });
    }

    /**
     * Text that is empty, or that MLStrUtil.isNumber rejects, is left untouched. Otherwise "5"
     * becomes "6".
     */
    @OnClick(R.id.productdetail_tv_jiaj)
    public void addOnClick(View view) {
        String countString = mEtCount.getText().toString();
        if (MLStrUtil.isEmpty(countString) || !MLStrUtil.isNumber(countString)) {
            return;
        }

        int count = Integer.parseInt(countString);
        mEtCount.setText(count + 1 + "");
    }

    @OnClick(2131427806)
    public void subOnClick(View view) {
        String countString = mEtCount.getText().toString();
        // Decrements stop at a value of 1 or less. Any larger number is lowered by one.
        if (MLStrUtil.isEmpty(countString) || !MLStrUtil.isNumber(countString) || Integer.parseInt(countString) <= 1) {
            return;
        }

        // Reached only for values above 1, so "3" becomes "2" and "1" stays as it is.
        int count = Integer.parseInt(countString);
        mEtCount.setText(count - 1 + "");
    }

    /**
     * The item to buy is built up front from productId and the trimmed quantity text. It is
     * captured by the callback and passed on only if an address exists.
     */
    @OnClick(R.id.cart_tv_buy)
    public void buyOnClick(View view) {
        MLSingProductData mlSingProductData=new MLSingProductData();
        mlSingProductData.productId=productId;
        mlSingProductData.number=mEtCount.getText().toString().trim();

        // An empty parameter map is sent with the USERLOGIN request type through MLSettingService,
        // and the result is read as a list of MLLoginaddressData.
        Map<String, String> map = new HashMap<String, String>();
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                RequestType.USERLOGIN, map, MLLoginaddressData.class,
                MLSettingService.getInstance());
        message.setResList(true);

        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(RequestType type, Object obj) {
                mlLoginaddressData = (List<MLLoginaddressData>) obj;
                // With no addresses, the user is asked to add one. Confirm opens MLSiteAddAty and
                // cancel only closes the dialog. With one or more addresses, the flow continues to
                // MLOrderPayAty.
                if (mlLoginaddressData.size()==0){
                    AlertDialog builder = MLDialogUtils.getAlertDialog(MLShopDetailAty.this)
                            .setTitle("提示")
                            .setMessage("请添加默认地址")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startAct(MLShopDetailAty.this,MLSiteAddAty.class);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    MLDialogUtils.setDialogTitleColor(builder,getResources().getColor(R.color.biz_font_blue));

                }
                else {
                    startAct(MLShopDetailAty.this, MLOrderPayAty.class, mlSingProductData);
                }
            }
        });
    }

    @OnClick(R.id.productdetail_tv_phone)
    public void callOnClick(View view){
        // Returns silently until the detail response has arrived. After that, the number dialled
        // is the product's mobile field.
        if (mlProductDetailData == null) return;
        MLToolUtil.call(this,mlProductDetailData.product.mobile);
    }

    @OnClick(R.id.bizproduct_ll_maijia)
    private void bizproductOnclick(View view){
    }

    @OnClick(R.id.productdetail_tv_sixin)
    public void sixin(View view){
        if (mlProductDetailData == null) return;

        // Only the first customer's name is put in the dialog, so which is always 0 and always
        // picks customerLists.get(0).
        if (mlProductDetailData.customerLists.size()>0){
            final String[] s = {mlProductDetailData.customerLists.get(0).name};

            AlertDialog builder = MLDialogUtils.getAlertDialog(this)
                    .setTitle("请选择咨询的客服")
                    .setItems(s, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chat screen receives the customer's account as userId, their
                            // name, and companyPicture as headpic, or an empty string when
                            // companyPicture is null.
                            String headpic="";
                            Intent intent = new Intent(MLShopDetailAty.this, ChatActivity.class);
                            intent.putExtra("userId", mlProductDetailData.customerLists.get(which).account);
                            intent.putExtra("name",mlProductDetailData.customerLists.get(which).name);
                            if (mlProductDetailData.customerLists.get(which).companyPicture!=null){
                                headpic=mlProductDetailData.customerLists.get(which).companyPicture;
                            }
                            intent.putExtra("headpic",headpic);
                            startActivity(intent);
                        }
                    }).create();
            builder.show();
        }
        else {
            showMessage(this,"暂无客服");
        }

    }
    /**
     * 添加
     * @param view
     */
    @OnClick(R.id.cart_tv_shop)
    public void carOnClick(View view) {
        addShopCar();
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.detaile)
    private void leftOnclick(View view) {
        finish();
    }

    /**
     * 进购物车
     *
     * @param view
     */
    @OnClick(R.id.biz_titlebar_fl_city)
    public void cityOnClick(View view) {
        startAct(this, MLShopCarAty.class);
    }

    /**
     * The icon and iscollect change at once, before the request's reply. The reply can set the
     * icon again but never rolls these changes back.
     */
    @OnClick(R.id.titlebar_tv_cillect)
    public void collectOnClick(View view){

        if (!iscollect){
            initCollect();
            collect.setCompoundDrawables(collect.getCompoundDrawables()[0], shoucang_pre, null, null);
            iscollect=true;
        }else {
            initdeletCollect();
            iscollect=false;
            collect.setCompoundDrawables(collect.getCompoundDrawables()[0], shoucang, null, null);
        }

    }

    /**
     * Builds one slide that fills its parent and is center-cropped. It is called once per image
     * path in the detail response.
     */
    public ImageView getImageView() {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /**
     * Filled with full image URLs in initProductetai and read by the slider's click handler, which
     * passes it to MLPhotoGalleryPop.
     */
    public List<String> list = new ArrayList<String>();
}
