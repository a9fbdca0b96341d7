/*
 * Builds the shop home screen: an auto-playing banner slider, a grid of category entries and a
 * list of sale products. Each section is filled by its own request, and each callback stores its
 * list in a field that the matching click handler later indexes by position. Adapters and slider
 * settings are set up in initView before the category and banner requests go out. The sale list is
 * fetched again on every onResume, while categories and banners load only when the root view is
 * first built. The root view is created once and reused across later onCreateView calls.
 */
package com.pridavex.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bc.base.APP;
import cn.bc.base.BaseFrag;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.widget.sample.MLNoScrollListView;
import cn.ml.base.widget.sample.MLScrollGridView;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.adapter.MLShopCatalogAdapter;
import com.pridavex.adapter.MLShopMainAdapter;
import com.pridavex.model.MLBizSaleData;
import com.pridavex.model.MLShopKindData;
import com.pridavex.model.MLShopSliderData;
import com.pridavex.service.MLBizSaleService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLShopMainFrag extends BaseFrag {
    /**
     * Root view cached for the fragment's lifetime, so the layout and the one-time requests are
     * not repeated when the view is recreated.
     */
    private View view;
    @ViewInject(R.id.shop_grid_catalog)
    private MLScrollGridView mGridCatalog;
    @ViewInject(R.id.shop_list)
    private MLNoScrollListView mListProduct;
    private MLShopCatalogAdapter mAdapterCatalog;
    private MLShopMainAdapter mAdapterProduct;
    @ViewInject(R.id.shop_slider)
    private AbSlidingPlayView mSlider;
    /**
     * Decoded once and passed to the slider as its two page-indicator images.
     */
    private Bitmap mSliderShow;
    private Bitmap mSliderHide;
    /**
     * Sale products; filled on each resume and read by sale-list clicks.
     */
    List<MLBizSaleData> data;
    /**
     * Categories for the grid; the last entry is treated as the "all categories" entry by the grid
     * click handler.
     */
    List<MLShopKindData> mlShopKindData;
    /**
     * Banner items; slider clicks read the product id at the tapped position.
     */
    List<MLShopSliderData> mDataSlider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            initView(inflater);

        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {
        // Inflated without a parent; onCreateView detaches it from any old parent before it is
        // returned again.
        view = inflater.inflate(R.layout.frag_shop_main, null);
        ViewUtils.inject(this, view);// 注入view和事件
        mSliderShow = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fanye2);// 滑动
        mSliderHide = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fanye1);
        mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Asks the parent views not to intercept this touch, so horizontal swipes on the
                // banner stay with the slider instead of scrolling the page.
                mSlider.requestDisallowInterceptTouchEvent(true);
            }
        });
        mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                // 跳转至详情
                startAct(MLShopMainFrag.this, MLShopDetailAty.class,
                        mDataSlider.get(position).id);
            }
        });
        mSlider.setNavHorizontalGravity(Gravity.RIGHT);
        mSlider.setPageLineImage(mSliderShow, mSliderHide);
        // Both adapters must exist before initKind and initSlider send their requests, because
        // their callbacks fill those adapters.
        initCatalog();
        initProduct();
        initKind();
        initSlider();// 自动滑动的广告
    }

    /** 广告 */
    private void initSlider() {
        Map<String, String> params = new HashMap<String, String>();
        // 接口参数
        params.put("cityId", MLAppDiskCache.getCityObj().id);
        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.SHOPADPIC,
                params, MLShopSliderData.class, MLBizSaleService.getInstance());
        msg.setResList(true);
        loadData(getActivity(),msg, new IHttpResultSuccess() {
            @Override
            public void success(final MLHttpType.RequestType type, Object obj) {
                mDataSlider = (List<MLShopSliderData>) obj;
                // Old pages are cleared first so that a repeated load does not stack duplicate
                // banners.
                mSlider.removeAllViews();// 移除所有视图
                for (int i = 0; i < mDataSlider.size(); i++) {
                    ImageView image = getImageView();
                    mSlider.addView(image);
                    // Each picture path from the server is joined to a fixed base address; for
                    // example, a picture value of a/b.jpg becomes that base followed by a/b.jpg.
                    String mUrl = "http://files.example:81/" + mDataSlider.get(i).picture;
                    // The tag holds the address of the image this view should show.
                    image.setTag(mUrl);
                    // When the cache call returns false the view is cleared to no image, so a
                    // reused slot does not keep showing an old picture.
                    if (!APP.IMAGE_CACHE.get(mUrl, image)) {
                        image.setImageResource(0);
                    }
                }
                // Stopping and then starting restarts auto-play on the new set of pages.
                mSlider.stopPlay();// 停止播放
                mSlider.startPlay();// 开始播放
            }
        });
    }

    /** 每次返回该界面，重新拉取数据 */
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so mAdapterProduct already exists when the sale callback calls
        // setData.
        initSale();
    }

    /** 初始化菜单 */
    private void initCatalog() {
        mAdapterCatalog = new MLShopCatalogAdapter(getContext(), R.layout.item_biz_catalogkind);
        mGridCatalog.setAdapter(mAdapterCatalog);
        mGridCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到对应项目
                if (position == mlShopKindData.size() - 1) {// 全部分类
                    startAct(MLShopMainFrag.this, MLShopCatalogAty.class);
                } else {
                    startAct(MLShopMainFrag.this, MLShopListAty.class,
                            mlShopKindData.get(position).typeId);
                }
            }
        });
    }

    /** 特卖 */
    private void initProduct() {
        mAdapterProduct = new MLShopMainAdapter(getContext(), R.layout.item_shop_main);
        mListProduct.setAdapter(mAdapterProduct);
        mListProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 特卖标记
                MLAppDiskCache.setTeBuy("tebuy");
                startAct(getFragment(), MLShopDetailAty.class,
                        data.get(position).id);

            }
        });
    }

    /** 拉取特卖数据 */
    private void initSale() {
        Map<String, String> params = new HashMap<String, String>();
        // 接口参数
        params.put("cityId", MLAppDiskCache.getCityObj().id);
        // An empty product name is sent so that the sale request is not narrowed by any name.
        params.put("productName", "");
        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.SHOPSALE,
                params, MLBizSaleData.class, MLBizSaleService.getInstance());
        msg.setResList(true);
        loadData(getActivity(), msg, new IHttpResultSuccess() {
            @Override
            public void success(final MLHttpType.RequestType type, Object obj) {
                data = (List<MLBizSaleData>) obj;
                mAdapterProduct.setData(data);
            }
        });
    }

    /** 拉取分类数据 */
    private void initKind() {
        Map<String, String> params = new HashMap<String, String>();
        // 接口参数
        params.put("cityId", MLAppDiskCache.getCityObj().id);
        params.put("productName", "");
        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.SHOPKIND,
                params, MLShopKindData.class, MLBizSaleService.getInstance());
        msg.setResList(true);
        loadData(getActivity(), msg, new IHttpResultSuccess() {
            @Override
            public void success(final MLHttpType.RequestType type, Object obj) {
                mlShopKindData = (List<MLShopKindData>) obj;
                mAdapterCatalog.setData(mlShopKindData);
            }
        });
    }

    @OnClick(R.id.btn_head_left_menu)
    public void cityOnClick(View v) {
        // 购物车
        startAct(this, MLShopCarAty.class);
    }

    @OnClick(R.id.btn_head_right_search)
    public void serchOnClick(View v) {
        // 搜索
        startAct(this, MLShopSearchAty.class);
    }

    public ImageView getImageView() {
        ImageView imageView = new ImageView(this.getActivity());
        // Fills the slider page on both axes, and the centre crop scales the picture to cover it,
        // cutting off any overflow.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}
